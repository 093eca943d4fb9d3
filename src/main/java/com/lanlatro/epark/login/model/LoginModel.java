/*
 * Builds the parameter map for the appLogin request, signs it, and returns the login call's result
 * as an Observable.
 */
package com.lanlatro.epark.login.model;

import com.lanlatro.epark.http.entity.LoginRegisterInfo;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class LoginModel extends BaseModel {

    public Observable<LoginRegisterInfo> login(String account, String password) {
        TreeMap<String, String> params = RequestParams.buildStdParamsFull();
        params.put("method", "appLogin");
        params.put("userPhoneNum", account);
        params.put("userPwd", password);
        // signParams runs after every put, so it sees the complete map; its returned map is the
        // one sent.
        params = RequestParams.signParams(params);
        return apiService.loginRegister(params);
    }
}
