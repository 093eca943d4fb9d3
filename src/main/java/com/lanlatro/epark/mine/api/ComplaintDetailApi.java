/*
 * Fetches one complaint by id. The getComplaintDetail method and the id are added to the standard
 * versioned parameters, the map is signed, and fetchFeedback returns an Observable of the
 * ResFeedbackInfo.
 */
package com.lanlatro.epark.mine.api;

import com.lanlatro.epark.mine.entity.ResFeedbackInfo;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 投诉建议详情
 */

public class ComplaintDetailApi extends BaseModel {

    public Observable<ResFeedbackInfo> getComplaintDetail(String id) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "getComplaintDetail");
        map.put("id", id);

        TreeMap<String, String> params = RequestParams.signParams(map);

        return apiService.fetchFeedback(params);
    }
}
