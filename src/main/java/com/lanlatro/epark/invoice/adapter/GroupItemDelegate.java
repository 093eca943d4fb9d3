/*
 * Binds the month header rows of the invoice list, the items whose isGroup() is true. Besides the
 * month title, the header at position 0 shows a tips strip with two links. Clicks on those links
 * go to the OnInvoiceActionListener that MonthCardInvoiceAdapter passes in through setListener.
 */
package com.lanlatro.epark.invoice.adapter;

import android.view.View;

import com.lanlatro.epark.entity.MonthCardInvoiceInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GroupItemDelegate implements ItemViewDelegate<MonthCardInvoiceInfo> {
    /**
     * Read when a click happens, not when a row is bound, so a listener set after binding still
     * receives clicks; while it is null, clicks are dropped.
     */
    private MonthCardInvoiceAdapter.OnInvoiceActionListener listener;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_electronic_invoice_area_group;
    }

    @Override
    public boolean isForViewType(MonthCardInvoiceInfo item, int position) {
        return isForGroup(item, position);
    }

    public boolean isForGroup(MonthCardInvoiceInfo item, int position) {
        return item.isGroup();
    }

    @Override
    public void convert(ViewHolder holder, MonthCardInvoiceInfo monthCardInvoiceInfo, int position) {
        convertGroup(holder, monthCardInvoiceInfo, position);
    }

    public void convertGroup(ViewHolder holder, MonthCardInvoiceInfo monthCardInvoiceInfo, int position) {
        holder.setText(R.id.tx_invoice_group_month, monthCardInvoiceInfo.groupname);
        // Only adapter position 0 shows the tips strip; setting visibility on every bind stops a
        // recycled header from carrying the strip to another position.
        holder.setVisible(R.id.ll_root_invoice_tips, position == 0);
        holder.setOnClickListener(R.id.tx_invoice_apply_tips, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onApplyTipsClick();
                }
            }
        });
        holder.setOnClickListener(R.id.tx_invoice_histroy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onHistoryClick();
                }
            }
        });
    }

    public void setListener(MonthCardInvoiceAdapter.OnInvoiceActionListener listener) {
        this.listener = listener;
    }
}
