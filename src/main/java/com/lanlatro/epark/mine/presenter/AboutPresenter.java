/*
 * Holds the activity, the About view and its AboutModel in BasePresenter and adds no requests or
 * state of its own.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.lanlatro.epark.mine.api.AboutModel;
import com.lanlatro.epark.mine.contract.AboutContract;
import com.lanlatro.epark.publics.base.BasePresenter;

/**
 * 关于我们页面的主 presenter；页面的请求由版本与网页两个辅助 presenter 发出
 */
public class AboutPresenter extends BasePresenter<AboutContract.AboutView, AboutModel> {

    public AboutPresenter(Activity activity, AboutContract.AboutView view, AboutModel model) {
        super(activity, view, model);
    }
}
