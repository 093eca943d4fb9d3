/*
 * Lists selectable type entries in the same row layout as the car list, skipping entries flagged
 * gone. getCount and getInfoAt both walk the data counting only visible entries, so adapter
 * positions count visible entries rather than list indexes. bindItem shows the name, the checked
 * state and the coupon tip.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.ItemViewHolder;

import java.util.List;

public class SelectTypeAdapter extends BaseListAdapter<ResPark.SelectTypeInfo> {
    public SelectTypeAdapter(Context context, List<ResPark.SelectTypeInfo> data) {
        super(context, data);
    }

    @Override
    public ResPark.SelectTypeInfo getItem(int position) {
        return getInfoAt(position);
    }

    // Counts only the entries that are not hidden
    @Override
    public int getCount() {
        List<ResPark.SelectTypeInfo> data = getData();
        int count = 0;
        if (data != null) {
            for (ResPark.SelectTypeInfo typeInfo : data) {
                if (!typeInfo.gone) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Example: data [A (gone), B, C] gives a count of 2, with position 0 mapping to B and position
     * 1 to C. If no visible entry matches, it falls back to the base item at the raw position.
     */
    public ResPark.SelectTypeInfo getInfoAt(int position) {
        List<ResPark.SelectTypeInfo> data = getData();
        if (data != null) {
            int count = 0;
            for (ResPark.SelectTypeInfo typeInfo : data) {
                if (!typeInfo.gone) {
                    if (count == position) {
                        return typeInfo;
                    }
                    count++;
                }
            }
        }
        return (ResPark.SelectTypeInfo) super.getItem(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_fast_car_type;
    }

    @Override
    public void bindItem(ItemViewHolder vh, ResPark.SelectTypeInfo model, int position) {
        // Hides the divider on the last visible row.
        vh.getView(R.id.item_fast_type_line).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        vh.setText(R.id.item_tx_car_type, model.name);
        // The check mark follows the model's checked flag.
        vh.getView(R.id.item_cb_car_type).setSelected(model.checked);

        if (TextUtils.isEmpty(model.couponTip)) {
            // Writes the empty string back into the model itself, so a missing tip is replaced on
            // the object as well as in the view.
            model.couponTip = "";
        }
        vh.setText(R.id.item_fast_type_tip, model.couponTip);
    }
}
