package com.lanlatro.epark.http.mode.trinity;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 当前充电订单。status：2 连接中，3 充电中，其他（含 0 无订单、1/4 已结束）为未充电。
 */
public class ChargingOrderInfo extends ResBase {

    public boolean isNotCharging() {
        return status != 2 && status != 3;
    }
}
