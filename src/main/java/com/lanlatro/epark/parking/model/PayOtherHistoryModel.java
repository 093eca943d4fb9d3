/*
 * Paged request for orders the user paid for other plates, answered as a list of ResOrderInfo
 * through fetchOrderList.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 代缴记录：当前用户替别的车牌缴过的订单，新的在前，分页
 */
public class PayOtherHistoryModel extends ModelProvider<ResBaseList<ResOrderInfo>> {

    @Override
    public Observable<ResBaseList<ResOrderInfo>> requestList(PtrParamInfo paramInfo, String curPage, String eachPage) {
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put(RequestParams.methodKey, "getPayOtherList");
        params.put("pageIndex", curPage);
        params.put("pageSize", eachPage);
        // The paging parameters are passed as the strings the list helper supplies, together with
        // isPage "1", before signing.
        params.put("isPage", "1");
        return apiService.fetchOrderList(RequestParams.signParams(params));
    }
}
