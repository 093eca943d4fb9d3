/*
 * Builds the signed request for one parking lot's details.
 */
package com.lanlatro.epark.near.model;

import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 停车场详情
 */
public class BerthModel extends BaseModel {

    /**
     * 停车场的收费规则、分时段价格、图片、空位和优惠活动
     */
    public Observable<ParkInfoModel> getParkInfo(String parkId) {
        // Standard parameters plus the method name and park id go into a key-sorted TreeMap, which
        // is signed as a whole and sent through apiService; a null id is sent as an empty string.
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put(RequestParams.methodKey, "getParkInfo");
        map.put("parkid", RequestParams.emptyIfNull(parkId));
        return apiService.fetchParkInfo(RequestParams.signParams(map));
    }
}
