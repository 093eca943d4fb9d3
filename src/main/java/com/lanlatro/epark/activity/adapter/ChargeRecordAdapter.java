/*
 * Binds charging records into item_record_charge rows, showing place, charger code, power, amount
 * and end time. Each row has a close button whose clicks go to the listener set through
 * setCloseListener, with the record's orderid as the clicked view's tag.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.http.mode.ChargeRecodeInfoNew;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.ItemViewHolder;
import com.lanlatro.epark.util.MoneyUtils;

import java.util.List;

public class ChargeRecordAdapter extends BaseListAdapter<ChargeRecodeInfoNew> {
    /**
     * Must be set before a close button is tapped, because the click handler calls it directly.
     */
    View.OnClickListener closeListener;

    public ChargeRecordAdapter(Context context, List<ChargeRecodeInfoNew> data) {
        super(context, data);
    }

    public View.OnClickListener getCloseListener() {
        return closeListener;
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_record_charge;
    }

    @Override
    public void bindItem(ItemViewHolder vh, final ChargeRecodeInfoNew model, int position) {
        // Null or empty fields become empty strings, so recycled rows do not keep old text.
        vh.setText(R.id.record_place, !TextUtils.isEmpty(model.address) ? model.address : "");
        vh.setText(R.id.record_charge_plate, !TextUtils.isEmpty(model.chacode) ? model.chacode : "");
        vh.setText(R.id.record_power, !TextUtils.isEmpty(model.power) ? model.power : "");
        // Power is wrapped in the power_zh string resource, with the value as its argument.
        vh.setText(R.id.record_power, !TextUtils.isEmpty(model.power) ? getContext().getString(R.string.power_zh, model.power) : "");


        // The region check picks the paid amount or the order amount, and whether the close button
        // shows.
        if ("jingdezhen".equals("huangdao")) {
            vh.setText(R.id.record_amount, MoneyUtils.formatAmount(model.payamount));
            vh.getView(R.id.close).setVisibility(View.VISIBLE);
        } else {
            vh.setText(R.id.record_amount, MoneyUtils.formatAmount(model.orderamount));
            vh.getView(R.id.close).setVisibility(View.GONE);
        }
        if ("jingdezhen".equals("huangdao")) {
            vh.getView(R.id.close).setVisibility(View.VISIBLE);
        } else {
            vh.getView(R.id.close).setVisibility(View.GONE);
        }
        vh.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id travels on the view's tag so the shared listener can tell which
                // record was tapped.
                v.setTag(model.orderid);
                closeListener.onClick(v);
            }
        });

        // The date comes from the record's end time.
        vh.setText(R.id.record_date, DateDeserializer.formatDate(model.endtime));
    }
}
