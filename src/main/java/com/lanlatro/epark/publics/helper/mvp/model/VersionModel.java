/*
 * Builds the app update request: takes the standard parameters that carry the app version, adds
 * the appUpdate method name, signs the map and returns the apiService observable for the caller to
 * subscribe to.
 */
package com.lanlatro.epark.publics.helper.mvp.model;

import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 版本更新
 */
public class VersionModel extends BaseModel {

    /**
     * 检查新版本，服务端按 signParams 带上的 appVersion 判断
     */
    public Observable<ResAppUpdate> checkUpdate() {
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put("method", "appUpdate");
        // The method entry is put before signing, so signParams receives it along with the rest,
        // and the map it returns is the one that is sent.
        params = RequestParams.signParams(params);
        return apiService.fetchAppUpdate(params);
    }
}
