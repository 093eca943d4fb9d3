/*
 * Recharge or payment order result, carrying the Alipay order string in payparams.
 */
package com.lanlatro.epark.http.mode;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 充值/支付下单结果
 */
public class ResRechargeMoney extends ResBase {

    public String payparams;// 支付宝订单串
}
