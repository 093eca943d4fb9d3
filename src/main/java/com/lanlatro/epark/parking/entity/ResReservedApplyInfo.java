/*
 * Reservation application reply; endtime is a long timestamp up to which the berth is held.
 */
package com.lanlatro.epark.parking.entity;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 预约申请结果：预约的泊位与保留截止时间
 */
public class ResReservedApplyInfo extends ResBase {

    public String bookid;// 预约记录ID
    public String berthcode;// 预约到的泊位
    public String carnumber;// 预约车牌
    public long endtime;// 保留截止时间
}
