/*
 * Reply to a violation or arrears query. Its data list holds items of this same class, so one type
 * describes both the reply and each record.
 */
package com.lanlatro.epark.mine.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

import java.io.Serializable;

/**
 * 违章/欠费查询：回复本身是列表（data），每一项也是本类
 */
public class ResViolationInquiryEntity extends ResBaseList<ResViolationInquiryEntity> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String carnumber;// 车牌
    private long createtime;// 违章时间
    private long intime;// 欠费订单的驶入时间
    private String sectionname;// 路段/地点
    /**
     * As its comment says, an empty typename marks an arrears record, and intime holds that
     * order's entry time.
     */
    private String typename;// 违章类型，欠费记录为空
    private String orderid;// 欠费订单ID（代人缴费时打开该订单）

    public String getCarnumber() {
        return carnumber;
    }

    public long getCreatetime() {
        return createtime;
    }

    public long getIntime() {
        return intime;
    }

    public String getSectionname() {
        return sectionname;
    }

    public String getTypename() {
        return typename;
    }

    public String getOrderid() {
        return orderid;
    }
}
