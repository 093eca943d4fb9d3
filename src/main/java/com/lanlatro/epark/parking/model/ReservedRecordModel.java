/*
 * Paged request for the user's reservation records, answered as ResReservedRecord items.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.parking.entity.ResReservedRecord;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 预约记录（分页）
 */
public class ReservedRecordModel extends ModelProvider<ResReservedRecord> {

    @Override
    public Observable<ResReservedRecord> requestList(PtrParamInfo paramInfo, String curPage, String eachPage) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "getBookRecordList");
        map.put("pageIndex", curPage);
        map.put("pageSize", eachPage);
        map.put("isPage", "1");

        // Signed after the method and paging fields are in the map, then sent through
        // fetchReservedRecord.
        TreeMap<String, String> params = RequestParams.signParams(map);
        return apiService.fetchReservedRecord(params);
    }
}
