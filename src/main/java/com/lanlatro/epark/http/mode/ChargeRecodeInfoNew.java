package com.lanlatro.epark.http.mode;

/**
 * 充电记录解析类
 */
public class ChargeRecodeInfoNew {

    public String orderid;// 订单ID
    public String address;// 充电站地址
    public String chacode;// 充电桩编号
    public String power;// 充电电量
    public String payamount;// 实付金额
    public String orderamount;// 订单金额
    public long endtime;// 结束时间（毫秒）
}
