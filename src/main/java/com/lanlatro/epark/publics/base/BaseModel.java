/*
 * Each model instance builds its own ParkApiService in the constructor, using HttpClient against
 * UrlConfig.systemUrl, ready for subclasses to call.
 */
package com.lanlatro.epark.publics.base;

import com.ecar.ecarnetwork.http.client.HttpClient;
import com.lanlatro.epark.publics.config.UrlConfig;
import com.lanlatro.epark.publics.config.api.ParkApiService;

/**
 * 功    能：model的基础类，持有请求接口<br>
 * 项目名称：epark<br>
 */
public class BaseModel {
    /**
     * 所有请求都走 systemUrl 下的 data 接口，子类只需组装签名后的参数再调用它。
     */
    protected ParkApiService apiService;

    public BaseModel() {
        apiService = HttpClient.getInstance().create(ParkApiService.class, UrlConfig.systemUrl);
    }
}
