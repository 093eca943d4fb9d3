/*
 * One discount record for a bound plate, as read by DiscountAdapter; its two timestamps mark the
 * start and end of the validity period.
 */
package com.lanlatro.epark.mine.entity;

import com.ecar.ecarnetwork.bean.ResBase;

import java.io.Serializable;

/**
 * 车辆减免记录：某个已绑定车牌享有的减免
 */
public class ResDiscountDataEntity extends ResBase implements Serializable {

    private static final long serialVersionUID = 1L;

    public String carnumber;// 车牌
    public String discountname;// 减免名称
    public String description;// 减免内容，如“剩余3次”
    public String sectionname;// 适用路段
    public long starttime;// 生效时间
    public long endtime;// 失效时间
    public String statename;// 状态：有效、已过期
}
