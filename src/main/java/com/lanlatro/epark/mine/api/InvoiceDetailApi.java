/*
 * Fetches the detail of one invoice. getMebInvoiceDetail and the invoiceid are added to the
 * standard versioned parameters, the map is signed, and fetchInvoiceDetail returns an Observable
 * of ResInvoiceDetailEntity.
 */
package com.lanlatro.epark.mine.api;

import com.lanlatro.epark.mine.entity.ResInvoiceDetailEntity;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 电子发票Api
 */
public class InvoiceDetailApi extends BaseModel {

    public Observable<ResInvoiceDetailEntity> getInvoiceDetail(String invoiceid) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "getMebInvoiceDetail");
        map.put("invoiceid", invoiceid);

        TreeMap<String, String> params = RequestParams.signParams(map);

        return apiService.fetchInvoiceDetail(params);
    }
}
