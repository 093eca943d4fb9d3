/*
 * Declares the mine-page view callbacks for user data: one before the data is written to the
 * session and one after it, for refreshing the screen.
 */
package com.lanlatro.epark.trinity.main.contract;

import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 功能/模块：我的页面
 * 描述：用户信息的界面回调
 */
public interface UserContract {

    interface UserView extends BaseView {

        /**
         * 用户信息已取到（写入会话之前）
         */
        void onUserLoaded(UserModel userModel);

        /**
         * 用户信息已写入会话，刷新界面（昵称、余额、未读反馈数等）
         */
        void onUserUpdated(UserModel userModel);
    }
}
