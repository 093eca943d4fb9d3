/*
 * Requests the member's discount amount. getMebDiscount is added to the standard versioned
 * parameters, the map is signed, and fetchDiscount returns an Observable of ResDiscount.
 */
package com.lanlatro.epark.mine.api;

import com.lanlatro.epark.mine.entity.ResDiscount;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * -优惠金额
 */
public class DiscountApi extends BaseModel {

    public Observable<ResDiscount> getDiscount() {

        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "getMebDiscount");

        TreeMap<String, String> params = RequestParams.signParams(map);

        return apiService.fetchDiscount(params);
    }
}
