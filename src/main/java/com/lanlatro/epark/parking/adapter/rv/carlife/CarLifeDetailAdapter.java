/*
 * Adapter for the car-life detail list, with a detail row delegate and an empty-view delegate. The
 * detail delegate accepts every item and the empty delegate accepts none, so every item is drawn
 * as a detail row.
 */
package com.lanlatro.epark.parking.adapter.rv.carlife;

import android.content.Context;

import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Description  : 车生活详情列表
 */
public class CarLifeDetailAdapter extends MultiItemTypeAdapter<ResCarLifeDetailtInfo> {
    public CarLifeDetailAdapter(Context context, List<ResCarLifeDetailtInfo> datas) {
        super(context, datas);
        addItemViewDelegate(new CarLifeDetailDelegate());
        addItemViewDelegate(new CarLifeDetailEmptyDelegate());
    }
}
