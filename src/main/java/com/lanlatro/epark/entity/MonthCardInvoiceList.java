/*
 * Month card orders that can be invoiced, split into a roadside list and a parking lot list, plus
 * an invoicing note.
 */
package com.lanlatro.epark.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

import java.util.List;

/**
 * 可开票的月卡订单，按路边和停车场分组；页面把两组合并后放回 data
 */
public class MonthCardInvoiceList extends ResBaseList<MonthCardInvoiceInfo> {

    public List<MonthCardInvoiceInfo> road;// 路边月卡
    public List<MonthCardInvoiceInfo> park;// 停车场月卡
    public String description;// 开票说明
}
