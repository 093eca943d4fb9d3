/*
 * One page of nearby spots; getData returns the list as it was deserialized.
 */
package com.lanlatro.epark.http.mode.trinity;

import com.ecar.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 附近停车点（一页）
 */
public class NearInfoData extends ResBase {

    private List<NearInfo> data;

    public List<NearInfo> getData() {
        return data;
    }
}
