/*
 * Binds one invoice line under a month header. It shows the pay time, a location text, the park
 * type with a month-card icon for month users, the amount with a yuan suffix, and the selection
 * state. It matches every entity that is not a month group, which complements
 * InvoiceMonthGroupDelegate. Two helpers format a timestamp and map a date to a Chinese weekday
 * name.
 */
package com.lanlatro.epark.mine.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class InvoiceChildDelegate implements ItemViewDelegate<ResElectronicInvoiceEntity> {


    public void convert(ViewHolder holder, ResElectronicInvoiceEntity entity, int position) {
        bindChild(holder, entity, position);
    }

    public boolean isForViewType(ResElectronicInvoiceEntity entity, int position) {
        return isChildEntry(entity, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_electronic_invoice_area_child;
    }

    public boolean isChildEntry(ResElectronicInvoiceEntity entity, int position) {
        return !entity.isMonthGroup();
    }

    public void bindChild(ViewHolder holder, ResElectronicInvoiceEntity entity, int position) {
        holder.setText(R.id.tx_invoice_time, entity.paytime);
        TextView park_address = holder.getView(R.id.tx_invoice_address);
        TextView park_type = holder.getView(R.id.tx_invoice_park_type);
        Drawable drawable = null;

        // Month users show only the section name, and the address view is hidden when it is empty;
        // other users always show the address line.
        if (entity.isMonthUser()) {
            if (TextUtils.isEmpty(entity.sectionname)) {
                park_address.setVisibility(View.GONE);
            } else {
                park_address.setVisibility(View.VISIBLE);
                park_address.setText(entity.sectionname);

            }
            drawable = park_type.getResources().getDrawable(R.drawable.pub_monthcard);
            // Bounds are required because setCompoundDrawables, unlike the IntrinsicBounds
            // variant, draws nothing without them.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());

        } else {
            String address = "";
            park_address.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(entity.sectionname)) {
                address = "";
            } else {
                address = entity.sectionname;
            }
            if (!TextUtils.isEmpty(entity.berthcode)) {
                // Berth code is preferred over car number; example: section "A" with berth "012"
                // gives "A  012", and no section with car "X1" gives "  X1" with leading spaces.
                address = address + "  " + entity.berthcode;
            } else if (!TextUtils.isEmpty(entity.carnumber)) {
                address = address + "  " + entity.carnumber;
            }
            park_address.setText(address);


        }

        // For non-month users drawable stays null, which clears any icon left on a reused holder.
        park_type.setCompoundDrawables(null, null, drawable, null);
        park_type.setText(entity.parktype);
        // Example: the formatted amount followed by "元", such as "5.00元" if formatAmount yields
        // "5.00".
        holder.setText(R.id.tx_invoice_park_price, MoneyUtils.formatAmount(entity.actualpay).concat("元"));
        // The selected flag mirrors the entity, so the checkbox drawable follows the entity's
        // selection on every rebind.
        holder.getView(R.id.cb_invoice_area_child).setSelected(entity.isSelect());
        holder.getView(R.id.rl_invoice_item_cb);

    }

    public String formatTime(long time) {
        // EEEE gives the weekday name in the default locale, and hour and minute are separated by
        // a dot.
        SimpleDateFormat matter = new SimpleDateFormat("yyyy.MM.dd EEEE HH.mm");
        return matter.format(new Date(time));
    }

    /**
     * 将一个时间转换成星期，例如 周日
     *
     * @param date java.util.Date
     */
    public static String weekdayOf(Date date) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // array; Sunday gives 0 and "周日".
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

        if (w < 0)
            w = 0;

        return weekDays[w];
    }
}
