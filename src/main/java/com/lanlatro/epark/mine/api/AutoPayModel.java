/*
 * Sends the request that switches automatic payment on or off, and returns the server's ResAutoPay
 * reply as an Observable.
 */
package com.lanlatro.epark.mine.api;

import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 自动缴费（无感支付）开关；状态的查询在 AccountRepository.fetchAutoPayState
 */
public class AutoPayModel extends BaseModel {

    /**
     * @param status 1 开启，2 关闭
     */
    public Observable<ResAutoPay> setAutoPay(int status) {
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put(RequestParams.methodKey, "setAutoPay");
        // The status is sent without any check, so callers must pass 1 or 2 themselves.
        params.put("isautopay", String.valueOf(status));
        return apiService.fetchAutoPayAlt(RequestParams.signParams(params));
    }
}
