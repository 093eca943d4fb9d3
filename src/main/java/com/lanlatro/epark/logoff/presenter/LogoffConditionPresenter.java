/*
 * Loads the logoff tips and checks the logoff conditions for a phone, passing each LogoffInfo
 * result to the view. Both calls follow the same path: a model Observable composed with the
 * network schedulers, then an ApiSubscriber whose onSuccess casts the response to LogoffInfo, then
 * registration with requestManager.
 */
package com.lanlatro.epark.logoff.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.lanlatro.epark.logoff.contract.LogoffConditionContract;
import com.lanlatro.epark.logoff.entity.LogoffInfo;
import com.lanlatro.epark.logoff.model.LogoffInfoModel;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

public class LogoffConditionPresenter extends BasePresenter<LogoffConditionContract.LogoffConditionView,LogoffInfoModel> {

    public LogoffConditionPresenter(Activity activity, LogoffConditionContract.LogoffConditionView view, LogoffInfoModel model) {
        super(activity, view, model);
    }

    /**
     * Only logofftips is passed on. A null value still reaches showTips, which LogoffActivity
     * ignores.
     */
    public void loadLogoffInfo(){
        Subscription subscription = model.getLogoffParamInfo()
                .compose(NetworkTransformers.applySchedulers(true, view))
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object response) {
                        LogoffInfo info = (LogoffInfo) response;
                        onInfo(info);
                    }

                    protected void onInfo(LogoffInfo info){
                        view.showTips(info.logofftips);
                    }
                });
        requestManager.add(subscription);
    }

    /**
     * The phone is captured by the subscriber and returned with the result, so the view can pass
     * the same number on to the application screen.
     */
    public void checkCondition(String phone) {
        Subscription subscription = model.checkLogoffCondition(phone)
                .compose(NetworkTransformers.applySchedulers(true, view))
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object response) {
                        LogoffInfo info = (LogoffInfo) response;
                        onInfo(info);
                    }

                    protected void onInfo(LogoffInfo info){
                        view.showCondition(info, phone);
                    }
                });
        requestManager.add(subscription);
    }
}
