package com.lanlatro.epark.parking.entity;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 预约验证结果（ResBase 的 state/msg）
 */
public class ResReservedCheckInfo extends ResBase {
}
