/*
 * Empty-view delegate for the car-life detail list, using the item_empty_view layout. isForInfo
 * always returns false, so it never claims an item. convertInfo binds nothing. A subclass has to
 * override isForInfo or isForViewType before this row can ever appear.
 */
package com.lanlatro.epark.parking.adapter.rv.carlife;

import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CarLifeDetailEmptyDelegate implements ItemViewDelegate<ResCarLifeDetailtInfo>{
    @Override public void convert(ViewHolder holder, ResCarLifeDetailtInfo o, int position) {
    convertInfo(holder,o,position);
    }

    @Override public boolean isForViewType(ResCarLifeDetailtInfo item, int position) {
        return isForInfo(item,position);
    }

    @Override public int getItemViewLayoutId() {
        return R.layout.item_empty_view;
    }


    public boolean isForInfo(ResCarLifeDetailtInfo info,int position){
        return false;
    }

    public void convertInfo(ViewHolder holder, ResCarLifeDetailtInfo info, int position){

    }
}
