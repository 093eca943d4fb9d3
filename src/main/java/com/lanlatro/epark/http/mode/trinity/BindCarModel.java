/*
 * Bound car list response, with the binding limit and the current count.
 */
package com.lanlatro.epark.http.mode.trinity;

import com.ecar.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 绑定车辆列表
 */
public class BindCarModel extends ResBase {

    private int maxcount;// 最多可绑定数
    private int bindcount;// 已绑定数
    private List<BindCarInfo> data;

    public int getMaxcount() {
        return maxcount;
    }

    public int getBindcount() {
        return bindcount;
    }

    /**
     * 是否已达到绑定上限（没有上限时为 false）
     */
    public boolean isOverBindPlates() {
        // Same rule as BaseInfoModel: maxcount 5 with bindcount 5 gives true, and a maxcount of 0
        // means no limit.
        return maxcount > 0 && bindcount >= maxcount;
    }

    public List<BindCarInfo> getData() {
        return data;
    }
}
