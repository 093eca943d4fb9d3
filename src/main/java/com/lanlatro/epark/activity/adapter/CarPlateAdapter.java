/*
 * Shows each bound plate number in a list row and picks one of two plate backgrounds from the
 * record's carnumtype.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.ItemViewHolder;

import java.util.List;

public class CarPlateAdapter extends BaseListAdapter<ResCarPlate> {

    public CarPlateAdapter(Context mContext, List<ResCarPlate> data) {
        super(mContext, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_car_plate_new;
    }

    @Override
    public void bindItem(ItemViewHolder holder, ResCarPlate item, int position) {
        // The loop copies carnumber one character at a time with an empty separator, so the shown
        // text equals carnumber. carnumber must be non-null because length() is called on it.
        int count = item.carnumber.length();
        String tempNum = "";
        for (int i = 0; i < count; i++) {
            String numC = item.carnumber.substring(i, i + 1);
            tempNum = tempNum.concat(numC).concat("");
        }
        holder.setText(R.id.tv_car_plate,tempNum);
        // Only "1" selects the plate_8 background, and any other value, null included, selects
        // plate_7, because "1".equals is null-safe.
        if("1".equals(item.carnumtype)){
            holder.getView(R.id.tv_car_plate).setBackgroundResource(R.drawable.bangdingchepai_box_bg_plate_8);
        }else{
            holder.getView(R.id.tv_car_plate).setBackgroundResource(R.drawable.bangdingchepai_box_bg_plate_7);
        }
    }
}
