/*
 * Sets a new password without the old one. It applies the same length and character checks used
 * for password changes, encrypts the password and calls changePassword with an empty string in the
 * original-password slot. On success it shows the server msg, or a fixed success text when msg is
 * null or empty. It then returns RESULT_OK and finishes the activity.
 */
package com.lanlatro.epark.login.account;

import android.app.Activity;

import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.login.contract.LoginContract;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.util.MoneyUtils;

import rx.Subscription;

/**
 * 重置密码逻辑处理类
 */
public class ResetPasswordPresenter extends BasePresenter<LoginContract.LoginView, BaseModel> {
    public ResetPasswordPresenter(Activity activity, LoginContract.LoginView view, BaseModel model) {
        super(activity, view, model);
    }

    public void resetPassword(String phone, String password) {
        // Rejects passwords shorter than 6 characters before isValidPassword runs; a null password
        // throws here.
        if (password.length() < 6) {
            view.showToast("登录密码必须超过六位数");
            return;
        }
        if (!MoneyUtils.isValidPassword(password)) {
            view.showToast("密码至少包含字母、数字或符号中的两种字符");
            return;
        }

        String desPassword = MoneyUtils.encrypt(password);
        // The empty original password is the only argument that differs from
        // ChangePasswordPresenter's call to the same helper method.
        Subscription tmp = getListHelper().changePassword(phone, "", desPassword).compose(NetworkTransformers.applySchedulers(true, view)).subscribe(
                new ApiSubscriber(activity, view) {

                    @Override
                    protected void onSuccess(Object t) {
                        handleResetResult((ResBase) t);
                    }

                    protected void handleResetResult(ResBase t) {
                        // Falls back to a fixed message so the toast is never blank, for example
                        // when the server sends an empty msg.
                        view.showToast((t.msg == null || t.msg.isEmpty()) ? "设置成功" : t.msg);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                });
        requestManager.add(tmp);
    }
}
