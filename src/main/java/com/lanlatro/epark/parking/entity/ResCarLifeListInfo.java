package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 车生活服务类别：接口返回时类别列表在 data 中，每个类别也是此类型
 */
public class ResCarLifeListInfo extends ResBaseList<ResCarLifeListInfo> {

    public String paraname;// 类别名称
    public int paravalue;// 类别：1 洗车 2 保养 3 加油 4 保险 5 租车 6 充电站 7 出租 8 车检
    public int parastate;// 1 已开通
}
