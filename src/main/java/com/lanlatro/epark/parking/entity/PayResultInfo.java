/*
 * Carries a payment outcome message and success flag, with an optional free-exit countdown that is
 * added afterwards through setCountdown.
 */
package com.lanlatro.epark.parking.entity;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 支付结果：提示信息与免费离场倒计时
 */
public class PayResultInfo extends ResBase {

    public String message;// 提示（如免费离场说明）
    public boolean success;// 是否支付成功
    /**
     * Boxed so that null can mean no countdown; neither constructor sets it.
     */
    public Integer countdown;// 免费离场倒计时（秒），null 表示没有

    public PayResultInfo() {
    }

    public PayResultInfo(String message, boolean success) {
        this.message = message;
        this.success = success;
    }

    public void setCountdown(Integer countdown) {
        this.countdown = countdown;
    }
}
