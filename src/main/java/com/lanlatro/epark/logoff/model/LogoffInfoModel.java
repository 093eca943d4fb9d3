/*
 * Sends two signed requests whose replies both decode into LogoffInfo. One asks for the logoff
 * parameter info. The other runs a condition check that carries the phone number.
 */
package com.lanlatro.epark.logoff.model;

import com.lanlatro.epark.logoff.entity.LogoffInfo;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class LogoffInfoModel extends BaseModel {

    public Observable<LogoffInfo> getLogoffParamInfo(){
        TreeMap<String, String> params = RequestParams.buildStdParamsFull();
        params.put("method","getLogOffParamInfo");
        params = RequestParams.signParams(params);
        return apiService.fetchLogoffInfo(params);
    }

    /**
     * Same request shape as getLogoffParamInfo, with the tel field added before signing. The
     * shared result type is what LogoffActivity tests with isError.
     */
    public Observable<LogoffInfo> checkLogoffCondition(String tel){
        TreeMap<String, String> params = RequestParams.buildStdParamsFull();
        params.put("method","checkLogOffCondition");
        params.put("tel",tel);
        params = RequestParams.signParams(params);
        return apiService.fetchLogoffInfo(params);
    }
}
