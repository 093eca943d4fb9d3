/*
 * Main-screen presenter that passes its activity, view and model to BasePresenter and adds no
 * behaviour of its own.
 */
package com.lanlatro.epark.trinity.main.presenter;

import android.app.Activity;

import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.main.contract.MainContract;
import com.lanlatro.epark.trinity.main.model.MainModel;

/**
 * 功能/模块：主界面
 * 描述：主界面（底部Tab）的 presenter；页面关闭时由 BasisActivity 释放
 */
public class MainPresenter extends BasePresenter<MainContract.MainView, MainModel> {

    public MainPresenter(Activity activity, MainContract.MainView view, MainModel model) {
        super(activity, view, model);
    }
}
