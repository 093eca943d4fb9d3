/*
 * List adapter for coupons that registers two delegates: one for real coupons, given the currently
 * selected coupon number and the selection callback, and one for placeholder entries flagged as
 * empty.
 */
package com.lanlatro.epark.mine.adapter;

import android.content.Context;

import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class CouponAdapter extends MultiItemTypeAdapter<ResCouponEntity> {

    public interface CouponListener {
        void onCouponSelected(ResCouponEntity entity);
    }

    public CouponAdapter(Context context, List<ResCouponEntity> couponList, String selectCoupon, CouponListener listener) {
        super(context, couponList);
        addItemViewDelegate(new CouponItemDelegate(selectCoupon, listener));
        addItemViewDelegate(new EmptyCouponDelegate());
    }
}
