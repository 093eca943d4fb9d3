/*
 * Changes the user's nickname. modifyNickName and the new value, under the key nickname, are added
 * to the standard versioned parameters, signed, and sent through fetchBaseOne, which yields a
 * ResBase.
 */
package com.lanlatro.epark.mine.api;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 修改昵称
 */

public class NickNameApi extends BaseModel {

    public Observable<ResBase> modifyNickName(String nickName) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "modifyNickName");
        map.put("nickname", nickName);

        TreeMap<String, String> params = RequestParams.signParams(map);

        return apiService.fetchBaseOne(params);
    }

}
