/*
 * Builds the signed request for a charging station's pile list.
 */
package com.lanlatro.epark.near.model;

import com.lanlatro.epark.http.mode.trinity.ChargeBerthModel;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 充电站
 */
public class ChargeBerthApi extends BaseModel {

    /**
     * 充电站的充电桩列表
     */
    public Observable<ChargeBerthModel> getChargeBerth(String parkId) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put(RequestParams.methodKey, "getChargeBerth");
        // A null park id becomes an empty string rather than a missing key. The whole map is then
        // signed and passed to apiService.fetchChargeBerth.
        map.put("parkid", RequestParams.emptyIfNull(parkId));
        return apiService.fetchChargeBerth(RequestParams.signParams(map));
    }
}
