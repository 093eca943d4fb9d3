package com.lanlatro.epark.http.mode.trinity;

import com.ecar.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 充电站的充电桩列表
 */
public class ChargeBerthModel extends ResBase {

    private List<ChargePile> data;

    public List<ChargePile> getData() {
        return data;
    }

    /**
     * 一个充电桩（目前调用方只把列表交给页面，不读取成员）
     */
    public static class ChargePile {
    }
}
