/*
 * Builds the signed CancelMeb requests for the SMS step of logoff: sending a code to a phone
 * number and submitting the cancellation with that code. Both add module "app" and a mebid copied
 * from the standard parameter "u", then sign the map last so the signature covers every entry.
 */
package com.lanlatro.epark.loginoff.api;

import com.lanlatro.epark.http.mode.GetSecurityCodeModel;
import com.lanlatro.epark.logoff.entity.LogoffInfo;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class LogoffSmsService extends BaseModel {
    public Observable<LogoffInfo> cancelAccount(String tel, String reason, String delReason, String securitycodeid, String securitycode){
        TreeMap<String, String> treeMap = RequestParams.buildStdParamsFull();
        treeMap.put("method", "cancelMebInfo");
        treeMap.put("module", "app");
        treeMap.put("service", "CancelMeb");
        treeMap.put("tel", tel);
        treeMap.put("reason", reason);
        treeMap.put("delreason", delReason);
        // securitycodeid is the id returned after sendSms, sent together with the code the user
        // typed.
        treeMap.put("securitycodeid", securitycodeid);
        treeMap.put("securitycode", securitycode);
        treeMap.put("mebid", treeMap.get("u"));
        treeMap = RequestParams.signParams(treeMap);
        return apiService.fetchLogoffInfoAlt(treeMap);
    }

    public Observable<GetSecurityCodeModel> sendSecurityCode(String tel,String module) {
        TreeMap<String, String> treeMap = RequestParams.buildStdParamsFull();
        treeMap.put("method", "sendSms");
        treeMap.put("module", "app");
        treeMap.put("service", "CancelMeb");
        treeMap.put("phonenum", tel);
        treeMap.put("mebid", treeMap.get("u"));
        treeMap = RequestParams.signParams(treeMap);
        return apiService.fetchSecurityCode(treeMap);
    }
}
