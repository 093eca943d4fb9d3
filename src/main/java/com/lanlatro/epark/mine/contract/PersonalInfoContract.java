/*
 * Callbacks for the personal info page: one shows the loaded user data, and two confirm that a
 * nickname change or an avatar upload finished.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 个人信息Contract
 */
public interface PersonalInfoContract {

    interface PersonalInfoView extends BaseView {
        /**
         * 用户信息（手机号、昵称）
         */
        void showUserInfo(UserModel userModel);

        /**
         * 昵称已修改
         */
        void onNickNameChanged(String nickName);

        /**
         * 头像已上传
         */
        void onHeadUploaded();
    }
}
