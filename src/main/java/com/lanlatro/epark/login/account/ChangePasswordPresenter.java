/*
 * Validates a new password locally, encrypts both the old and the new password with
 * MoneyUtils.encrypt, and sends them through getListHelper().changePassword. The request runs
 * through NetworkTransformers.applySchedulers with the view. Its Subscription is added to the
 * requestManager inherited from BasePresenter. On success the screen records an analytics event,
 * shows the server message, sets RESULT_OK and finishes, so a caller that started it for a result
 * learns of the change.
 */
package com.lanlatro.epark.login.account;

import android.app.Activity;

import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.view.BaseView;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.analytics.event.EventTracker;

import rx.Subscription;

/**
 * 修改密码 逻辑处理类
 */
public class ChangePasswordPresenter extends BasePresenter<BaseView, BaseModel> {
    public ChangePasswordPresenter(Activity activity, BaseView view, BaseModel model) {
        super(activity, view, model);
    }

    public void changePassword(String phone, String origPwd, String newPwd) {
        // The length check runs before the character-class check, so a short password such as
        // "ab1" gets the length toast and never reaches isValidPassword. A null newPwd throws
        // here.
        if (newPwd.length() < 6) {
            view.showToast("登录密码必须超过六位数");
            return;
        }
        if (!MoneyUtils.isValidPassword(newPwd)) {
            view.showToast("密码至少包含字母、数字或符号中的两种字符");
            return;
        }
        String originalPassword = MoneyUtils.encrypt(origPwd);
        String desPassword = MoneyUtils.encrypt(newPwd);
        // Both passwords go to the server only in encrypted form, and the phone is passed as
        // given.
        Subscription tmp = getListHelper().changePassword(phone, originalPassword, desPassword).compose(NetworkTransformers.applySchedulers(true, view)).subscribe(
                new ApiSubscriber(activity, view) {

                    @Override
                    protected void onSuccess(Object t) {
                        handleChangeResult((ResBase) t);
                    }

                    protected void handleChangeResult(ResBase t) {
                        //修改密码成功埋点
                        EventTracker.onEvent(activity, "Me_passwordsucceed");

                        view.showToast(t.msg);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                });
        // Adding the Subscription to requestManager keeps the in-flight request in the presenter's
        // shared collection instead of discarding the handle.
        requestManager.add(tmp);
    }
}
