/*
 * List provider for a plate's violations or unpaid orders. It pages the list, signs the map and
 * sends it through fetchViolationInquiry.
 */
package com.lanlatro.epark.mine.api;

import com.lanlatro.epark.mine.entity.ResViolationInquiryEntity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;

import java.util.TreeMap;

import rx.Observable;

/**
 * 违章查询
 */
public class ViolationInquiryApi extends ModelProvider<ResViolationInquiryEntity> {

    @Override
    public Observable<ResViolationInquiryEntity> requestList(PtrParamInfo requestParamInfo, String curPage, String eachPage) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();

        // methodFlag selects the query. A value of -1 means getIllegalList, with the plate under
        // carnumber; any other value means getPlateArrearOrdersList, with the plate under carnum.
        // For example, methodFlag 0 sends carnum.
        map.put("method", requestParamInfo.methodFlag == -1 ? "getIllegalList" : "getPlateArrearOrdersList");
        map.put("searchtype", "0");

        if (requestParamInfo.methodFlag == -1)
            map.put("carnumber", RequestParams.emptyIfNull(requestParamInfo.carnumber));
        else
            map.put("carnum", RequestParams.emptyIfNull(requestParamInfo.carnumber));

        // Paging is sent the same way for both methods.
        map.put("pageIndex", curPage);
        map.put("pageSize", eachPage);
        map.put("isPage", "1");

        map = RequestParams.signParams(map);
        return apiService.fetchViolationInquiry(map);
    }
}
