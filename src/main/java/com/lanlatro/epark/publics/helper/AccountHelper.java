/*
 * Holds account and city data for the whole process. init fetches the city list asynchronously and
 * replaces the cached list on success. getCityByName searches that list, so it returns null until
 * the fetch has answered. The list is guarded by its own lock because the fetch callback writes it
 * and lookups read it. selectedCity is a plain public field that callers set.
 */
package com.lanlatro.epark.publics.helper;

import android.text.TextUtils;

import com.ecar.ecarnetwork.http.client.HttpClient;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.publics.config.UrlConfig;
import com.lanlatro.epark.publics.config.api.ParkApiService;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.session.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 账号管理：当前账号、可选城市及用户选中的城市
 */
public class AccountHelper {
    /**
     * Created lazily, under the class lock, in getInstance.
     */
    private static AccountHelper instance;

    /**
     * 用户选中的城市，未选择时为 null
     */
    public SelectCityEntity selectedCity;
    private final List<SelectCityEntity> cities = new ArrayList<>();

    public static synchronized AccountHelper getInstance() {
        if (instance == null) {
            instance = new AccountHelper();
        }
        return instance;
    }

    private AccountHelper() {
    }

    /**
     * 启动时加载可选城市列表；加载失败时城市列表为空，不提示
     */
    public void init() {
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put(RequestParams.methodKey, "getCityList");
        // The method key is added before signing, and the signed map replaces params as the map
        // that is sent.
        params = RequestParams.signParams(params);
        HttpClient.getInstance().create(ParkApiService.class, UrlConfig.systemUrl)
                .fetchSelectCity(params)
                .compose(NetworkTransformers.<SelectCityEntity>applySchedulers(false, null))
                .subscribe(new ApiSubscriber<SelectCityEntity>(null, null) {
                    @Override
                    protected void onSuccess(SelectCityEntity result) {
                        synchronized (cities) {
                            // Each successful fetch replaces the list, and null data leaves it
                            // empty; failures leave the previous list untouched.
                            cities.clear();
                            if (result.data != null) {
                                cities.addAll(result.data);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                    }

                    @Override
                    protected void onException(CommonException e) {
                    }
                });
    }

    /**
     * 当前登录的账号（用户id），未登录时为空字符串，不为 null
     */
    public String getAccount() {
        UserSession session = UserSession.getInstance();
        // A logged-out session and a null id both give "", so callers never see null.
        String userId = session.isLogin() ? session.getUserId() : null;
        return userId == null ? "" : userId;
    }

    /**
     * 按名称查找城市，名称可带或不带"市"等后缀；找不到时为 null
     */
    public SelectCityEntity getCityByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        synchronized (cities) {
            for (SelectCityEntity city : cities) {
                // The first city in list order whose full or suffix-stripped name equals name is
                // returned.
                if (name.equals(city.cityname) || name.equals(city.getCitynameClearSuffix())) {
                    return city;
                }
            }
        }
        return null;
    }

    public void setSelectedCity(SelectCityEntity city) {
        // Not checked against the cached list, so any entity or null can be stored.
        this.selectedCity = city;
    }
}
