/*
 * Wraps the two plate requests used for binding: listing the bound plates and unbinding one. Each
 * builds the standard versioned parameters and sets the method name, adding the plate when
 * unbinding. It then signs the map and returns the service Observable.
 */
package com.lanlatro.epark.trinity.home.api;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class BindCarApi extends BaseModel {

    /**
     * 获取绑定车牌列表
     */
    public Observable<BindCarModel> getBindCarList() {
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put("method", "getBindedCarnumList");
        TreeMap<String, String> sign = RequestParams.signParams(params);
        return apiService.fetchBindCar(sign);
    }

    /**
     * 删除绑定的车牌
     *
     * @param unbindCarNum 车牌号码
     */
    public Observable<ResBase> unbindCar(String unbindCarNum) {
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put("method", "unBindCarnum");
        // The plate number is sent under the key carnum. It is put before signParams, so the
        // signed map carries it.
        params.put("carnum", unbindCarNum);
        TreeMap<String, String> sign = RequestParams.signParams(params);
        return apiService.fetchBaseOne(sign);
    }


}
