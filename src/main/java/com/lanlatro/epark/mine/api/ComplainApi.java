/*
 * Builds and sends the addComplain request, either with the content only or with the content plus
 * an opinionType. Both methods put all fields into a standard versioned parameter map, sign it
 * with RequestParams.signParams and send the signed map through fetchBaseOne.
 */
package com.lanlatro.epark.mine.api;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 意见反馈
 */

public class ComplainApi extends BaseModel {

    public Observable<ResBase> addComplain(String content) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "addComplain");
        map.put("content", content);

        TreeMap<String, String> params = RequestParams.signParams(map);

        return apiService.fetchBaseOne(params);
    }

    public Observable<ResBase> addComplainWithType(String content, String opinionType) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "addComplain");
        map.put("content", content);
        // This is the only difference from addComplain; the server method name stays the same.
        map.put("opinionType", opinionType);

        TreeMap<String, String> params = RequestParams.signParams(map);

        return apiService.fetchBaseOne(params);
    }

}
