/*
 * A single view callback that delivers the coupon load result as a success flag plus a list that
 * may be null.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 缴费页的优惠券
 */
public interface CouponContract {

    interface CouponView extends BaseView {
        /**
         * @param data 优惠券列表，可为 null
         */
        void onCouponListLoaded(boolean success, ResCouponList data);
    }
}
