/*
 * Reservable area entry: free and total berth counts, plus the id, berth, plate and end time of
 * the user's own reservation in that area when there is one.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

import java.io.Serializable;

/**
 * 可预约的区域：回复本身是列表（data），每一项也是本类
 */
public class ResReservedStopInfo extends ResBaseList<ResReservedStopInfo> implements Serializable {

    private static final long serialVersionUID = 1L;

    public String areaid;// 区域（路段）ID
    public String areaname;// 区域名称
    public String address;// 地址
    public int rest;// 可预约泊位数
    public int total;// 泊位总数
    public String bookid;// 我在该区域预约中的记录ID，没有时为空
    public String bookberth;// 我预约的泊位
    public String bookcarnum;// 我预约的车牌
    public long bookendtime;// 预约保留截止时间

    /**
     * 我在该区域有预约中的泊位
     */
    public boolean isBooked() {
        // Both null and "" count as not booked; any non-empty bookid counts as booked, even a
        // single space.
        return bookid != null && !bookid.isEmpty();
    }
}
