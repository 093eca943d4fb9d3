/*
 * List provider for the member's invoice records. requestList sends getMebInvoiceList with only
 * the standard versioned parameters, signed, and returns the ResEleInvoiceRecordList from
 * fetchEleInvoiceRecordList. The page arguments do not enter the request.
 */
package com.lanlatro.epark.mine.api;

import com.lanlatro.epark.mine.entity.ResEleInvoiceRecordList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;

import java.util.TreeMap;

import rx.Observable;

/**
 * 开票记录Api
 */
public class InvoiceRecordApi extends ModelProvider<ResEleInvoiceRecordList> {

    @Override
    public Observable<ResEleInvoiceRecordList> requestList(PtrParamInfo requestParamInfo, String curPage, String eachPage) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "getMebInvoiceList");
        TreeMap<String, String> params = RequestParams.signParams(map);
        return apiService.fetchEleInvoiceRecordList(params);
    }
}
