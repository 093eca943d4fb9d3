/*
 * Invoice application fields, filled through setters. The three order lists hold ids joined by
 * commas; they have no setters and are assigned directly.
 */
package com.lanlatro.epark.mine.entity;

/**
 * Desc 发票申请信息
 */
public class ResInvoiceApply {

    /**
     * Here invoicetype is the title type, 1 for a company and 0 for a person. This differs from
     * invoicetype on ResElectronicInvoiceEntity, where 2 means a month-card order.
     */
    public int invoicetype;// 抬头类型 1：企业单位；0：个人
    public String cantonid;// 城区ID
    public String cantonname;// 城区名称
    public String title;// 发票抬头
    public String email;// 接收邮箱
    public String content;// 发票内容
    public String amount;// 开票金额（元）
    public String companyCode;// 纳税人识别号
    public String monorders;// 会员订单号，逗号分隔
    public String payorders;// 现金订单号，逗号分隔
    public String ploOrders;// 电子票订单号，逗号分隔

    public void setInvoicetype(int invoicetype) {
        this.invoicetype = invoicetype;
    }

    public void setCantonid(String cantonid) {
        this.cantonid = cantonid;
    }

    public void setCantonname(String cantonname) {
        this.cantonname = cantonname;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
}
