/*
 * Sends the phone and password through LoginModel.login and records an analytics event for success
 * or failure. On success it hands the result to handleLoginSuccess, inherited from
 * LoginResultPresenter, which updates the session and finishes the activity. Both onFailure and
 * onException call their super handlers first, so the base subscriber's error handling still runs
 * before the event is logged.
 */
package com.lanlatro.epark.login.account;

import android.app.Activity;

import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.http.entity.LoginRegisterInfo;
import com.lanlatro.epark.login.contract.RegisterContract;
import com.lanlatro.epark.login.model.LoginModel;
import com.lanlatro.epark.util.analytics.event.EventTracker;

import rx.Subscription;

/**
 * 登录 逻辑处理类
 */
public class LoginPresenter extends LoginResultPresenter<RegisterContract.RegisterView, LoginModel> {
    public LoginPresenter(Activity activity, RegisterContract.RegisterView view, LoginModel model) {
        super(activity, view, model);
    }

    /**
     * No local validation or encryption happens here; the arguments go to the model as given.
     */
    public void login(String phone, String password) {
        Subscription tmp = model.login(phone, password).compose(NetworkTransformers.applySchedulers(true, view)).subscribe(
                new ApiSubscriber(activity, view) {

                    @Override
                    protected void onSuccess(Object t) {
                        handleLoginResult((LoginRegisterInfo) t);
                    }

                    protected void handleLoginResult(LoginRegisterInfo t) {
                        EventTracker.onEvent(activity, "Login_success");

                        // The event is logged before handleLoginSuccess finishes the activity, so
                        // it is recorded while the activity is still live.
                        handleLoginSuccess(t);
                    }

                    @Override
                    protected void onFailure(CommonException ex) {
                        super.onFailure(ex);
                        EventTracker.onEvent(activity, "Login_fail");
                    }

                    @Override
                    protected void onException(CommonException ex) {
                        super.onException(ex);
                        EventTracker.onEvent(activity, "Login_fail");
                    }
                });
        // Keeps the login request in the presenter's shared requestManager collection.
        requestManager.add(tmp);
    }


}
