/*
 * Retrofit GET to "data", with already-encoded query parameters in sorted key order, returning an
 * RxJava Observable of the invoice list.
 */
package com.lanlatro.epark.api;

import com.lanlatro.epark.entity.MonthCardInvoiceList;

import java.util.TreeMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface MonthCardInvoiceApi {

    @GET("data")
    Observable<MonthCardInvoiceList> queryMonthCardInvoices(@QueryMap(encoded = true) TreeMap<String, String> params);
}
