/*
 * Shows a "no records" row in the main_park_item_empty layout for contribution record lists.
 * isForRecord always returns false, so this delegate never matches an item unless a subclass
 * overrides it. convertRecord binds no data, so the layout is shown just as it was inflated.
 */
package com.lanlatro.epark.parking.adapter.rv.contribute;

import com.lanlatro.epark.parking.entity.ResContributeRecord;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Description  : 无记录
 */
public class ContributeEmptyDelegate implements ItemViewDelegate<ResContributeRecord> {
    @Override public void convert(ViewHolder holder, ResContributeRecord o, int position) {
        convertRecord(holder,o,position);
    }

    @Override public boolean isForViewType(ResContributeRecord item, int position) {
        return isForRecord(item,position);
    }

    @Override public int getItemViewLayoutId() {
        return R.layout.main_park_item_empty;
    }

    public boolean isForRecord(ResContributeRecord item, int position) {
        return false;
    }

    public void convertRecord(ViewHolder holder, ResContributeRecord record, int position) {

    }

}
