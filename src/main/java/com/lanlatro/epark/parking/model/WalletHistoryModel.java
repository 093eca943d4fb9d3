/*
 * Paged wallet history request; the ResRechargeRecord reply also carries the current balance.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.parking.entity.ResRechargeRecord;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 钱包收支记录，新的在前，分页
 */
public class WalletHistoryModel extends ModelProvider<ResRechargeRecord> {

    @Override
    public Observable<ResRechargeRecord> requestList(PtrParamInfo paramInfo, String curPage, String eachPage) {
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put(RequestParams.methodKey, "getWalletHistory");
        params.put("pageIndex", curPage);
        params.put("pageSize", eachPage);
        params.put("isPage", "1");
        // Signed right before the call, after every field is in the map.
        return apiService.fetchRechargeRecord(RequestParams.signParams(params));
    }
}
