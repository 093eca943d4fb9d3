/*
 * Declares the callbacks a postpaid order payment screen receives: the order detail, a failure
 * with or without a server reply, a change of order state, and a free amount given as a boxed
 * Double that may be null.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 后付费订单缴费
 */
public interface ParkingContract {

    interface PayView extends BaseView {
        void showOrderDetail(ScanDetailEntity entity);

        /**
         * @param entity         服务端返回的失败结果，没有可用回复时为 null
         * @param isRequestError 是否网络异常
         */
        void showOrderFailed(ScanDetailEntity entity, boolean isRequestError);

        /**
         * 订单状态有变（如已在别处缴清）
         */
        void onOrderStateChanged();

        void showFreeAmount(Double free);
    }
}
