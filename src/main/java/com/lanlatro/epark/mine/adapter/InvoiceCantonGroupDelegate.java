/*
 * Binds a district header row with the district name and its invoice count text.
 */
package com.lanlatro.epark.mine.adapter;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class InvoiceCantonGroupDelegate implements ItemViewDelegate<ResElectronicInvoiceEntity> {

    @Override
    public void convert(ViewHolder holder, ResElectronicInvoiceEntity data, int position) {
        bindCantonGroup(holder, data, position);
    }

    @Override
    public boolean isForViewType(ResElectronicInvoiceEntity data, int position) {
        return isCantonGroup(data, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_electronic_invoice_group;
    }

    public boolean isCantonGroup(ResElectronicInvoiceEntity data, int position) {
        // Returns true for every entity, so this delegate accepts any row it is asked about,
        // whatever the row holds.
        return true;
    }

    public void bindCantonGroup(ViewHolder holder, ResElectronicInvoiceEntity data, int position) {
        // Both texts come straight from the entity's fields, with no formatting.
        holder.setText(R.id.tx_cantonname,data.cantonname);
        holder.setText(R.id.tx_cantonname_invoice_count,data.size);
    }
}
