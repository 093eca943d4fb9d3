/*
 * Loads one arrears record by its ID and drives the BackPayView from the outcome. A successful
 * load marks that a record exists and hands it to the view. A business failure or a network
 * exception switches the view to the no-record state and toasts the error message. The request
 * runs with the loading flag set to true, and its subscription is added to requestManager.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.parking.contract.BackPayContract;
import com.lanlatro.epark.parking.model.BackPayModel;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

/**
 * 欠费补缴详情：查到时显示详情，欠费已不存在（已补缴）时显示空视图及服务端消息
 */
public class BackPayPresenter extends BasePresenter<BackPayContract.BackPayView, BackPayModel> {

    public BackPayPresenter(Activity activity, BackPayContract.BackPayView view, BackPayModel model) {
        super(activity, view, model);
    }

    /**
     * Each callback checks for a null view first and returns without touching the UI, so a result
     * that arrives after the view is gone is dropped.
     */
    public void requestBackDetail(String arrearsId) {
        Subscription sub = model.getBackDetail(arrearsId)
                .compose(NetworkTransformers.<ResBackDetail>applySchedulers(true, view))
                .subscribe(new ApiSubscriber<ResBackDetail>(activity, view) {
                    @Override
                    protected void onSuccess(ResBackDetail result) {
                        if (view == null) {
                            return;
                        }
                        // The "has record" state is set before the detail is passed in, so both
                        // calls always happen together on success.
                        view.showHasBacks(true);
                        view.showBackDetail(result);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        if (view == null) {
                            return;
                        }
                        // onFailure and onException do the same two things: switch to the
                        // no-record state and show the message carried by the CommonException.
                        view.showHasBacks(false);
                        view.showToast(e.getMsg());
                    }

                    @Override
                    protected void onException(CommonException e) {
                        if (view == null) {
                            return;
                        }
                        view.showHasBacks(false);
                        view.showToast(e.getMsg());
                    }
                });
        requestManager.add(sub);
    }
}
