/*
 * Delegate for the child rows of the electronic-ticket invoice record list. It claims every entity
 * that is not a group item and binds its time, amount, order type and invoice state. A month-card
 * icon is drawn at the end of the type text only for month users.
 */
package com.lanlatro.epark.mine.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.lanlatro.epark.mine.entity.ResEleInvoiceRecordEntity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 电子票开发票订单记录
 */
public class InvoiceRecordDelegate implements ItemViewDelegate<ResEleInvoiceRecordEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_electronic_invoice_record_child;
    }

    @Override
    public boolean isForViewType(ResEleInvoiceRecordEntity entity, int position) {
        return isChildItem(entity, position);
    }

    @Override
    public void convert(ViewHolder holder, ResEleInvoiceRecordEntity entity, int position) {
        bindRecord(holder, entity, position);
    }

    public boolean isChildItem(ResEleInvoiceRecordEntity entity, int position) {
        return !entity.isGroupItem();
    }

    public void bindRecord(ViewHolder holder, ResEleInvoiceRecordEntity entity, int position) {
        holder.setText(R.id.tx_invoice_record_time, entity.createtime);
        holder.setText(R.id.tx_invoice_record_price, MoneyUtils.formatAmount(entity.amount).concat("元"));

        TextView tx_invoice_record_park_type = holder.getView(R.id.tx_invoice_record_park_type);
        tx_invoice_record_park_type.setText(entity.ordertypename);

        Drawable mipmapDra = null;
        if (entity.isMonthUser()) {
            Drawable drawable = tx_invoice_record_park_type.getResources().getDrawable(
                    R.drawable.pub_monthcard);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first. Without this step the icon would not show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mipmapDra = drawable;
        }
        // Passing null when the user is not a month user clears an icon left on a recycled view.
        tx_invoice_record_park_type.setCompoundDrawables(null, null, mipmapDra, null);
        TextView tx_invoice_record_apply_state = holder.getView(R.id.tx_invoice_record_apply_state);
        // The state view is enabled only while the record is not yet invoiced.
        tx_invoice_record_apply_state.setEnabled(!entity.isInvoiced());
        tx_invoice_record_apply_state.setText(entity.invoicestatename);
    }

}
