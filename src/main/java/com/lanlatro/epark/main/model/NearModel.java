/*
 * Builds a signed request that searches parking spots by keyword near a point, and returns the API
 * service's reply as an Observable.
 */
package com.lanlatro.epark.main.model;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.http.mode.SearchResultEntity;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 附近停车点；附近列表由 NearPresenter 经 AccountRepository.fetchNearInfos 请求
 */
public class NearModel extends BaseModel {

    /**
     * 按名称或地址搜索停车点，按与 latLng 的距离由近到远
     */
    public Observable<ResBaseList<SearchResultEntity>> searchPark(String keyword, LatLng latLng) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put(RequestParams.methodKey, "searchPark");
        map.put("keyword", RequestParams.emptyIfNull(keyword));
        // latLng must not be null, since its latitude and longitude are read directly and sent as
        // decimal strings.
        map.put("latitude", String.valueOf(latLng.latitude));
        map.put("longitude", String.valueOf(latLng.longitude));
        return apiService.fetchSearchResult(RequestParams.signParams(map));
    }
}
