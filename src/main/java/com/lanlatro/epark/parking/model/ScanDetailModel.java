/*
 * Builds the signed getOrderDetail request, identifying the order by id, by berth code or by both.
 */
package com.lanlatro.epark.parking.model;

import android.text.TextUtils;

import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 订单详情：按订单ID或泊位编号查询
 */
public class ScanDetailModel extends BaseModel {

    /**
     * @param orderId   订单ID，为空时按泊位编号查询
     * @param type      "1" 为去支付前的查询，"" 为查看
     * @param berthCode 泊位编号，为空时不传
     */
    public Observable<ScanDetailEntity> getScanDetail(String orderId, String type, String berthCode) {
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put("method", "getOrderDetail");
        // Blank values are left out rather than sent empty, and with both blank only method and
        // type go out. For example, ("", "1", "A12") sends berthcode A12 and type 1.
        if (!TextUtils.isEmpty(orderId)) {
            params.put("orderid", orderId);
        }
        if (!TextUtils.isEmpty(berthCode)) {
            params.put("berthcode", berthCode);
        }
        // type is always present and is passed through emptyIfNull.
        params.put("type", RequestParams.emptyIfNull(type));
        return apiService.fetchScanDetail(RequestParams.signParams(params));
    }
}
