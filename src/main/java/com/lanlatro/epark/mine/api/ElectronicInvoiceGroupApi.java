/*
 * List provider for invoiceable orders grouped by canton. requestList sends
 * getInvoicingPlansGroupByCanton with only the standard versioned parameters, signed, and returns
 * the ResElectronicInvoiceList from fetchElectronicInvoiceList.
 */
package com.lanlatro.epark.mine.api;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;

import java.util.TreeMap;

import rx.Observable;

/**
 * 电子发票Api
 */
public class ElectronicInvoiceGroupApi extends ModelProvider<ResElectronicInvoiceList> {

    /**
     * The call's arguments do not enter the map, so paging and requestParamInfo leave the request
     * unchanged.
     */
    @Override
    public Observable<ResElectronicInvoiceList> requestList(PtrParamInfo requestParamInfo, String curPage, String eachPage) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "getInvoicingPlansGroupByCanton");
        TreeMap<String, String> params = RequestParams.signParams(map);
        return apiService.fetchElectronicInvoiceList(params);
    }

}
