package com.lanlatro.epark.mine.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 开票记录列表：data 为按月分组的发票记录（month + records）
 */
public class ResEleInvoiceRecordList extends ResBaseList<ResEleInvoiceRecordEntity> {
}
