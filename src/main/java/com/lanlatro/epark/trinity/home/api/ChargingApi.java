/*
 * Builds apply-charging requests from the Trinity parameter set instead of the standard set used
 * by the other request classes here. Both methods send the method name applyCharging with the
 * station id. The second method can also add a plate number and a plate type.
 */
package com.lanlatro.epark.trinity.home.api;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class ChargingApi extends BaseModel {
    /**
     * 申请充电
     *
     * @param chargeId 充电站编号
     */
    public Observable<ResBase> applyCharging(String chargeId) {
        TreeMap<String, String> reqParams = RequestParams.buildTrinityParamsWithVersion();
        reqParams.put("method", "applyCharging");
        reqParams.put("chargeid", chargeId);
        TreeMap<String, String> params = RequestParams.signParams(reqParams);
        return apiService.fetchBaseOne(params);
    }

    /**
     * 申请充电
     *
     * @param chargeId 充电站编号
     * @param carNum   车牌号码
     * @param carType  车牌类型
     */
    public Observable<ResBase> applyChargingWithCar(String chargeId, String carNum, String carType) {
        TreeMap<String, String> reqParams = RequestParams.buildTrinityParamsWithVersion();
        reqParams.put("method", "applyCharging");
        reqParams.put("chargeid", chargeId);
        // The plate and type are added only as a pair. If either is null, neither is sent, and the
        // request is the same as applyCharging(chargeId).
        if (carNum != null && carType != null) {
            reqParams.put("carno", carNum);
            reqParams.put("cartype", carType);
        }
        TreeMap<String, String> params = RequestParams.signParams(reqParams);
        return apiService.fetchBaseOne(params);
    }
}
