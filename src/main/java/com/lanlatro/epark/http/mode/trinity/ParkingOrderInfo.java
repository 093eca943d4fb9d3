package com.lanlatro.epark.http.mode.trinity;

/**
 * 路边停车在停订单
 */
public class ParkingOrderInfo {

    public String parktype;// "1" 正在停车
    public String orderid;// 订单ID
    public String carplate;// 车牌号
    public String secname;// 路段名称
    public String berthcode;// 泊位编号
    public long intime;// 停车开始时间
    public long endtime;// 预付到期时间，后付费为 0
    public String actualpay;// 已付金额（元）
    /**
     * 计时（秒）：正数为已停时长（预付费时为超时时长），负数为预付剩余时长
     */
    public long parktime;
    public String freepaymessage;// 免费/缴费提示
    public Integer countdown;// 倒计时（秒），null 表示无
    private String paymode;// 付费方式："1" 预付费，"2" 后付费
    private String applyway;// 申请途径："1" APP
    private String iscountdown;// "1" 需要显示缴费倒计时

    public boolean isToContributeCountDown() {
        return "1".equals(iscountdown);
    }

    public boolean isPostPaid() {
        return "2".equals(paymode);
    }

    public boolean isApplyWayForApp() {
        return "1".equals(applyway);
    }
}
