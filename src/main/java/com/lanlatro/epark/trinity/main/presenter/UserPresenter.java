/*
 * Loads the logged-in user's profile for the "my" page, keeps it in userModel and copies its
 * fields into the UserSession singleton. Two view callbacks frame the session update.
 */
package com.lanlatro.epark.trinity.main.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.lanlatro.epark.trinity.main.contract.UserContract;
import com.lanlatro.epark.trinity.main.model.UserRepository;

import rx.Subscription;

/**
 * 功能/模块：我的页面
 * 描述：我的页面业务逻辑
 */

public class UserPresenter extends BasePresenter<UserContract.UserView, UserRepository> {
    //用户信息
    private UserModel userModel;

    public UserPresenter(Activity activity, UserContract.UserView view, UserRepository model) {
        super(activity, view, model);
    }

    private boolean isLoggedIn() {
        return UserSession.getInstance().isLogin();
    }

    /**
     * Null until loadUserInfo succeeds, and null again while a later load is in progress.
     */
    public UserModel getUserModel() {
        return userModel;
    }

    /**
     * Does nothing when no user is logged in. Otherwise it clears userModel before requesting, so
     * readers never see a stale profile during the load.
     */
    public void loadUserInfo() {
        if (!isLoggedIn()) return;
        userModel = null;

        Subscription request = getListHelper().reqUserInfo()
                .compose(NetworkTransformers.applySchedulers(false, view))
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleUserInfo((UserModel) o);
                    }

                    // onUserLoaded runs before the session is updated and onUserUpdated runs after
                    // it, so only the second callback sees session values from this model. A null
                    // integral or couponCount is stored as "0"; balance and discountNum are
                    // converted with String.valueOf.
                    protected void handleUserInfo(UserModel model) {
                        userModel = model;
                        view.onUserLoaded(userModel);
                        //给状态机赋值
                        UserSession.getInstance().setUserPhone(model.getTel());
                        UserSession.getInstance().setNickname(model.getNickname());
                        UserSession.getInstance().setBalance(String.valueOf(model.getBalance()));
                        UserSession.getInstance().setIntegral(model.integral != null ? model.integral : "0");//积分
                        UserSession.getInstance().setCouponCount(model.couponCount != null ? model.couponCount : "0");//优惠券数目
                        UserSession.getInstance().setDiscountNum(String.valueOf(model.discountNum));//记次时数目

                        view.onUserUpdated(model);
                    }
                });
        requestManager.add(request);
    }
}
