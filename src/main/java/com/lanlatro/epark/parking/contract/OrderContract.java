/*
 * View contracts for parking orders. OrderView receives the current order together with its
 * coupon. View2 drives a detail page: showing the detail, reporting server or network failures,
 * and hiding the bind state.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 停车订单状态
 */
public interface OrderContract {

    /**
     * 停车申请、后付费缴费页：当前停车订单和所用优惠券
     */
    interface OrderView extends BaseView {
        void onOrderInfoLoaded(ParkingOrderInfoModel data, ResCouponEntity coupon);
    }

    /**
     * 订单详情页（扫码、代缴）
     */
    interface View2 extends BaseView {
        void showDetail(ScanDetailEntity detailEntity);

        /**
         * @param detailEntity 服务端返回的失败结果，没有可用回复时为 null
         * @param isNetErr     是否网络异常
         */
        void showError(ScanDetailEntity detailEntity, boolean isNetErr);

        void hideBindState();
    }
}
