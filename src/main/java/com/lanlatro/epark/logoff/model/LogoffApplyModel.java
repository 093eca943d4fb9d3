/*
 * Builds the signed logoff application request and returns the server reply as an Observable of
 * ResBase.
 */
package com.lanlatro.epark.logoff.model;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class LogoffApplyModel extends BaseModel {


    /**
     * Every argument is put into the map before signParams, so the signing step sees the full set.
     * The method key names the server action.
     */
    public Observable<ResBase> applyLogoff(String tel, String applyreason, String businesstype, String securitycodeid, String securitycode){
        TreeMap<String, String> params = RequestParams.buildStdParamsFull();
        params.put("method","applyLogoff");
        params.put("tel",tel);
        params.put("applyreason",applyreason);
        params.put("businesstype",businesstype);
        params.put("securitycodeid",securitycodeid);
        params.put("securitycode",securitycode);
        // signParams returns the map that is actually sent, so its result replaces params.
        params = RequestParams.signParams(params);
        return apiService.fetchBaseOne(params);
    }
}
