/*
 * Models one coupon as read by Gson, mostly as raw strings, and derives its state through small
 * predicates: reusable, stackable, parking-lot coupon, usable on lots or roads, and usable at all.
 * The status constants are the couponstatus codes these predicates compare against. The two
 * constructors set only the status and, optionally, the amount, limits and end time, leaving every
 * other field at its default.
 */
package com.lanlatro.epark.mine.entity;

import com.ecar.ecarnetwork.bean.ResBase;
import com.google.gson.annotations.SerializedName;

/**
 * 优惠券实体
 */
public class ResCouponEntity extends ResBase {
    public static int COUPON_ENABLE = 2;//未使用优惠券
    public static int COUPON_USED = 3;//已使用优惠券
    public static int COUPON_OVERDUE = 5;//过期优惠券
    public static int COUPON_CONSUMPTION_LIMIT = 6;//等级不符合要求以及消费限制优惠券
    public int couponscount;// 优惠券数量
    public String couponvalue;// 优惠券面额
    public String isoverlying;// 是否可以与优惠券叠加，“1”可以
    /**
     * Gson fills this from "amount" and, when that key is absent, from "useamount", so both
     * payload shapes end up in the same field.
     */
    @SerializedName(alternate = "useamount", value = "amount")
    public String amount;// 面额
    @SerializedName("channellimit")
    public String channellimit;// 渠道限制
    @SerializedName("consumelimit")
    public String consumelimit;// 消费限制
    @SerializedName("endtime")
    public Long endtime;// 结束时间
    @SerializedName("description")
    public String description;// 描述
    @SerializedName("couponstatus")
    public int couponstatus;// 优惠券状态
    @SerializedName("deductname")
    public String deductname;// 优惠券标题
    public String hourdesc;// 描述
    @SerializedName("couponno")
    public String couponno;// 优惠券编号
    @SerializedName("timelimit")
    public String timelimit;// 使用时间限制
    public String useway;// 使用方式 0：停车场使用+道路使用,1：车场使用,2：道路使用
    @SerializedName("starttime")
    public Long starttime;// 开始使用时间
    @SerializedName("createtime")
    public Long createtime;// 创建时间

    @SerializedName("title")
    public String title;// 标题
    public String couponuselink;// 优惠券使用链接
    public String reusage;// "2" 表示可重复使用
    @SerializedName("statusdesc")
    public String statusdesc;// 状态描述

    public String payratio;// 支付比例
    public String ratioprice;// 折算金额

    public String strategy;
    public String balance;// 残余金额

    public String fontcolor;// 标题颜色
    /**
     * 不为空时是停车券
     */
    public String tid;
    public String useranage;//优惠券使用区域
    public String tips;

    public boolean isReusage() {
        return "2".equals(reusage);
    }

    public boolean isMixOverlying() {
        return "1".equals(isoverlying);
    }

    /**
     * 是否是停车券
     * @return
     */
    public boolean isPloCoupon() {
        return tid != null;
    }

    public boolean isPloUsable(){
        // A non-null tid always counts as lot-usable; otherwise useway "0" or "1" qualifies, so
        // useway "2" or null gives false.
        return isPloCoupon()||"0".equals(useway)||"1".equals(useway);//停车场使用+道路使用 车场使用
    }
    public boolean isRoadUsable(){
        // Parking-lot coupons are excluded, and a null useway counts as road-usable; e.g. tid null
        // with useway "0" is usable both on lots and on roads.
        return !isPloCoupon()&&(useway==null||"0".equals(useway)||"2".equals(useway));//停车场使用+道路使用 道路使用

    }

    public boolean isCoupon;// 是否是优惠券
    @SerializedName("isOnlyUseForParklot")
    public boolean isOnlyForParklot;// 是否限制车场停车使用
    @SerializedName("usable")
    public boolean usable;// 是否可用

    public boolean isUsable() {
        // Both the server flag and the enabled status 2 must hold; a coupon with usable true but
        // status 3 still returns false.
        return usable && couponstatus == COUPON_ENABLE;
    }

    public ResCouponEntity(String amount, String channellimit, String consumelimit, int couponstatus, Long endtime) {
        this.amount = amount;
        this.channellimit = channellimit;
        this.consumelimit = consumelimit;
        this.couponstatus = couponstatus;
        this.endtime = endtime;
    }

    public ResCouponEntity(int couponstatus) {
        this.couponstatus = couponstatus;
    }

    public boolean isEmptyEntity() {
        // True for any status other than 2, 5 or 6, e.g. 3 (used) or 0 from the int-only
        // constructor.
        return couponstatus != COUPON_OVERDUE && couponstatus != COUPON_CONSUMPTION_LIMIT && couponstatus != COUPON_ENABLE;
    }
}
