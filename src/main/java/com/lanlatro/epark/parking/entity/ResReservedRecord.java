/*
 * Reservation record list item returned by ReservedRecordModel; the reply and its items share this
 * type. booktime and endtime are long timestamps, and price stays as text in yuan.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

import java.io.Serializable;

/**
 * 预约记录：回复本身是列表（data），每一项也是本类
 */
public class ResReservedRecord extends ResBaseList<ResReservedRecord> implements Serializable {

    private static final long serialVersionUID = 1L;

    public String bookrecordid;// 预约记录ID
    public String carnumber;// 预约车牌
    public String areaname;// 预约区域
    public String berthcode;// 泊位号
    public long booktime;// 预约时间
    public long endtime;// 预约保留截止时间
    public String price;// 预约费用（元）
    public String statename;// 状态名称
}
