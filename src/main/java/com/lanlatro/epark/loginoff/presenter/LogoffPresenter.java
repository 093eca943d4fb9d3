/*
 * Runs the two logoff screen requests for LogoffContract.LogoffView: loading the cancel display
 * texts and checking whether cancellation may go on. Each passes through
 * NetworkTransformers.applySchedulers with the view, is subscribed with an ApiSubscriber, and has
 * its Subscription added to requestManager.
 */
package com.lanlatro.epark.loginoff.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.loginoff.api.LogoffInfoService;
import com.lanlatro.epark.logoff.entity.LogoffInfo;
import com.lanlatro.epark.loginoff.view.LogoffContract;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

public class LogoffPresenter extends BasePresenter<LogoffContract.LogoffView, LogoffInfoService> {

    public LogoffPresenter(Activity activity, LogoffContract.LogoffView view, LogoffInfoService model) {
        super(activity, view, model);
    }

    public void loadCancelDisplay() {
        Subscription subscribe = model.getCancelDisplay()
                .compose(NetworkTransformers.applySchedulers(true, view))
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object model) {
                        // The result is cast to LogoffInfo; its tips and copy text go to the view
                        // alongside the whole object.
                        handleDisplay((LogoffInfo) model);
                    }

                    protected void handleDisplay(LogoffInfo model){
                        view.showCancelTips(model.logofftips, model.cancelcopywriting, model);
                    }
                });
        requestManager.add(subscribe);
    }

    public void checkContinue(String mebid) {
        Subscription subscribe = model.checkIsContinue(mebid)
                .compose(NetworkTransformers.applySchedulers(true, view))
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object model) {
                        handleResult((LogoffInfo) model);
                    }

                    protected void handleResult(LogoffInfo model){
                        // The caller's mebid comes back as the second argument, which the view
                        // interface names tips.
                        view.showCancelDisplay(model, mebid);
                    }
                });
        requestManager.add(subscribe);
    }
}
