package com.lanlatro.epark.parking.entity;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 预约支付结果（ResBase 的 state/msg）
 */
public class ResReservedApplyResultInfo extends ResBase {
}
