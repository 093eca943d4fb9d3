/*
 * Paged request for parking-lot stop records, answered as StopRecodeInfoNew items.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 停车场停车记录（分页）
 */
public class ParkLotRecordModel extends ModelProvider<ResBaseList<StopRecodeInfoNew>> {

    @Override
    public Observable<ResBaseList<StopRecodeInfoNew>> requestList(PtrParamInfo paramInfo, String curPage, String eachPage) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "getStopRecordList");
        map.put("type", "2");// 1 路边，2 停车场
        map.put("pageIndex", curPage);
        map.put("pageSize", eachPage);
        map.put("isPage", "1");

        TreeMap<String, String> params = RequestParams.signParams(map);
        // Uses the same method as RoadRecordModel, but with type "2" and answered through
        // fetchStopRecordPage.
        return apiService.fetchStopRecordPage(params);
    }
}
