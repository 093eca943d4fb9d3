/*
 * Order detail reply wrapping one ResOrderInfo, which may be null.
 */
package com.lanlatro.epark.parking.entity;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 订单详情（扫码缴费、代缴、后付费缴费）
 */
public class ScanDetailEntity extends ResBase {

    public ResOrderInfo orderInfo;
}
