package com.lanlatro.epark.invoice.entity;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 发票记录详情
 */
public class InvoiceDetail extends ResBase {
}
