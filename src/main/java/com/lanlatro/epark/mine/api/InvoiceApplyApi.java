/*
 * Sends an invoice application built from a ResInvoiceApply. It picks the server method, then
 * copies the title, email, amount, tax number and the three order-number lists into standard
 * versioned parameters. Finally it signs them and sends them through fetchBaseOne.
 */
package com.lanlatro.epark.mine.api;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.mine.entity.ResInvoiceApply;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 电子发票开票申请Api
 */
public class InvoiceApplyApi extends BaseModel {

    public Observable<ResBase> applyInvoice(ResInvoiceApply params) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();

        //  使用接口调用开票
        if ("yantai".equals("huangdao") || "chuzhou".equals("huangdao") || "huangdao".equals("huangdao") || "htys".equals("huangdao") || "zhenjiang".equals("huangdao") || "zhongshan".equals("huangdao")) {
            map.put("module", "invoice");
            map.put("service", "Invoice");
            map.put("method", "applyInvoiceByInterface");
            map.put("invoicetype", String.valueOf(params.invoicetype));
        }
        //  其他
        else {
            map.put("method", "applyInvoice");
        }

        // A null canton id or name is sent as "0".
        map.put("cantonid", params.cantonid != null ? params.cantonid : "0");
        map.put("cantonname", params.cantonname != null ? params.cantonname : "0");
        map.put("title", params.title);
        map.put("email", params.email);
        map.put("content", params.content);
        map.put("amount", params.amount);
        //  企业代码
        map.put("taxpayernum", RequestParams.emptyIfNull(params.companyCode));
        //  会员订单号
        map.put("monorders", params.monorders);
        //  现金订单号
        map.put("payorders", params.payorders);
        //  电子票订单号
        map.put("ploOrders", params.ploOrders);
        TreeMap<String, String> reqParams = RequestParams.signParams(map);
        return apiService.fetchBaseOne(reqParams);
    }
}
