/*
 * Paged request for the user's payment records, answered as ResContributeRecord items through
 * fetchContributeRecord.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.parking.entity.ResContributeRecord;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 缴费记录（分页）
 */
public class ContributeRecordModel extends ModelProvider<ResContributeRecord> {

    @Override
    public Observable<ResContributeRecord> requestList(PtrParamInfo paramInfo, String curPage, String eachPage) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "getPayRecordList");
        map.put("pageIndex", curPage);
        map.put("pageSize", eachPage);
        map.put("isPage", "1");

        // Signed after the method and paging fields are in the map, then handed to apiService.
        TreeMap<String, String> params = RequestParams.signParams(map);
        return apiService.fetchContributeRecord(params);
    }
}
