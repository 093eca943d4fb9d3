/*
 * Paged request for charging records, answered as a ResBaseList of ChargeRecodeInfoNew through
 * fetchChargeRecordList.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.http.mode.ChargeRecodeInfoNew;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 充电记录（分页）
 */
public class ChargeRecordModel extends ModelProvider<ResBaseList<ChargeRecodeInfoNew>> {

    @Override
    public Observable<ResBaseList<ChargeRecodeInfoNew>> requestList(PtrParamInfo paramInfo, String curPage, String eachPage) {
        // Unlike the other list models here, this one starts from buildTrinityParamsWithVersion, a
        // different base parameter set.
        TreeMap<String, String> map = RequestParams.buildTrinityParamsWithVersion();
        map.put("method", "getChargeRecordList");
        map.put("pageIndex", curPage);
        map.put("pageSize", eachPage);
        map.put("isPage", "1");

        // Signed only after the method and paging fields are all in the map.
        TreeMap<String, String> params = RequestParams.signParams(map);
        return apiService.fetchChargeRecordList(params);
    }
}
