package com.lanlatro.epark.mine.api;

import android.text.TextUtils;

import com.lanlatro.epark.parking.entity.ResReservedStopInfo;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;

import java.util.TreeMap;

import rx.Observable;

/**
 * 预定车位列表ItemApi
 */
public class ReservedAreaApi extends ModelProvider<ResReservedStopInfo> {

    @Override
    public Observable<ResReservedStopInfo> requestList(PtrParamInfo requestParamInfo, String curPage, String eachPage) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "getBookArealist");
        // A blank keyword sends no keyword key at all.
        if (!TextUtils.isEmpty(requestParamInfo.reservedKeyword))
            map.put("keyword", RequestParams.emptyIfNull(requestParamInfo.reservedKeyword));

        // Paged with pageIndex and pageSize only; no isPage flag is sent here.
        map.put("pageIndex", curPage);
        map.put("pageSize", eachPage);

        map = RequestParams.signParams(map);
        return apiService.getBookAreaList(map);
    }
}
