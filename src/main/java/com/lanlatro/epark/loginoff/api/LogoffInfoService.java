/*
 * Builds signed requests to the CancelMeb service and returns Rx observables of LogoffInfo. Each
 * method starts from the standard parameters, adds its own, and signs last, so the signature
 * covers every entry.
 */
package com.lanlatro.epark.loginoff.api;

import com.lanlatro.epark.logoff.entity.LogoffInfo;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class LogoffInfoService extends BaseModel {

    public Observable<LogoffInfo> getCancelDisplay(){
        TreeMap<String, String> treeMap = RequestParams.buildStdParamsFull();
        treeMap.put("method", "getCancelDisplay");
        treeMap.put("service", "CancelMeb");
        treeMap = RequestParams.signParams(treeMap);
        return apiService.fetchLogoffInfoAlt(treeMap);
    }

    public Observable<LogoffInfo> checkIsContinue(String mebId){
        TreeMap<String, String> treeMap = RequestParams.buildStdParamsFull();
        treeMap.put("method", "checkIsContinue");
        treeMap.put("service", "CancelMeb");
        treeMap.put("module", "app");
        // mebid is copied from the standard parameter "u".
        treeMap.put("mebid", treeMap.get("u"));
        treeMap = RequestParams.signParams(treeMap);
        return apiService.fetchLogoffInfoAlt(treeMap);
    }
}
