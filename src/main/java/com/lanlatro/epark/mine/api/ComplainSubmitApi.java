/*
 * Sends a complaint's text as an addComplain request. The text is added to the standard versioned
 * parameters, the map is signed, and the signed map goes to fetchBaseOne, which yields a ResBase.
 */
package com.lanlatro.epark.mine.api;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * -投诉建议
 */

public class ComplainSubmitApi extends BaseModel {

    public Observable<ResBase> addComplain(String content) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "addComplain");
        map.put("content", content);

        TreeMap<String, String> params = RequestParams.signParams(map);

        return apiService.fetchBaseOne(params);
    }


}
