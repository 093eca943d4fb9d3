/*
 * Builds the member coupon list request for the list framework. It sends getMebCouponList plus
 * whichever filters in PtrParamInfo are set, signs the map and sends it through fetchCouponList.
 */
package com.lanlatro.epark.mine.api;

import android.text.TextUtils;

import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;

import java.util.TreeMap;

import rx.Observable;

/**
 * 优惠券列表
 */

public class CouponListApi extends ModelProvider<ResCouponList> {

    @Override
    public Observable<ResCouponList> requestList(PtrParamInfo requestParamInfo, String curPage, String eachPage) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "getMebCouponList");

        // Each filter is added only when it is non-empty, so an unset price, type, status, order
        // id or section id is left out of the request rather than sent as an empty value. Note
        // that couponStatus is sent under the key typestatus.
        if (!TextUtils.isEmpty(requestParamInfo.couponParamPrice))
            map.put("price", RequestParams.emptyIfNull(requestParamInfo.couponParamPrice));
        if (!TextUtils.isEmpty(requestParamInfo.type))
            map.put("type", RequestParams.emptyIfNull(requestParamInfo.type));
        if (!TextUtils.isEmpty(requestParamInfo.couponStatus))
            map.put("typestatus", RequestParams.emptyIfNull(requestParamInfo.couponStatus));
        if (!TextUtils.isEmpty(requestParamInfo.orderid))
            map.put("orderid", RequestParams.emptyIfNull(requestParamInfo.orderid));
        if (!TextUtils.isEmpty(requestParamInfo.sectionid))
            map.put("sectionid", RequestParams.emptyIfNull(requestParamInfo.sectionid));
        // map is replaced by the signed result, which is what fetchCouponList receives.
        map = RequestParams.signParams(map);
        return apiService.fetchCouponList(map);

    }
}
