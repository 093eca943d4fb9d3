/*
 * Runs phone registration in three server steps. checkPhone asks for the number's status and
 * requests an SMS code for statuses 0, 1 and 3. register validates the input and verifies the
 * code. finishRegistration then sends the encrypted password and passes the result to
 * handleRegisterResult in LoginResultPresenter. The fields securityCodeId, password and phone
 * carry values from one step's callback to the next, so register needs a prior successful code
 * request unless the local-phone path is taken. requestRegister is protected, so a subclass can
 * swap out the registration call and keep the rest of the chain.
 */
package com.lanlatro.epark.login.account;

import android.app.Activity;
import android.text.TextUtils;

import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.http.entity.CheckPhoneEntity;
import com.lanlatro.epark.http.entity.LoginRegisterInfo;
import com.lanlatro.epark.http.mode.GetSecurityCodeModel;
import com.lanlatro.epark.login.contract.PasswordContract;
import com.lanlatro.epark.login.model.RegisterModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.CodePresenter;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.StringUtils;
import com.lanlatro.epark.util.analytics.event.EventTracker;

import rx.Observable;
import rx.Subscription;

/**
 * 注册 逻辑处理类
 */
public class RegisterPresenter extends LoginResultPresenter<PasswordContract.PasswordView, RegisterModel> {
    /**
     * Null until a code request succeeds; on the normal path doRegister refuses to continue
     * without it.
     */
    private String securityCodeId;
    /**
     * Plain password kept by doRegister and encrypted only when finishRegistration builds the
     * request.
     */
    private String password;
    /**
     * Formatted phone set by doRegister. It is used in the register request and as a fallback
     * number in the result.
     */
    private String phone;
    private CodePresenter loadingListener;

    public void setLoadingListener(CodePresenter loadingListener) {
        this.loadingListener = loadingListener;
    }

    public RegisterPresenter(Activity activity, PasswordContract.PasswordView view, RegisterModel model) {
        super(activity, view, model);
    }

    /**
     * 1.先发送网络请求查询号码是否已经注册
     * 0---->没有注册
     * 1---->已经注册 未激活
     * 3---->已经注销
     * 以上状态请求验证码，其他状态显示返回的提示信息
     *
     * @param phone
     */
    public void checkPhone(String phone) {
        Subscription tmp = getListHelper().checkPhone(phone).compose(NetworkTransformers.applySchedulers(true, view)).subscribe(
                new ApiSubscriber(activity, view) {

                    @Override
                    protected void onSuccess(Object t) {
                        handleCheckPhone((CheckPhoneEntity) t);
                    }

                    protected void handleCheckPhone(CheckPhoneEntity log) {
                        // Statuses 0, 1 and 3 go on to request a code. Any other status, 2 for
                        // example, shows the server's msg and stops.
                        if (log.getRegstatus() != 0 && log.getRegstatus() != 1 && log.getRegstatus() != 3) {
                            view.showToast(log.msg);
                        } else {
                            // 未注册、未激活或已注销的号码请求验证码
                            requestSecurityCode(phone);
                        }

                    }

                });
        requestManager.add(tmp);
    }

    /**
     * 请求发送验证码
     */
    private void requestSecurityCode(String phone) {
        // Sends the raw phone argument, not a formatted copy, with the value "1" that doRegister
        // also passes to verifySecurityCode.
        Subscription tmp = getListHelper().getSecurityCode(phone, "1").compose(NetworkTransformers.applySchedulers(true, view)).subscribe(
                new ApiSubscriber(activity, view) {

                    @Override
                    protected void onSuccess(Object t) {
                        handleSecurityCode((GetSecurityCodeModel) t);

                    }

                    protected void handleSecurityCode(GetSecurityCodeModel log) {
                        if (loadingListener != null)
                            loadingListener.onCodeSent(true);
                        securityCodeId = log.getSecuritycodeid();

                        view.showToast("系统成功将验证码发送到输入的手机号上,请注意查收");
                    }

                    @Override
                    protected void onFailure(CommonException ex) {
                        // A failure here keeps the base onFailure handling and then tells the
                        // listener that no code was sent.
                        super.onFailure(ex);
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
     * 注册验证
     */
    public void register(String phone, String password, String sms) {
        // The public entry always takes the normal path with isLocalPhone false, so a prior code
        // request is required.
        doRegister(phone, password, sms, false);
    }

    /**
     * 注册验证
     * isLocalPhone 为 true 时不要求先获取验证码，验证码校验失败也继续注册
     */
    private void doRegister(String phone, String password, String sms, boolean isLocalPhone) {
        // The fields are assigned before validation, so even a rejected attempt overwrites the
        // stored phone and password.
        this.password = password;
        this.phone = StringUtils.formatPhone(phone);

        // Checks run in a fixed order and stop at the first problem: phone, code id, SMS text,
        // then password rules. For example, an empty sms with a stored id only produces the SMS
        // toast and sends no request.
        if (TextUtils.isEmpty(phone)) {
            view.showToast("请输入手机号码");
            return;
        }
        //判断是否先发了验证码
        if (TextUtils.isEmpty(securityCodeId) && !isLocalPhone) {
            view.showToast("请先获取验证码");
            return;
        }
        if (TextUtils.isEmpty(sms)) {
            view.showToast("请输入验证码");
            return;
        }
        // Only isValidPassword applies here; this path has no separate length check before the
        // request.
        if (!MoneyUtils.isValidPassword(password)) {
            view.showToast("密码至少包含字母、数字或符号中的两种字符");
            return;
        }

        //第二步 请求接口 判断验证码对不对
        Subscription tmp = getListHelper().verifySecurityCode("1", phone, securityCodeId, sms).compose(NetworkTransformers.applySchedulers(true, view)).subscribe(
                new ApiSubscriber(activity, view) {

                    @Override
                    protected void onSuccess(Object t) {
                        handleBaseResult((ResBase) t);
                    }

                    protected void handleBaseResult(ResBase log) {
                        // The code is verified, so registration moves on; finishRegistration reads
                        // the password and phone fields set by doRegister.
                        finishRegistration();
                    }

                    @Override
                    protected void onFailure(CommonException ex) {
                        //本地号码忽略验证码校验结果
                        if (isLocalPhone) {
                            // With isLocalPhone set, a rejected code still leads to registration
                            // and the base failure handling is skipped. onException is not
                            // overridden, so an exception ends the chain on both paths.
                            finishRegistration();
                        } else {
                            super.onFailure(ex);
                        }
                    }

                });
        requestManager.add(tmp);
    }

    /**
     * 注册请求
     *
     * @return
     */
    protected Observable<LoginRegisterInfo> requestRegister(String phone, String password) {
        // Protected hook that returns the model's registration Observable; finishRegistration
        // subscribes to whatever it returns.
        return model.register(phone, password);
    }

    /**
     * 第三步 如果验证码对了，再请求接口
     */
    private void finishRegistration() {
        //加密
        String desPassword = MoneyUtils.encrypt(password);
        // Passes the formatted phone field and the encrypted copy of the stored password.
        Subscription tmp = requestRegister(phone, desPassword).compose(NetworkTransformers.applySchedulers(true, view)).subscribe(
                new ApiSubscriber(activity, view) {

                    @Override
                    protected void onSuccess(Object t) {
                        handleRegisterInfo((LoginRegisterInfo) t);
                    }

                    protected void handleRegisterInfo(LoginRegisterInfo log) {
                        //注册成功埋点
                        EventTracker.onEvent(activity, "Register_success");

                        String phone = log.getUserPhoneNum();
                        // The local variable shadows the field, hence
                        // RegisterPresenter.this.phone. When the server returns no number, the
                        // locally formatted one is used, so handleRegisterResult can still store a
                        // phone in the session.
                        if (phone == null || phone.isEmpty()) {
                            log.setUserPhoneNum(RegisterPresenter.this.phone);
                        }
                        handleRegisterResult(log);

                    }

                    @Override
                    protected void onFailure(CommonException ex) {
                        // Both failure callbacks run the base handling and then log the same
                        // failure event.
                        super.onFailure(ex);
                        //注册失败埋点
                        EventTracker.onEvent(activity, "Register_fail");
                    }

                    @Override
                    protected void onException(CommonException ex) {
                        super.onException(ex);
                        //注册失败埋点
                        EventTracker.onEvent(activity, "Register_fail");
                    }

                });
        requestManager.add(tmp);
    }

}
