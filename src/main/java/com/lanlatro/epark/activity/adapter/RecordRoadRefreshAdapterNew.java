/*
 * Binds parking records into list rows showing the area, berth code, duration, paid amount and
 * start date. Rows also have a close button that is visible only for the "jingdezhen" flavor.
 * Clicking it tags the button with the record's orderid and passes it to the itemClickListener
 * registered from outside.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.AppBuildConfig;
import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.configure.utils.Subclass;
import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.ItemViewHolder;
import com.lanlatro.epark.util.MoneyUtils;

import java.util.List;

/**
 * 描述: 停车记录列表适配器
 */
public class RecordRoadRefreshAdapterNew extends BaseListAdapter<StopRecodeInfoNew> implements Subclass.Marker{
    /**
     * May be null. It is read when a click happens, not when a row is bound, so setting it later
     * also affects rows already bound.
     */
    View.OnClickListener itemClickListener;

    public RecordRoadRefreshAdapterNew(Context mContext, List<StopRecodeInfoNew> data) {
        super(mContext, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_record_road;
    }

    public View.OnClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void bindItem(ItemViewHolder holder, final StopRecodeInfoNew info, int position) {
        holder.setText(R.id.record_place, TextUtils.isEmpty(info.parkingarea) ? "" : info.parkingarea);
        holder.setText(R.id.record_berth_code, TextUtils.isEmpty(info.berthcode) ? "" : info.berthcode);
        // billduration is used first, then duration, then an empty string. For example, an empty
        // billduration with duration "30" shows "30".
        holder.setText(R.id.record_bill_duration, TextUtils.isEmpty(info.billduration) ? (info.duration != null ? info.duration : "") : info.billduration);
        // actualpay is formatted by MoneyUtils and then put into the rmb_zh format string.
        holder.setText(R.id.record_amount, getContext().getString(R.string.rmb_zh, MoneyUtils.formatAmount(info.actualpay)));
        holder.setText(R.id.record_date, DateDeserializer.formatDate(info.billstart));

        if ("jingdezhen".equals(AppBuildConfig.FLAVOR)) {
            holder.getView(R.id.close).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.close).setVisibility(View.GONE);
        }
        // The listener is attached whether or not the button is shown, and a GONE view receives no
        // clicks.
        holder.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind creates a listener that captures its own record, so the tag holds that
                // row's orderid and the receiver reads it back with getTag().
                v.setTag(info.orderid);
                if (itemClickListener != null) {
                    itemClickListener.onClick(v);
                }
            }
        });
    }
}
