/*
 * Declares what the charging screen is told: how far the charge request has got, the current
 * order, and the steps of ending a charge. Ending is split into a start notice and three outcomes:
 * ended, refused by the server, or a failed request.
 */
package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.http.mode.trinity.ChargingOrderInfo;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 充电：申请充电的进度、当前充电订单、结束充电
 */
public interface ChargingContract {

    interface ChargingView extends BaseView {

        /**
         * 申请充电的进度
         *
         * @param text    进度文字，如 "连接中"
         * @param enabled 开始充电按钮是否可再点
         */
        void showStatus(String text, boolean enabled);

        /**
         * 当前充电订单
         *
         * @param charging 是否正在充电（连接中或充电中）
         */
        void showChargingOrder(ChargingOrderInfo order, boolean charging);

        /**
         * 开始请求结束充电
         */
        void onEndChargingStart();

        /**
         * 充电已结束（status 1 或 4）
         */
        void onEndChargingSuccess(String msg);

        /**
         * 服务端未能结束充电
         */
        void onEndChargingFailed(String msg);

        /**
         * 结束充电的请求出错
         */
        void onEndChargingError(String msg);
    }
}
