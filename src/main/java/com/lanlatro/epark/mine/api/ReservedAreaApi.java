/*
 * Handles parking reservation calls. requestList pages through bookable areas with an optional
 * keyword, applyReserve books a free berth in an area for a plate, and cancelReserve cancels a
 * booking by id. Each method builds standard versioned parameters, signs them and sends them
 * through its own apiService fetch.
 */
package com.lanlatro.epark.mine.api;

import android.text.TextUtils;

import com.lanlatro.epark.parking.entity.ResReservedApplyInfo;
import com.lanlatro.epark.parking.entity.ResReservedCancelInfo;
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
        // The keyword is sent only when it is non-empty, so a blank search lists areas without a
        // filter.
        if (!TextUtils.isEmpty(requestParamInfo.reservedKeyword))
            map.put("keyword", RequestParams.emptyIfNull(requestParamInfo.reservedKeyword));

        map.put("pageIndex", curPage);
        map.put("pageSize", eachPage);

        map = RequestParams.signParams(map);
        return apiService.fetchReservedStop(map);
    }

    /**
     * 在区域内为车牌预约一个空闲泊位
     */
    public Observable<ResReservedApplyInfo> applyReserve(String areaId, String carNum) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "applyBookBerth");
        // Both values pass through emptyIfNull, and unlike the keyword they are always put into
        // the map.
        map.put("areaid", RequestParams.emptyIfNull(areaId));
        map.put("carnum", RequestParams.emptyIfNull(carNum));
        return apiService.fetchReservedApply(RequestParams.signParams(map));
    }

    /**
     * 取消预约
     */
    public Observable<ResReservedCancelInfo> cancelReserve(String bookId) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "cancelBookBerth");
        // The signed map is passed straight to fetchReservedCancel, which yields a
        // ResReservedCancelInfo.
        map.put("bookid", RequestParams.emptyIfNull(bookId));
        return apiService.fetchReservedCancel(RequestParams.signParams(map));
    }
}
