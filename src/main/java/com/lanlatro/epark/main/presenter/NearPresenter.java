/*
 * Loads nearby parking spots for a centre point and radius and reports the outcome to a NearView.
 * Each request asks the list helper for the first page of PAGE_SIZE results, runs with the shared
 * schedulers (optionally showing loading), and is added to requestManager. On success the data
 * goes to onNearInfoLoaded. On failure or exception the view shows the message as a toast and then
 * calls clearData.
 */
package com.lanlatro.epark.main.presenter;

import android.app.Activity;

import com.baidu.mapapi.model.LatLng;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.main.contract.NearContract;
import com.lanlatro.epark.main.model.NearModel;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

/**
 * 附近停车点
 */
public class NearPresenter extends BasePresenter<NearContract.NearView, NearModel> {

    /**
     * 一次取最近的这么多个停车点
     */
    private static final int PAGE_SIZE = 20;

    public NearPresenter(Activity activity, NearContract.NearView view, NearModel model) {
        super(activity, view, model);
    }

    /**
     * 加载 center 附近 radius 米内的全部类型停车点
     */
    public void requestNearInfo(boolean showLoading, LatLng center, int radius) {
        // Delegates with systype 0, the value for all types.
        requestNearInfo(showLoading, center, radius, 0);
    }

    /**
     * 加载 center 附近 radius 米内的停车点，由近到远
     *
     * @param systype 0 全部，1 路边，2 停车场，3 充电站
     */
    public void requestNearInfo(boolean showLoading, LatLng center, int radius, int systype) {
        // Without a location nothing is requested; the view only shows the near_no_location toast
        // and keeps its current data.
        if (center == null) {
            view.showToast(activity.getString(R.string.near_no_location));
            return;
        }
        // Fetches page 1 with size PAGE_SIZE (20), so at most the first 20 results are requested.
        Subscription sub = getListHelper().fetchNearInfos(center, radius, null, systype, 1, PAGE_SIZE)
                .compose(NetworkTransformers.applySchedulers(showLoading, view))
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object o) {
                        view.onNearInfoLoaded((NearInfoData) o);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.showToast(e.getMsg());
                        view.clearData();
                    }

                    @Override
                    protected void onException(CommonException e) {
                        view.showToast(e.getMsg());
                        view.clearData();
                    }
                });
        // Adding the subscription to requestManager keeps it tracked together with the presenter's
        // other requests.
        requestManager.add(sub);
    }
}
