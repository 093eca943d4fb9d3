/*
 * Requests the car-life service data and reports clicks on an entry. Both requests add a method
 * name and the fixed service value "Provider" to the standard versioned parameters, then sign them
 * before calling the service.
 */
package com.lanlatro.epark.trinity.home.api;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.trinity.entity.ResCarServicesData;

import java.util.TreeMap;

import rx.Observable;

public class CarServicesApi extends BaseModel {

    public Observable<ResCarServicesData> getCarServices() {
        TreeMap<String, String> request = RequestParams.buildStdParamsWithVersion();
        request.put("method", "getTzCarLifeShowList");
        request.put("service", "Provider");
        TreeMap<String, String> params = RequestParams.signParams(request);
        return apiService.fetchCarServices(params);
    }

    public Observable<ResBase> sendClickRate(String id) {
        TreeMap<String, String> request = RequestParams.buildStdParamsWithVersion();
        request.put("method", "sendUpdateClickRate");
        request.put("service", "Provider");
        // The entry id is the only per-call value. CarServicesPresenter.recordClick never makes
        // this call for an empty id.
        request.put("id", id);
        TreeMap<String, String> params = RequestParams.signParams(request);
        return apiService.fetchBaseOne(params);
    }
}
