/*
 * Fetches the detail of one arrears record by its id with a signed getArrearsDetail request.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 欠费补缴详情
 */
public class BackPayModel extends BaseModel {

    public Observable<ResBackDetail> getBackDetail(String arrearId) {
        // The map is filled completely before signParams is called, and arrearId goes through
        // emptyIfNull.
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put(RequestParams.methodKey, "getArrearsDetail");
        params.put("arrearid", RequestParams.emptyIfNull(arrearId));
        return apiService.fetchBackDetail(RequestParams.signParams(params));
    }
}
