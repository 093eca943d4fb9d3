/*
 * Builds the month-card invoice request from standard versioned parameters, method
 * invoiceCardOrder, the buyer fields of ResInvoiceApply and up to two comma-joined order-id lists,
 * then signs it and sends it through apiService.
 */
package com.lanlatro.epark.invoice.model;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.mine.entity.ResInvoiceApply;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class InvoiceApplyApi extends BaseModel {

    public Observable<ResBase> applyInvoice(ResInvoiceApply apply, String roadcardorderid,String parkcardorderid) {
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put("method","invoiceCardOrder");
        params.put("invoicetype",String.valueOf(apply.invoicetype));
        params.put("title",apply.title);
        params.put("email",apply.email);
        params.put("content",apply.content);
        params.put("amount",apply.amount);
        // A null tax number is sent as an empty string rather than leaving the key out.
        params.put("taxpayernum",RequestParams.emptyIfNull(apply.companyCode));

        // Each id list goes out only when non-empty; if both are null, the request carries no
        // order ids.
        if(roadcardorderid!=null && !roadcardorderid.isEmpty()){
            params.put("roadcardorderid",roadcardorderid);
        }
        if(parkcardorderid!=null && !parkcardorderid.isEmpty()){//包月停车卡ID
            params.put("parkcardorderid",parkcardorderid);
        }
        // Signing runs after every put, so all the parameters above are in the map handed to
        // signParams.
        params = RequestParams.signParams(params);
        return apiService.fetchBaseOne(params);
    }
}
