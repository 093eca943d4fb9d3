/*
 * Binds the month header rows of the invoice list. Each row shows the month description, and only
 * the first row shows a tips area. Its apply and history links forward to the listener that
 * InvoiceAdapter.setListener supplies.
 */
package com.lanlatro.epark.mine.adapter;

import android.view.View;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class InvoiceMonthGroupDelegate implements ItemViewDelegate<ResElectronicInvoiceEntity> {
    /**
     * Null until setListener is called; until then the click handlers below do nothing.
     */
    private InvoiceAdapter.InvoiceListener listener;


    public InvoiceMonthGroupDelegate() {

    }


    public void convert(ViewHolder holder, ResElectronicInvoiceEntity entity, int position) {
        bindMonthGroup(holder, entity, position);
    }

    public boolean isForViewType(ResElectronicInvoiceEntity entity, int position) {
        return isGroupEntry(entity, position);
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_electronic_invoice_area_group;
    }

    public boolean isGroupEntry(ResElectronicInvoiceEntity entity, int position) {
        return entity.isMonthGroup();
    }

    public void bindMonthGroup(ViewHolder holder, ResElectronicInvoiceEntity entity, int position) {
        holder.setText(R.id.tx_invoice_group_month, entity.monthdesc);
        // Only position 0 shows the tips block, so the apply and history links appear once, at the
        // top of the list.
        holder.setVisible(R.id.ll_root_invoice_tips, position == 0);

        // The listener is read when the click happens, not when the row is bound, so a listener
        // set after binding still gets the click.
        holder.setOnClickListener(R.id.tx_invoice_apply_tips, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onApply();
                }
            }
        });

        holder.setOnClickListener(R.id.tx_invoice_histroy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHistory();
                }
            }
        });
    }

    public void setListener(InvoiceAdapter.InvoiceListener listener) {
        this.listener = listener;
    }
}
