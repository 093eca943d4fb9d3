package com.lanlatro.epark.trinity.entity;

import com.ecar.ecarnetwork.bean.ResBase;

import java.io.Serializable;

/**
 * 充电桩信息：接口返回时电桩在 data 中；电桩本身也以此类型传给充电桩详情页
 */
public class ResChargePileInfo extends ResBase implements Serializable {

    private static final long serialVersionUID = 1L;

    public ResChargePileInfo data;

    public String chargeid;// 电桩充电编号（申请充电时上送）
    public String pilecode;// 电桩编号（桩身上印的编号）
    public String piletype;// 电桩类型，如 直流快充
    public String stationid;// 充电站编号
    public String stationname;// 充电站名称
    public String address;// 充电站地址
    public String power;// 额定功率（kW）
    public String price;// 电费（元/度）
    public String pilestate;// 电桩状态：1 空闲，2 充电中，3 故障
    public String statename;// 电桩状态名称

    /**
     * 空闲时才能开始充电
     */
    public boolean isIdle() {
        return "1".equals(pilestate);
    }
}
