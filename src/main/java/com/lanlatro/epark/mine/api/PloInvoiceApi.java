/*
 * List provider for roadside orders that can become electronic tickets. requestList sends
 * getPloInvoicingPlans with only the standard versioned parameters, signed, and returns the
 * ResElectronicInvoiceList from fetchElectronicInvoiceList. Its arguments do not enter the
 * request.
 */
package com.lanlatro.epark.mine.api;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;

import java.util.TreeMap;

import rx.Observable;

/**
 * 电子票
 * 获取路边可生成电子票的订单
 */

public class PloInvoiceApi extends ModelProvider<ResElectronicInvoiceList> {

    @Override
    public Observable<ResElectronicInvoiceList> requestList(PtrParamInfo requestParamInfo, String curPage, String eachPage) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "getPloInvoicingPlans");
        TreeMap<String, String> params = RequestParams.signParams(map);
        return apiService.fetchElectronicInvoiceList(params);
    }
}
