/*
 * Loads the car-services screen data and records clicks on entries. loadCarServices sends one
 * request and shows the banner list and the car-life list from the response. It reports emptiness
 * to HttpCallback through the car-life list only. recordClick sends a click count and ignores the
 * response.
 */
package com.lanlatro.epark.trinity.home.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.HttpCallback;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.lanlatro.epark.trinity.home.api.CarServicesApi;
import com.lanlatro.epark.trinity.home.contract.CarServicesContract.CarServicesView;
import com.lanlatro.epark.trinity.entity.ResCarServicesData;
import com.lanlatro.epark.trinity.entity.ResCarServicesInfo;

import java.util.List;

import rx.Subscription;

public class CarServicesPresenter extends BasePresenter<CarServicesView, CarServicesApi> {

    public CarServicesPresenter(Activity activity, CarServicesView view, CarServicesApi model) {
        super(activity, view, model);
    }

    public void loadCarServices() {
        // The request manager is cleared before the new subscription is added, so each reload
        // starts from an empty manager.
        this.requestManager.clear();
        Subscription sub = this.model.getCarServices()
                .compose(NetworkTransformers.applySchedulers(true, view))
                .subscribe(new HttpCallback(activity, view) {
                    // Holds the car-life list most recently received by this callback. It stays
                    // null until data arrives, so isDataEmpty reports empty before then.
                    private List<ResCarServicesInfo> carLifeList;

                    @Override
                    protected void onDataLoaded(Object o) {
                        handleData((ResCarServicesData) o);
                    }

                    @Override
                    protected boolean isDataEmpty() {
                        // Banners are not counted: a response with banners but no services is
                        // treated as empty.
                        return carLifeList == null || carLifeList.isEmpty();
                    }
                    protected void handleData(ResCarServicesData data) {
                        view.showBanners(data.getAdverlist());
                        carLifeList = data.getCarlifelist();
                        view.showServices(carLifeList);
                    }
                });
        this.requestManager.add(sub);
    }

    /** 点击量统计 */
    public void recordClick(String id) {
        // A null or empty id sends nothing.
        if (!TextUtils.isEmpty(id)) {
            Subscription sub = this.model.sendClickRate(id)
                    .compose(NetworkTransformers.applySchedulers(false, view))
                    .subscribe(new ApiSubscriber(activity, view) {
                        @Override
                        protected void onSuccess(Object o) {
                            handleResult((ResBase) o);
                        }

                        // A successful response needs no handling, because the click count is
                        // fire-and-forget.
                        protected void handleResult(ResBase result) {  }
                    });
            this.requestManager.add(sub);
        }
    }
}
