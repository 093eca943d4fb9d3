/*
 * Discount list reply that adds validcount, the number of records still valid.
 */
package com.lanlatro.epark.mine.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 车辆减免：data 为当前用户已绑定车牌的减免记录，validcount 为其中有效的条数
 */
public class ResDiscount extends ResBaseList<ResDiscountDataEntity> {

    public int validcount;// 有效的减免条数
}
