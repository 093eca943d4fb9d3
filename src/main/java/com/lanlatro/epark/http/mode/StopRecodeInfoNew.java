/*
 * Serializable parking-record model filled by Gson, with order, fee, timing, entry and discount
 * fields, plus helpers that turn payment-way and plate-type codes into display text.
 */
package com.lanlatro.epark.http.mode;

import com.lanlatro.epark.util.MoneyUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 停车记录解析类
 *
 */
public class StopRecodeInfoNew implements Serializable{

    /**
     * A fixed serialVersionUID keeps Java deserialization from rejecting stored instances over a
     * computed UID mismatch after the class changes.
     */
    public static final long serialVersionUID = 1L;

    public String ordercode;// 订单号
    public String orderid;// 订单ID
    public String carplate;// 车牌号
    public String cartype;// 车牌类型
    public String totalFee;// 停车费用
    public long applytime;// 订单申请时间
    public String duration;// 停车时长
    public String arrearstime;// 欠费时长
    public String paymentway;// 支付方式
    public String paymentwayname;// 支付方式名称
    public String  shouldpay;// 应缴金额
    public String addtime;//添加时间
    public String  actualpay;// 实缴金额
    public String  couponprice;// 优惠券金额
    public String  total;// 合计
    public String state;// 订单状态
    public String paytype;// 支付类型
    public String  paymethod;// 支付方式
    public String berthcode;// 停车位号
    public String  safefee;
    public String sectionid;
    /**
     * Gson reads this from a secname key or, as the alternate, from parkingarea.
     */
    @SerializedName(alternate = "parkingarea", value = "secname")
    public String parkingarea;// 停车场
    public String comid;
    public String ploid;
    public String areaid;
    public String billduration;// 计费时间
    public long billstart;// 计费开始时间
    public String inentryname;// 入场口
    public String outentryname;// 出场口
    public long intime;// 入场时间
    public long outtime;// 出场时间
    public String systype;
    public String cantonid;
    public String applyway;
    public String delayfee;
    public String mebtel;

    /**
     * 车牌颜色
     */
    public String carplatecolorname;

    public String photopath;// 图片地址
    public String photoname;// 图片名字

    /**
     * 折扣率
     */
    @SerializedName("discountrate")
    public String discountrate;
    /**
     * 折扣金额
     */
    public String discountprice;
    /**
     * 是否已经打折
     */
    @SerializedName("isdiscount")
    public String isdiscount;
    /**
     * 折扣活动提示
     */
    public String discounttip;

    public boolean isDiscount() {
        // True only when isdiscount is exactly "1"; null gives false.
        return "1".equals(isdiscount);
    }

    public String getPaymentWayName(){
        String payment = "";
        // A server-supplied paymentwayname always wins; only when it is null is the paymentway
        // code mapped, and a code outside "1" to "4" keeps the initial value.
        if(paymentwayname != null){
            payment = paymentwayname;
        }else {
            if("1".equals(paymentway)){
                payment = 0.0==MoneyUtils.toDouble(actualpay)?"":  "";
            }else if("2".equals(paymentway)){
                payment = "";
            }else if("3".equals(paymentway)){
                payment = "";
            }else if("4".equals(paymentway)){
                payment = "";
            }
        }
        return payment;
    }

    public String getCarTypeName() {
        // Codes "1" to "5" each return a fixed label, as in ResBackDetail; any other code, or a
        // null cartype, returns null.
        if (cartype != null) {
            switch (cartype) {
                case "1":
                    return "";
                case "2":
                    return "";
                case "3":
                    return "";
                case "4":
                    return "";
                case "5":
                    return "";

            }
        }

        return null;
    }


}// end class
