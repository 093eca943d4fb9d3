/*
 * Drives the SMS step of account cancellation: sendSecurityCode requests a code and stores the
 * returned id, then submitCancel sends the cancellation with that id and the typed code.
 * securityCodeId is the state the two calls share, so with needSms true a send must have succeeded
 * first. An optional CodePresenter learns whether each send worked.
 */
package com.lanlatro.epark.loginoff.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.GetSecurityCodeModel;
import com.lanlatro.epark.loginoff.api.LogoffSmsService;
import com.lanlatro.epark.logoff.entity.LogoffInfo;
import com.lanlatro.epark.loginoff.view.LogoffSmsContract;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.presenter.CodePresenter;

import rx.Subscription;

public class LogoffSmsPresenter extends BasePresenter<LogoffSmsContract.LogoffSmsView, LogoffSmsService> {

    /**
     * Null until a send succeeds; each later success replaces it with the newest id.
     */
    private String securityCodeId;
    /**
     * Optional; every use checks for null, so without setLoadingHelper sends still run and nothing
     * is notified.
     */
    private CodePresenter loadingHelper;

    public LogoffSmsPresenter(Activity activity, LogoffSmsContract.LogoffSmsView view, LogoffSmsService model) {
        super(activity, view, model);
    }

    public void setLoadingHelper(CodePresenter loadingHelper) {
        this.loadingHelper = loadingHelper;
    }

    public void sendSecurityCode(String tel) {
        Subscription subscribe = model.sendSecurityCode(tel,"1")
                .compose(NetworkTransformers.applySchedulers(true, view))
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object model) {
                        handleSendResult((GetSecurityCodeModel)model);
                    }

                    protected void handleSendResult(GetSecurityCodeModel codeModel){
                        if(loadingHelper!=null) loadingHelper.onCodeSent(true);
                        securityCodeId = codeModel.getSecuritycodeid();
                        view.showToast("系统成功将验证码发送到输入的手机号上,请注意查收");
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        // Both failure paths run the ApiSubscriber default handling first, then
                        // report false, matching the true sent on success.
                        super.onFailure(e);
                        if(loadingHelper!=null) loadingHelper.onCodeSent(false);
                    }
                    @Override
                    protected void onException(CommonException e) {
                        super.onException(e);
                        if(loadingHelper!=null) loadingHelper.onCodeSent(false);
                    }
                });
        requestManager.add(subscribe);
    }

    public void submitCancel(String tel, String reason, String securityCode, boolean needSms) {
        // With needSms true and no stored id, it returns without a request or any message. With
        // needSms false it goes on and sends whatever id is stored, null included.
        if((securityCodeId==null||securityCodeId.isEmpty()) && needSms){
            return;
        }
        // delReason is fixed at "1".
        Subscription subscribe = model.cancelAccount(tel, reason, "1", securityCodeId, securityCode)
                .compose(NetworkTransformers.applySchedulers(true, view))
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object model) {
                        handleCancelResult((LogoffInfo) model);
                    }

                    protected void handleCancelResult(LogoffInfo model){
                        // If data is present, only msg is shown. Otherwise msg and
                        // approveMessage both go to showMessages.
                        if(model.data!=null){
                            view.showToast(model.msg);
                        }else {
                            view.showMessages(model.msg, model.approveMessage);
                        }
                    }
                });
        requestManager.add(subscribe);
    }
}
