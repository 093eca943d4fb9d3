/*
 * Empty-view delegate for the car-life list, using item_empty_view. isForInfo returns false for
 * every item, so this delegate never renders a row. convertInfo leaves the layout as it is
 * inflated. A subclass has to override the check for this row to be used.
 */
package com.lanlatro.epark.parking.adapter.rv.carlife;

import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CarLifeEmptyDelegate implements ItemViewDelegate<ResCarLifeListInfo>{
    @Override public void convert(ViewHolder holder, ResCarLifeListInfo info, int position) {
        convertInfo(holder,info,position);
    }

    @Override public boolean isForViewType(ResCarLifeListInfo info, int position) {
        return isForInfo(info,position);
    }

    @Override public int getItemViewLayoutId() {
        return R.layout.item_empty_view;
    }

    public boolean isForInfo(ResCarLifeListInfo info,int position){
        return false;
    }

    public void convertInfo(ViewHolder holder, ResCarLifeListInfo info, int position){

    }
}
