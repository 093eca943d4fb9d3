/*
 * Builds the two signed requests of roadside parking. getParkPrice asks for a quote for a plate,
 * duration and car type. applyPark submits the parking, optionally as a renewal. Both use
 * putIfNotEmpty, so blank berth, park and coupon values are left out of the request.
 */
package com.lanlatro.epark.parking.model;

import android.text.TextUtils;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 路边停车申请：报价、提交停车
 */
public class FastParkModel extends BaseModel {

    /**
     * 停车报价：可选的付费方式与车辆类型、应付金额、泊位
     *
     * @param minutes   预付时长（分钟）
     * @param berthCode 泊位编号，为空时不传
     * @param parkId    路段ID，为空时不传
     */
    public Observable<ResPark> getParkPrice(String carNum, int minutes, String carType, String berthCode, String parkId) {
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put("method", "getParkPrice");
        params.put("carnum", RequestParams.emptyIfNull(carNum));
        // minutes is always sent as its decimal text, so 30 becomes "30".
        params.put("duration", String.valueOf(minutes));
        params.put("cartype", RequestParams.emptyIfNull(carType));
        putIfNotEmpty(params, "berthcode", berthCode);
        putIfNotEmpty(params, "parkid", parkId);
        return apiService.fetchPark(RequestParams.signParams(params));
    }

    /**
     * 提交停车（续费时延长当前订单）
     *
     * @param payType  1 预付费（从钱包扣款），2 后付费
     * @param minutes  预付时长（分钟），后付费为 0
     * @param couponNo 优惠券编号，为空时不传
     * @param renew    是否为续费
     */
    public Observable<ResBase> applyPark(String carNum, String carType, String payType, int minutes, String couponNo,
                                         String berthCode, String parkId, boolean renew) {
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put("method", "applyPark");
        params.put("carnum", RequestParams.emptyIfNull(carNum));
        params.put("cartype", RequestParams.emptyIfNull(carType));
        params.put("paytype", RequestParams.emptyIfNull(payType));
        // Sent even for postpaid parking, where the caller passes 0 and the server receives "0".
        params.put("duration", String.valueOf(minutes));
        putIfNotEmpty(params, "couponno", couponNo);
        putIfNotEmpty(params, "berthcode", berthCode);
        putIfNotEmpty(params, "parkid", parkId);
        // The renew key is added only for renewals; a normal submission sends no renew field at
        // all.
        if (renew) {
            params.put("renew", "1");
        }
        return apiService.fetchBaseOne(RequestParams.signParams(params));
    }

    /**
     * Skips null or empty values, so optional keys are absent from the request rather than sent
     * empty.
     */
    private static void putIfNotEmpty(TreeMap<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
