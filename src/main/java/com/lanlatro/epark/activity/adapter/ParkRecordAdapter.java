/*
 * Binds parking records into item_record_park_lot rows, showing area, plate, formatted duration,
 * actual payment and entry time. A close button, shown or hidden by a fixed region check, tags
 * itself with the record's orderid. It then passes the click to the listener set through
 * setCloseListener.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.ItemViewHolder;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.StringUtils;

import java.util.List;

public class ParkRecordAdapter extends BaseListAdapter<StopRecodeInfoNew> {
    /**
     * Must be set before any close button is tapped, because the click handler calls it directly.
     */
    View.OnClickListener closeListener;

    public ParkRecordAdapter(Context context, List<StopRecodeInfoNew> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_record_park_lot;
    }

    public View.OnClickListener getCloseListener() {
        return closeListener;
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void bindItem(ItemViewHolder vh, final StopRecodeInfoNew model, int position) {
        // A missing area or plate shows as empty text, which also clears recycled rows.
        vh.setText(R.id.record_place, !TextUtils.isEmpty(model.parkingarea) ? model.parkingarea : "");
        vh.setText(R.id.record_car_plate, !TextUtils.isEmpty(model.carplate) ? model.carplate : "");
        vh.setText(R.id.record_bill_duration, StringUtils.formatDuration(model.duration) );
        vh.setText(R.id.record_amount, MoneyUtils.formatAmount(model.actualpay));
        // The date shown is the entry time.
        vh.setText(R.id.record_date, DateDeserializer.formatDate(model.intime));

        if ("jingdezhen".equals("huangdao")) {
            vh.getView(R.id.close).setVisibility(View.VISIBLE);
        } else {
            vh.getView(R.id.close).setVisibility(View.GONE);
        }
        vh.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tagging the clicked view lets one shared listener tell which order was tapped.
                v.setTag(model.orderid);
                closeListener.onClick(v);
            }
        });
    }
}
