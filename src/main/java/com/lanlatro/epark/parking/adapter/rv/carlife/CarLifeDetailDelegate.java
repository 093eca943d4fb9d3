/*
 * Shows one car-life detail entry in the item_car_life_one_list layout: its name in one TextView,
 * and its address and distance together in another. isForInfo always returns true, so this
 * delegate claims every item in the list. The address text is filled only from these shown fields.
 */
package com.lanlatro.epark.parking.adapter.rv.carlife;

import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Description  : 车生活详情类
 */
public class CarLifeDetailDelegate implements ItemViewDelegate<ResCarLifeDetailtInfo>{
    @Override public void convert(ViewHolder holder, ResCarLifeDetailtInfo o, int position) {
        convertInfo(holder,o,position);
    }

    @Override public boolean isForViewType(ResCarLifeDetailtInfo item, int position) {
        return isForInfo(item,position);
    }

    @Override public int getItemViewLayoutId() {
        return R.layout.item_car_life_one_list;
    }


    public boolean isForInfo(ResCarLifeDetailtInfo info,int position){
        return true;
    }

    public void convertInfo(ViewHolder holder, ResCarLifeDetailtInfo info, int position){
        holder.setText(R.id.address_detail_tv,info.name);
        // The address and distance are joined with five spaces. Because this is string
        // concatenation, a null field shows up as the text "null".
        holder.setText(R.id.distance_tv,info.address+"     "+info.distance);
    }
}
