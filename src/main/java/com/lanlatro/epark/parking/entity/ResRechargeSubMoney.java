package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.http.mode.ResRechargeMoney;

/**
 * 充值、缴费的下单结果：余额支付时直接完成；第三方支付时带支付参数 payparams
 * 和支付流水号 payno，支付方报告支付成功后凭 payno 确认
 */
public class ResRechargeSubMoney extends ResRechargeMoney {

    public String payno;// 支付流水号，余额支付时为空
}
