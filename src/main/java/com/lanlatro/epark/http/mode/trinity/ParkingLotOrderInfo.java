package com.lanlatro.epark.http.mode.trinity;

/**
 * 停车场在停订单
 */
public class ParkingLotOrderInfo {

    public String orderid;// 订单ID
    public String carplate;// 车牌号
    public String parkid;// 停车场ID
    public String parkname;// 停车场名称
    public long intime;// 入场时间
    public String duration;// 已停时长
    public String shouldpay;// 应付金额（元）
    public String lock;// 锁车状态："1" 已锁，"2" 未锁
    private String ispayenough;// "1" 已付金额足够出场

    public boolean isPayEnough() {
        return "1".equals(ispayenough);
    }
}
