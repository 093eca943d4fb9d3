/*
 * Binds the month header rows of the invoice-record list, reusing the invoice month-group layout.
 * It claims entities whose group flag is set and fills only the month text.
 */
package com.lanlatro.epark.mine.adapter;

import com.lanlatro.epark.mine.entity.ResEleInvoiceRecordEntity;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public  class InvoiceRecordGroupDelegate implements ItemViewDelegate<ResEleInvoiceRecordEntity> {

    @Override
    public void convert(ViewHolder holder, ResEleInvoiceRecordEntity data, int position) {
        bindRecordGroup(holder, data, position);
    }

    @Override
    public boolean isForViewType(ResEleInvoiceRecordEntity data, int position) {
        return isRecordGroup(data, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_electronic_invoice_area_group;
    }

    public boolean isRecordGroup(ResEleInvoiceRecordEntity data, int position) {
        return data.isGroupItem();
    }

    public void bindRecordGroup(ViewHolder holder, ResEleInvoiceRecordEntity data, int position) {
        // Only the month text is set; the tips block and links in the shared layout are left as
        // the layout defines them.
        holder.setText(R.id.tx_invoice_group_month, data.month);
    }

}
