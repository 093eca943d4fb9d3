/*
 * Sends a signed deleteStopRecord request for one record, choosing roadside or parking lot by
 * type, and returns the plain ResBase reply.
 */
package com.lanlatro.epark.parking.model;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 停车记录的操作（删除）
 */
public class RecordRequestModel extends BaseModel {

    /**
     * 删除一条停车记录（删除后不再显示）
     *
     * @param orderId 订单ID
     * @param type    1 路边，2 停车场
     */
    public Observable<ResBase> deleteRecord(String orderId, String type) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "deleteStopRecord");
        map.put("orderid", orderId);
        map.put("type", type);

        // Signing comes after the map is complete, so every field is covered.
        TreeMap<String, String> params = RequestParams.signParams(map);
        return apiService.fetchBaseOne(params);
    }
}
