/*
 * Charging pile list for one station; each pile carries its type, rated power, price and a state
 * code.
 */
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
     * 一个充电桩
     */
    public static class ChargePile {

        public String pilecode;// 电桩编号
        public String piletype;// 电桩类型，如 直流快充
        public String power;// 额定功率（kW）
        public String price;// 电费（元/度）
        public String pilestate;// 电桩状态：1 空闲，2 充电中，3 故障
        public String statename;// 电桩状态名称

        public boolean isIdle() {
            // Only state "1" is idle; "2" (charging), "3" (faulty), null and unknown values all
            // read as not idle.
            return "1".equals(pilestate);
        }
    }
}
