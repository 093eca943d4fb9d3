/*
 * Supplies one page of the user's month cards to the shared paging helper. requestList adds the
 * page index and page size it receives as strings, plus isPage set to 1, to the standard signed
 * parameters. It returns the request without subscribing to it.
 */
package com.lanlatro.epark.trinity.mine.api;

import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardList;

import java.util.TreeMap;

import rx.Observable;

/**
 * 我的月卡列表（分页）
 */
public class MonthCardListApi extends ModelProvider<ResMonthCardList> {

    @Override
    public Observable<ResMonthCardList> requestList(PtrParamInfo paramInfo, String curPage, String eachPage) {
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put("method", "getMonthCardList");
        params.put("pageIndex", curPage);
        params.put("pageSize", eachPage);
        params.put("isPage", "1");
        return apiService.fetchMonthCardList(RequestParams.signParams(params));
    }
}
