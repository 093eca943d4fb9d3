/*
 * Declares the payment callbacks. PayResultListener reports whether one payment ended paid, with
 * an optional message. PayView adds a wallet balance display to that listener, so one screen gets
 * both. View2 lets an order detail page show a changed amount and then move on to paying.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 支付
 */
public interface PayContract {

    /**
     * 一次支付的结果
     */
    interface PayResultListener {
        /**
         * @param paid 是否已支付成功
         * @param msg  提示，可为空
         */
        void onPayFinished(boolean paid, String msg);
    }

    /**
     * 支付页：余额与支付结果
     */
    interface PayView extends BaseView, PayResultListener {
        /**
         * @param balance 钱包余额（元）
         */
        void showBalance(String balance);
    }

    /**
     * 订单详情页去支付
     */
    interface View2 extends BaseView {
        void onAmountChanged(Double amount);

        /**
         * 订单可以支付，去支付页
         */
        void onPayDetail(ScanDetailEntity content);
    }
}
