package com.lanlatro.epark.http.mode.trinity;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 当前充电订单。status：2 连接中，3 充电中，其他（含 0 无订单、1/4 已结束）为未充电。
 */
public class ChargingOrderInfo extends ResBase {

    public String orderno;// 充电订单号（结束充电时上送）
    public String stationname;// 充电站名称
    public String pilecode;// 电桩编号
    public long starttime;// 开始充电时间（毫秒，连接中为 0）
    public long duration;// 已充电时长（秒）
    public String power;// 已充电量（度）
    public String amount;// 费用（元）

    public boolean isNotCharging() {
        return status != 2 && status != 3;
    }
}
