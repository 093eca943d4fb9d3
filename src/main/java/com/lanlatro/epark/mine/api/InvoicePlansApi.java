/*
 * List provider for roadside and off-road orders that can be turned into electronic tickets.
 * requestList chooses the server method from configuration, signs the map and returns the list
 * from fetchElectronicInvoiceList.
 */
package com.lanlatro.epark.mine.api;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;

import java.util.TreeMap;

import rx.Observable;

/**
 * 电子票
 * 获取路边及非路边可生成电子票的订单
 */

public class InvoicePlansApi extends ModelProvider<ResElectronicInvoiceList> {

    @Override
    public Observable<ResElectronicInvoiceList> requestList(PtrParamInfo requestParamInfo, String curPage, String eachPage) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        //  是否需要根据区域分割
        if (ConfigureLoader.getSupport2().isNeedDivideInvoiceArea()) {
            map.put("method", "getInvoicingPlansByCantonid");
            map.put("cantonid", RequestParams.emptyIfNull(requestParamInfo.cantonid));
        } else {
            map.put("method", "getInvoicingPlans");
        }
        TreeMap<String, String> params = RequestParams.signParams(map);
        return apiService.fetchElectronicInvoiceList(params);
    }
}
