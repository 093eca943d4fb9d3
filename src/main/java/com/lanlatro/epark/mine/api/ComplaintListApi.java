/*
 * Supplies pages of the complaint list to the list framework through ModelProvider.requestList,
 * sending getComplaintList with the page index and size it is given.
 */
package com.lanlatro.epark.mine.api;

import com.lanlatro.epark.mine.entity.ResFeedbackInfo;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;

import java.util.TreeMap;

import rx.Observable;

/**
 * 意见反馈列表
 */

public class ComplaintListApi extends ModelProvider<ResBaseList<ResFeedbackInfo>> {

    /**
     * The request depends only on curPage and eachPage, which are sent as pageIndex and pageSize,
     * with isPage fixed at 1.
     */
    @Override
    public Observable<ResBaseList<ResFeedbackInfo>> requestList(PtrParamInfo requestParamInfo, String curPage, String eachPage) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "getComplaintList");
        map.put("pageIndex", curPage);
        map.put("pageSize", eachPage);
        map.put("isPage", "1");

        TreeMap<String, String> params = RequestParams.signParams(map);

        return apiService.fetchFeedbackList(params);
    }
}
