/*
 * Claims coupon entities flagged as empty placeholders and inflates the shared empty-view layout
 * without binding any data, so the coupon list can show an empty state through the same adapter.
 */
package com.lanlatro.epark.mine.adapter;

import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class EmptyCouponDelegate implements ItemViewDelegate<ResCouponEntity> {
    @Override
    public void convert(ViewHolder holder, ResCouponEntity data, int position) {
        bindEmpty(holder, data, position);
    }

    @Override
    public boolean isForViewType(ResCouponEntity data, int position) {
        return isEmptyRow(data, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_empty_view;
    }

    public boolean isEmptyRow(ResCouponEntity data, int position) {
        return data.isEmptyEntity();
    }

    /**
     * Nothing is bound; the layout alone forms the empty state.
     */
    public void bindEmpty(ViewHolder holder, ResCouponEntity data, int position) {
    }
}
