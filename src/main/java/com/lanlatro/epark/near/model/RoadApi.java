/*
 * Builds the signed requests for a roadside section: the section and its berths at a coordinate,
 * and its recent berth in/out records. Each method starts from the standard versioned parameters
 * in a key-sorted TreeMap and adds its method name and arguments. It then signs the map, hands it
 * to apiService and returns the resulting Observable.
 */
package com.lanlatro.epark.near.model;

import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 路边停车路段
 */
public class RoadApi extends BaseModel {

    /**
     * 坐标处（最近）的路段及其泊位
     *
     * @param parkType 停车点类型，1 路边
     * @param order    泊位排序：1 空闲的在前，其他按编号
     */
    public Observable<RoadDataModel> getRoadData(String lng, String lat, String parkType, String order) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put(RequestParams.methodKey, "getRoadData");
        // Coordinates are passed through as strings untouched; a null becomes an empty string
        // instead of a missing key.
        map.put("longitude", RequestParams.emptyIfNull(lng));
        map.put("latitude", RequestParams.emptyIfNull(lat));
        map.put("parktype", RequestParams.emptyIfNull(parkType));
        map.put("order", RequestParams.emptyIfNull(order));
        // Signing happens after every key has been added.
        return apiService.fetchRoadData(RequestParams.signParams(map));
    }

    /**
     * 路段最近的泊位进出记录
     *
     * @param type 停车点类型，1 路边
     */
    public Observable<ResBerthRecord> getBerthRecords(String parkId, String type) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put(RequestParams.methodKey, "getBerthRecord");
        map.put("parkid", RequestParams.emptyIfNull(parkId));
        // The park type goes under the key "type" here, while getRoadData sends the same kind of
        // value as "parktype".
        map.put("type", RequestParams.emptyIfNull(type));
        return apiService.fetchBerthRecord(RequestParams.signParams(map));
    }
}
