/*
 * Requests the charging-berth data of one park through ChargeBerthApi and passes its data list to
 * NearChargeBerthView. The view goes to applySchedulers as well as to the ApiSubscriber, and the
 * subscription is added to requestManager. Only the success callback is overridden, so failures
 * take ApiSubscriber's own handling.
 */
package com.lanlatro.epark.near.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.trinity.ChargeBerthModel;
import com.lanlatro.epark.near.contract.ChargeBerthContract.NearChargeBerthView;
import com.lanlatro.epark.near.model.ChargeBerthApi;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

/**
 * 充电桩Presenter
 */
public class ChargeBerthPresenter extends BasePresenter<NearChargeBerthView, ChargeBerthApi> {

    public ChargeBerthPresenter(Activity activity, NearChargeBerthView view, ChargeBerthApi model) {
        super(activity, view, model);
    }

    public void loadChargeBerth(String parkId) {
        Subscription subscribe = model.getChargeBerth(parkId).
                compose(NetworkTransformers.applySchedulers(false, view)).
                subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object o) {
                        // ApiSubscriber delivers a plain Object, so the result is cast to
                        // ChargeBerthModel. Only getData() reaches the view, not the wrapper
                        // itself.
                        ChargeBerthModel chargeBerthModel = (ChargeBerthModel) o;
                        handleChargeBerth(chargeBerthModel);

                    }

                    protected void handleChargeBerth(ChargeBerthModel chargeBerthModel) {
                        view.showChargeBerth(chargeBerthModel.getData());
                    }
                });

        requestManager.add(subscribe);

    }
}
