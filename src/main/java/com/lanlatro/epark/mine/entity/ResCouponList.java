/*
 * Coupon list reply that adds the usable count and the amount used to judge usability.
 */
package com.lanlatro.epark.mine.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 优惠券列表：data 为优惠券，usablecount 为其中可用的张数
 */
public class ResCouponList extends ResBaseList<ResCouponEntity> {

    public int usablecount;// 可用张数
    public String price;// 计算是否可用时依据的金额（元）
}
