/*
 * One entry of the payment record list returned by ContributeRecordModel; the list reply and its
 * items share this type, with the entries in data.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

import java.io.Serializable;

/**
 * 缴费记录：回复本身是列表（data），每一项也是本类
 */
public class ResContributeRecord extends ResBaseList<ResContributeRecord> implements Serializable {

    private static final long serialVersionUID = 1L;

    public String sectionname;// 路段/停车场名称
    public String berthcode;// 泊位号
    public String applytime;// 缴费时间（已格式化的文字）
    public String price;// 缴费金额（元）
}
