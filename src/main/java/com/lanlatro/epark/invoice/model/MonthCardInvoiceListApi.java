/*
 * Fetches the month-card orders that have no invoice yet: it signs a standard parameter map with
 * method getNoInvoiceCardOrder and calls a MonthCardInvoiceApi created per request against
 * UrlConfig.systemUrl.
 */
package com.lanlatro.epark.invoice.model;

import com.ecar.ecarnetwork.http.client.HttpClient;
import com.lanlatro.epark.api.MonthCardInvoiceApi;
import com.lanlatro.epark.entity.MonthCardInvoiceList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.config.UrlConfig;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;

import java.util.TreeMap;

import rx.Observable;

public class MonthCardInvoiceListApi extends ModelProvider<MonthCardInvoiceList> {
    @Override
    public Observable<MonthCardInvoiceList> requestList(PtrParamInfo pageInfo, String startTime, String endTime) {
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put("method","getNoInvoiceCardOrder");
        params = RequestParams.signParams(params);
        MonthCardInvoiceApi api = HttpClient.getInstance().create(MonthCardInvoiceApi.class, UrlConfig.systemUrl);
        return api.queryMonthCardInvoices(params);
    }
}
