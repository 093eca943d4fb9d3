package com.lanlatro.epark.http.mode;

import com.ecar.ecarnetwork.bean.ResBase;

import java.io.Serializable;
import java.util.List;

/**
 * 停车信息
 */
public class ResPark extends ResBase {

    // 路边停车报价（getParkPrice）
    public String parkid;// 路段ID
    public String secname;// 路段名称
    public String berthcode;// 泊位编号
    public String shouldpay;// 应付金额（元）
    public String actualpay;// 折后金额（元）
    public String isdiscount;// "1" 有折扣
    public String discountrate;// 折扣率
    public String discountinfo;// 折扣说明
    public long endtime;// 预付到期时间，0 表示没有
    public List<SelectTypeInfo> paytypes;// 付费方式
    public List<SelectTypeInfo> cartypes;// 车辆类型

    /**
     * 可选择的类型（车辆类型、支付方式）
     */
    public static class SelectTypeInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        public String type;// 类型编码
        public String name;// 显示名称
        public String couponTip;// 优惠提示
        public boolean checked;// 是否选中
        public boolean gone;// 是否隐藏
    }
}
