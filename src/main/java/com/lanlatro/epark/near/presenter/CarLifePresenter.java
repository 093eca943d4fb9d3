/*
 * Fetches the car-life detail for a map position and passes the result to the view.
 * loadCarLifeDetail packs the coordinates into a PtrParamInfo and requests the detail through
 * getListHelper(). NetworkTransformers schedules the request, and an ApiSubscriber sends either
 * the detail or a failure to CarLifeView. The subscription then goes into requestManager from
 * BasePresenter.
 */
package com.lanlatro.epark.near.presenter;

import android.app.Activity;

import com.baidu.mapapi.model.LatLng;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.near.contract.CarLifeContract.CarLifeView;
import com.lanlatro.epark.near.model.CarLifeApi;
import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.lanlatro.epark.publics.bean.PtrParamInfo;

import rx.Subscription;

/**
 * 车生活Presenter
 */

public class CarLifePresenter extends BasePresenter<CarLifeView, CarLifeApi> {
    public CarLifePresenter(Activity activity, CarLifeView view, CarLifeApi model) {
        super(activity, view, model);
    }

    /**
     * 加载车生活详情
     *
     * @param sourceLatLng
     */
    public void loadCarLifeDetail(LatLng sourceLatLng, int type) {
        // Coordinates are sent as strings, and appending "" turns each double into its decimal
        // text, e.g. 36.07 becomes "36.07".
        PtrParamInfo paramInfo = new PtrParamInfo();
        paramInfo.latitude = sourceLatLng.latitude + "";
        paramInfo.longitude = sourceLatLng.longitude + "";

        Subscription subscription = getListHelper().getCarLifeDetail(paramInfo, "", "")
                .compose(NetworkTransformers.applySchedulers(false, null))
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object o) {
                        ResCarLifeDetailtInfo detailtInfo = (ResCarLifeDetailtInfo) o;
                        handleDetail(detailtInfo);
                    }

                    protected void handleDetail(ResCarLifeDetailtInfo detailtInfo) {
                        view.showCarLifeDetail(detailtInfo);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        // The failure and exception paths both end in onLoadFailed, so the view
                        // sees one failure state whatever went wrong.
                        view.onLoadFailed();
                    }

                    @Override
                    protected void onException(CommonException e) {
                        view.onLoadFailed();
                    }
                });

        // Adds the subscription to the base presenter's requestManager, which every presenter in
        // this package uses for its requests.
        requestManager.add(subscription);
    }
}
