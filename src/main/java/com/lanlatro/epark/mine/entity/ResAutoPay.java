/*
 * Auto-pay status reply; isautopay is 1 when enabled and 2 when disabled.
 */
package com.lanlatro.epark.mine.entity;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 自动缴费（无感支付）状态
 */
public class ResAutoPay extends ResBase {

    public int isautopay;// 1 开启，2 关闭
}
