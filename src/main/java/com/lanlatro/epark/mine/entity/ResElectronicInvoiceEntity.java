/*
 * One type covers several row kinds: a month group holding its orders in records, a district row,
 * an order row, and a month header row that the page builds with the two-argument constructor.
 * isSelect is a plain flag changed through setIsSelect.
 */
package com.lanlatro.epark.mine.entity;

import com.ecar.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * Desc 电子发票可开票订单：服务端按月分组（monthdesc + records），页面再插入月份分组行；
 * 按城区分组时为城区行（cantonid、cantonname、size）
 */
public class ResElectronicInvoiceEntity extends ResBase {

    public String monthdesc;// 月份
    /**
     * A nested list of the same type, so each order row inside a month group is itself a
     * ResElectronicInvoiceEntity.
     */
    public List<ResElectronicInvoiceEntity> records;// 该月的订单

    public String cantonid;// 城区ID
    public String cantonname;// 城区名称
    public String size;// 城区的可开票订单数

    public String orderid;// 订单号
    public int invoicetype;// 订单类型 2：月卡用户
    public String actualpay;// 实付金额（元）
    public String paytime;// 支付时间
    public String sectionname;// 路段名称
    public String berthcode;// 泊位号
    public String carnumber;// 车牌
    public String parktype;// 停车类型

    private boolean isMonthGroup;// 是否月份分组行
    private boolean isSelect;// 是否选中

    public ResElectronicInvoiceEntity() {
    }

    public ResElectronicInvoiceEntity(boolean isMonthGroup, String monthdesc) {
        this.isMonthGroup = isMonthGroup;
        this.monthdesc = monthdesc;
    }

    public boolean isMonthGroup() {
        return isMonthGroup;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * invoicetype 2 为月卡用户的订单
     */
    public boolean isMonthUser() {
        // Only the value 2 counts; any other invoicetype, including the default 0, is not a
        // month-card order.
        return 2 == invoicetype;
    }
}
