/*
 * Binds one month-card order row of the invoice list, the rows whose isGroup() is false.
 * convertChild fills the pay time, a place-and-plate line, a fixed type label, the formatted
 * amount and the selection mark, all from the same MonthCardInvoiceInfo.
 */
package com.lanlatro.epark.invoice.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.entity.MonthCardInvoiceInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChildItemDelegate implements ItemViewDelegate<MonthCardInvoiceInfo> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_electronic_invoice_area_child;
    }

    @Override
    public boolean isForViewType(MonthCardInvoiceInfo item, int position) {
        return isForChild(item, position);
    }

    public boolean isForChild(MonthCardInvoiceInfo item, int position) {
        // Exactly the complement of GroupItemDelegate.isForGroup, so each item matches one of the
        // two delegates.
        return !item.isGroup();
    }

    @Override
    public void convert(ViewHolder holder, MonthCardInvoiceInfo monthCardInvoiceInfo, int position) {
        convertChild(holder, monthCardInvoiceInfo, position);
    }

    public void convertChild(ViewHolder holder, MonthCardInvoiceInfo monthCardInvoiceInfo, int position) {
        holder.setText(R.id.tx_invoice_time, formatInvoiceTime(monthCardInvoiceInfo.paytime));

        TextView address = (TextView) holder.getView(R.id.tx_invoice_address);
        TextView parkType = (TextView) holder.getView(R.id.tx_invoice_park_type);

        // Section name wins over park name, and the plate is added after two spaces only when
        // something comes before it. Example: section North with plate X1 gives "North  X1"; no
        // section or park gives just "X1"; all three empty leaves the line blank.
        String addressStr = "";
        if (!TextUtils.isEmpty(monthCardInvoiceInfo.sectionname)) {
            addressStr = addressStr + monthCardInvoiceInfo.sectionname ;
        }else if(!TextUtils.isEmpty(monthCardInvoiceInfo.parkname)){
            addressStr += monthCardInvoiceInfo.parkname;
        }

        if(!TextUtils.isEmpty(monthCardInvoiceInfo.carnumber)){
            if(!TextUtils.isEmpty(addressStr)){
                addressStr += "  " + monthCardInvoiceInfo.carnumber;
            }else{
                addressStr += monthCardInvoiceInfo.carnumber;
            }
        }
        address.setText(addressStr);

        parkType.setText("月卡");

        holder.setText(R.id.tx_invoice_park_price, holder.getContext().getString(R.string.rmb_zh, MoneyUtils.formatAmount(monthCardInvoiceInfo.amount)));

        View cbInvoice = holder.getView(R.id.cb_invoice_area_child);
        // Sets the view's selected state rather than a checked state, and it is reset from the
        // item on every bind so a recycled row keeps no stale mark.
        cbInvoice.setSelected(monthCardInvoiceInfo.isSelect());
    }

    /**
     * Parses the string as epoch milliseconds and formats it in the device time zone; under
     * Locale.CHINA, EEEE gives a weekday such as 星期三, which is shortened to 周三. A null or
     * non-numeric value makes parseLong throw, and the catch formats time 0 instead, so the row
     * always gets a date string.
     */
    public String formatInvoiceTime(String invoicetime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd EEEE HH:mm", Locale.CHINA);
        String date;
        try {
            long time = Long.parseLong(invoicetime);
            date = format.format(new Date(time));
            date = date.replace("星期", "周");
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            date = format.format(new Date(0));
            date = date.replace("星期", "周");
        }
        return date;
    }
}
