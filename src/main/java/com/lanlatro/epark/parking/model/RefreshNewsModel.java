/*
 * Paged request for parking news, answered as ParkConsuInfo items through fetchConsumeList.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 停车资讯列表（分页）
 */
public class RefreshNewsModel extends ModelProvider<ResBaseList<ParkConsuInfo>> {

    @Override
    public Observable<ResBaseList<ParkConsuInfo>> requestList(PtrParamInfo paramInfo, String curPage, String eachPage) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "getNewsList");
        map.put("pageIndex", curPage);
        // Unlike the other paged models here, it sends no isPage flag, only the page index and
        // size.
        map.put("pageSize", eachPage);

        TreeMap<String, String> params = RequestParams.signParams(map);
        return apiService.fetchConsumeList(params);
    }
}
