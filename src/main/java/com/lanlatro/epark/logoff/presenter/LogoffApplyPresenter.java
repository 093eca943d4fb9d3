/*
 * Runs the two network steps of a logoff application: it first requests a security code for a
 * phone, then submits the application with that code. The id returned by a successful code request
 * is kept in securityCodeId, and submitApply sends nothing until that id is set, so
 * requestSecurityCode has to succeed first. A CodePresenter, if one is set, is told whether each
 * code request succeeded. Every subscription is handed to requestManager.
 */
package com.lanlatro.epark.logoff.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.lanlatro.epark.http.mode.GetSecurityCodeModel;
import com.lanlatro.epark.logoff.contract.LogoffContract;
import com.lanlatro.epark.logoff.model.LogoffApplyModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.presenter.CodePresenter;

import rx.Subscription;

public class LogoffApplyPresenter extends BasePresenter<LogoffContract.LogoffApplyView,LogoffApplyModel> {

    /**
     * Optional: the success, failure and exception paths all check it for null, so the presenter
     * works without it.
     */
    private CodePresenter codeButtonHelper;
    /**
     * Set only by a successful code request and null until then. A later successful request
     * overwrites it.
     */
    private String securityCodeId;

    public LogoffApplyPresenter(Activity activity, LogoffContract.LogoffApplyView view, LogoffApplyModel model) {
        super(activity, view, model);
    }

    public void setCodeButtonHelper(CodePresenter codeButtonHelper) {
        this.codeButtonHelper = codeButtonHelper;
    }

    /***
     * 请求验证码
     * */
    public void requestSecurityCode(String phone) {
        Subscription subscribe = getListHelper().getSecurityCode(phone, "1")
                .compose(NetworkTransformers.applySchedulers(true, view))
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object response) {
                        // The response is cast to GetSecurityCodeModel, so any other response type
                        // would throw ClassCastException here.
                        GetSecurityCodeModel codeModel = (GetSecurityCodeModel) response;
                        onCodeReceived(codeModel);
                    }

                    protected void onCodeReceived(GetSecurityCodeModel codeModel) {
                        if (codeButtonHelper != null) {
                            codeButtonHelper.onCodeSent(true);
                        }
                        // This id is sent later as securitycodeid; without it submitApply returns
                        // without sending anything.
                        securityCodeId = codeModel.getSecuritycodeid();
                        view.showToast("系统成功将验证码发送到输入的手机号上,请注意查收");
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        // The base error handling runs first, then the helper is given false.
                        super.onFailure(e);
                        if (codeButtonHelper != null) {
                            codeButtonHelper.onCodeSent(false);
                        }
                    }

                    @Override
                    protected void onException(CommonException e) {
                        // Mirrors onFailure for the exception path, so both kinds of error report
                        // false to the helper.
                        super.onException(e);
                        if (codeButtonHelper != null) {
                            codeButtonHelper.onCodeSent(false);
                        }
                    }
                });
        // The subscription is registered with requestManager from the base presenter.
        requestManager.add(subscribe);
    }

    public void submitApply(String phone, String reason, String securityCode) {
        // A null or empty id means no code request has succeeded yet. The call then returns
        // silently, with no message to the view.
        if (securityCodeId == null || securityCodeId.isEmpty()) {
            return;
        }
        // The business type is always "1" here, and the code id is the one from the last
        // successful code request.
        Subscription subscribe = model.applyLogoff(phone, reason, "1", securityCodeId, securityCode)
                .compose(NetworkTransformers.applySchedulers(true, view))
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object response) {
                        ResBase resBase = (ResBase) response;
                        onApplySuccess(resBase);
                    }

                    protected void onApplySuccess(ResBase resBase) {
                        // Only success is handled here; errors go to ApiSubscriber's own handling.
                        // The view gets the server's msg text.
                        view.showMessage(resBase.msg);
                    }
                });
        requestManager.add(subscribe);
    }
}
