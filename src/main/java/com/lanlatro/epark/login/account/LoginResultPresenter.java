/*
 * Shared final step for the login and registration presenters; both subclasses call one of these
 * methods after a successful server response. Each method posts true on the "LOGIN_EXIT_FLAG"
 * RxBus tag, copies the phone and nickname into the UserSession singleton, sets RESULT_OK and
 * finishes the activity. Registration also clears the logged-out flag and may pass a result object
 * to RxBus listeners. Login clears any pending MainActivity data and reports the user id to
 * analytics and push.
 */
package com.lanlatro.epark.login.account;

import android.app.Activity;

import com.lanlatro.epark.http.entity.LoginRegisterInfo;
import com.lanlatro.epark.main.common.MainFlags;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.data.UserPreferences;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.push.PushNotifier;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.view.BaseView;
import com.lanlatro.epark.util.analytics.event.EventTracker;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 登录注册最终结果处理类
 */
public class LoginResultPresenter<T extends BaseView, E extends BaseModel> extends BasePresenter<T, E> {
    public LoginResultPresenter(Activity activity, T view, E model) {
        super(activity, view, model);
    }


    /**
     * 处理注册结果，注册成功以后查看是否有服务器返回马上要显示的结果，有就显示，没有就显示返回的提示信息
     *
     * @param model
     */
    public void handleRegisterResult(LoginRegisterInfo model) {
        // Posted before the activity finishes, so subscribers on this tag hear of the success
        // first.
        RxBus.getDefault().post(true, "LOGIN_EXIT_FLAG");

        // actresult is null-checked first. When it asks for a dialog, it is posted on
        // "RX_FLAG_REGISTER_SUCC" and the server msg is not shown as a toast.
        if (model.actresult != null && model.actresult.isShowResultDialog()) {
            RxBus.getDefault().post(model.actresult, "RX_FLAG_REGISTER_SUCC");
        } else {
            view.showToast(model.msg);
        }
        UserSession session = UserSession.getInstance();
        session.setLoggedOut(false);
        session.setUserPhone(model.getUserPhoneNum());
        session.setNickname(model.getNickname());
        activity.setResult(Activity.RESULT_OK);   //设置result
        activity.finish();

    }

    /**
     * 登录成功 开启推送服务
     *
     * @param model
     */
    public void handleLoginSuccess(LoginRegisterInfo model) {
        RxBus.getDefault().post(true, "LOGIN_EXIT_FLAG");
        // Both MainActivity.pendingData and MainFlags.pendingActive are reset only when data is
        // pending, so a successful login discards it.
        if (MainActivity.pendingData != null) {
            MainActivity.pendingData = null;
            MainFlags.pendingActive = false;
        }

        UserSession session = UserSession.getInstance();
        session.setUserPhone(model.getUserPhoneNum());
        session.setNickname(model.getNickname());

        //上报用户ID
        EventTracker.setUserId(session.getUserId());

        //开启推送服务
        if (UserPreferences.isPushEnabled(activity)) {
            // Reads the user id from the session after the phone and nickname were set. Binding is
            // skipped when the push preference is off.
            PushNotifier.bind(activity, session.getUserId());
        }

        activity.setResult(Activity.RESULT_OK);   //设置result
        activity.finish();
    }
}
