/*
 * Reservation detail reply giving the plate and how long the berth stays held.
 */
package com.lanlatro.epark.parking.entity;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 预约详情：预约车牌与剩余保留时间
 */
public class ResReservedDetailInfo extends ResBase {

    public String carnumber;// 预约车牌
    public long resttime;// 剩余保留时间（毫秒）
}
