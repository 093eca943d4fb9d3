package com.lanlatro.epark.parking.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 停车订单（订单详情、缴费）
 */
public class ResOrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String orderid;// 订单ID
    public String comid;// 运营商
    public String mebid;// 下单用户
    public String username;// 收费员
    public String carplate;// 车牌号
    public String cartype;// 车辆类型：1 小型车，2 大型车
    public String cartypename;// 车辆类型名称
    public String sectionid;// 路段/停车场ID
    public String secname;// 路段/停车场名称
    public String berthcode;// 泊位编号
    public String shouldpay;// 应付金额（元）
    public String actualpay;// 已付金额（元）
    public String duration;// 停车时长，如 "1小时20分钟"
    public String applyduration;// 预付时长（分钟）
    public String freepaymessage;// 免费/缴费提示
    public String discountrate;// 折扣率
    public String isdiscount;// "1" 可打折
    /**
     * 订单状态：1 停车中，2 已完成，3 已离开待支付
     */
    public int billstate;
    /**
     * 车牌是否已绑定：1 已绑定，2 未绑定
     */
    public int isbind;
    public long intime;// 驶入时间
    public long applytime;// 订单提交时间
    public long outtime;// 离开时间

    /**
     * 订单未完成且还有应付金额时可以缴费
     */
    public boolean isOrderCanContribute() {
        if (billstate == 2 || TextUtils.isEmpty(shouldpay)) {
            return false;
        }
        try {
            return new BigDecimal(shouldpay).compareTo(BigDecimal.ZERO) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public boolean isDiscount() {
        return "1".equals(isdiscount);
    }

    public String getCarTypeName() {
        return cartypename;
    }
}
