/*
 * Drives a two-stage forgotten-password flow. checkPhone validates the number's format, asks the
 * server for its registration status and requests an SMS code only when that status is 2.
 * verifySecurityCode then checks the user's code and opens Forget_TwoStepActivity. The phone and
 * securityCodeId fields carry state between these calls, so verifySecurityCode expects
 * requestSecurityCode to have stored the id returned by the server; otherwise the initial "***"
 * value is sent. An optional CodePresenter is told through onCodeSent whether a code went out.
 */
package com.lanlatro.epark.login.account;

import android.app.Activity;
import android.content.Intent;

import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.http.entity.CheckPhoneEntity;
import com.lanlatro.epark.http.mode.GetSecurityCodeModel;
import com.lanlatro.epark.login.ui.activity.Forget_TwoStepActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.presenter.CodePresenter;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.view.BaseView;
import com.lanlatro.epark.util.StringUtils;

import rx.Subscription;

/**
 * 找回密码 逻辑处理类
 */
public class ForgetPasswordPresenter extends BasePresenter<BaseView, BaseModel> {
    /**
     * Formatted phone number, stored by checkPhone and verifySecurityCode and read by
     * requestSecurityCode and by the intent extra.
     */
    private String phone;
    /**
     * Id of the last code sent. It is replaced after a successful code request and passed on in
     * verifySecurityCode's server call.
     */
    private String securityCodeId = "***";
    /**
     * Optional listener; every use is null-checked, so the presenter works without one.
     */
    private CodePresenter loadingListener;

    public void setLoadingListener(CodePresenter loadingListener) {
        this.loadingListener = loadingListener;
    }

    public ForgetPasswordPresenter(Activity activity, BaseView view, BaseModel model) {
        super(activity, view, model);
    }

    /**
     * 1.先发送网络请求查询号码是否已经注册
     * 0---->没有注册
     * 1---->已经注册 未激活
     * 2---->已经注册 已经激活
     * 其他---->已经注销
     *
     * @param phone
     */
    public void checkPhone(String phone) {
        // Accepts only 11-character strings whose first character is '1', such as '1' followed by
        // ten digits; a 10-digit entry or one starting with '2' is rejected before any request.
        // Length is tested first, so substring(0, 1) never runs on an empty string.
        if (phone.length() != 11 || !"1".equals(phone.substring(0, 1))) {
            view.showToast("手机号码格式错误");
            return;
        }
        // The formatted form is kept for the later code request, while the request below sends the
        // unformatted argument.
        this.phone = StringUtils.formatPhone(phone);
        Subscription tmp = getListHelper().checkPhone(phone).compose(NetworkTransformers.applySchedulers(true, view)).subscribe(new ApiSubscriber(activity, view) {
            @Override
            protected void onSuccess(Object t) {
                handleCheckPhone((CheckPhoneEntity) t);
            }

            protected void handleCheckPhone(CheckPhoneEntity log) {
                // Only status 2 leads on to the code request; 0, 1 and every other value end the
                // flow with a toast.
                if (log.getRegstatus() == 0) {
                    view.showToast("号码没有注册");
                } else if (log.getRegstatus() == 1) {
                    view.showToast("号码没有激活");
                } else if (log.getRegstatus() == 2) {
                    requestSecurityCode();
                } else {
                    //"已经注销"
                    view.showToast("号码已经注销");
                }

            }


        });
        requestManager.add(tmp);
    }

    /**
     * 请求发送验证码
     */
    private void requestSecurityCode() {
        // Uses the stored formatted phone and the value "3", which verifySecurityCode also passes,
        // so both calls in this flow send the same value.
        Subscription tmp = getListHelper().getSecurityCode(phone, "3")
                .compose(NetworkTransformers.applySchedulers(true, view)).subscribe(
                        new ApiSubscriber(activity, view) {

                            @Override
                            protected void onSuccess(Object t) {
                                handleSecurityCode((GetSecurityCodeModel) t);
                            }

                            protected void handleSecurityCode(GetSecurityCodeModel log) {
                                if (loadingListener != null)
                                    loadingListener.onCodeSent(true);

                                // Saving the id here lets the later verifySecurityCode call send
                                // the server's id instead of the initial value.
                                securityCodeId = log.getSecuritycodeid();

                                view.showToast("系统成功将验证码发送到输入的手机号上,请注意查收");
                            }

                            @Override
                            protected void onFailure(CommonException ex) {
                                // This override shows the error message itself and does not call
                                // super.onFailure, whereas onException below keeps the base
                                // handling.
                                view.showToast(ex.getMsg());
                                if (loadingListener != null)
                                    loadingListener.onCodeSent(false);
                            }

                            @Override
                            protected void onException(CommonException ex) {
                                super.onException(ex);
                                if (loadingListener != null)
                                    loadingListener.onCodeSent(false);
                            }
                        });
        requestManager.add(tmp);
    }

    /**
     * 校验验证码
     */
    public void verifySecurityCode(String phone, String securityCode) {
        if (phone.length() != 11 || !"1".equals(phone.substring(0, 1))) {
            view.showToast("手机号码格式错误");
            return;
        }

        this.phone = StringUtils.formatPhone(phone);
        Subscription tmp = getListHelper().verifySecurityCode("3", phone, securityCodeId, securityCode).compose(NetworkTransformers.applySchedulers(true, view)).subscribe(
                new ApiSubscriber(activity, view) {

                    @Override
                    protected void onSuccess(Object t) {
                        handleVerifyResult((ResBase) t);

                    }

                    protected void handleVerifyResult(ResBase t) {
                        // Calls onCodeSent(false) after verification passes, the same call that is
                        // made when sending fails.
                        if (loadingListener != null)
                            loadingListener.onCodeSent(false);

                        //跳转到设置新密码界面
                        activity.startActivityForResult(new Intent(activity, Forget_TwoStepActivity.class).putExtra("phonenun", phone), 1);
                    }

                });
        requestManager.add(tmp);
    }


}
