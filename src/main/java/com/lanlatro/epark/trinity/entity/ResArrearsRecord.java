/*
 * One settled arrears entry carries the parking area, the berth, the exit time and the amount
 * paid. The fixed serialVersionUID keeps serialized instances compatible.
 */
package com.lanlatro.epark.trinity.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

import java.io.Serializable;

/**
 * 补缴记录（已补缴的欠费）：回复本身是列表（data），每一项也是本类
 */
public class ResArrearsRecord extends ResBaseList<ResArrearsRecord> implements Serializable {

    private static final long serialVersionUID = 1L;

    public String parkingarea;// 停车区域
    public String berthcode;// 泊位号
    public long outtime;// 出场时间
    public String actualpay;// 补缴金额（元）
}
