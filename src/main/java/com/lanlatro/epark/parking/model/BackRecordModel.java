/*
 * Pages through the arrears list for one fixed state filter; the list helper calls requestList
 * with the page index and page size as strings.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.parking.entity.ResBackRecord;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 欠费记录列表，按状态筛选（"1" 未补缴），分页
 */
public class BackRecordModel extends ModelProvider<ResBackRecord> {

    /**
     * Set once per instance, so a different filter needs a new model.
     */
    private final String state;

    public BackRecordModel(String state) {
        this.state = state;
    }

    @Override
    public Observable<ResBackRecord> requestList(PtrParamInfo paramInfo, String curPage, String eachPage) {
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put(RequestParams.methodKey, "getArrearsList");
        params.put("state", RequestParams.emptyIfNull(state));
        params.put("pageIndex", curPage);
        params.put("pageSize", eachPage);
        // isPage "1" asks for paging with the page index and size supplied by the caller;
        // everything goes into the map before signing.
        params.put("isPage", "1");
        return apiService.fetchBackRecord(RequestParams.signParams(params));
    }
}
