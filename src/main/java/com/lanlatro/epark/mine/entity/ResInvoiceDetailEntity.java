package com.lanlatro.epark.mine.entity;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * Desc 电子发票详情
 */
public class ResInvoiceDetailEntity extends ResBase {

    public String invoiceid;// 发票ID
    public String title;// 发票抬头
    public String taxpayernum;// 纳税人识别号
    public String email;// 接收邮箱
    public String content;// 发票内容
    public String amount;// 金额（元）
    public String createtime;// 申请时间
    public String ordertypename;// 订单类型
    public String invoicestatename;// 发票状态
    public int ordercount;// 开票订单数
}
