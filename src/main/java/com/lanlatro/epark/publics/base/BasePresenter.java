/*
 * Base presenter that holds the view, model and activity for one screen. detach() cancels this
 * presenter's requests and drops the activity and view. An AccountRepository is created lazily on
 * first use.
 */
package com.lanlatro.epark.publics.base;

import android.app.Activity;

import com.ecar.ecarnetwork.rx.subscription.SubscriptionManager;
import com.lanlatro.epark.publics.repository.AccountRepository;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 功    能：抽象出的基础presenter类<br>
 * 项目名称：egzp<br>
 */
public abstract class BasePresenter<T extends BaseView, E extends BaseModel> {
    protected T view;//保持了activity，容器视图的实现类
    protected E model;//数据源获取
    protected Activity activity;
    /**
     * Owns this presenter's request subscriptions, so detach() can clear them all at once.
     */
    protected SubscriptionManager requestManager = new SubscriptionManager();

    public BasePresenter() {
    }

    public BasePresenter(Activity activity, T view, E model) {
        this.activity = activity;
        this.view = view;
        this.model = model;
    }

    protected void attachView(T view) {
        this.view = view;
    }

    /**
     * Called by the activity or fragment in onDestroy. After this, view and activity are null, so
     * a late callback that touches them would fail. The model is kept.
     */
    public void detach() {
        requestManager.clear();
        activity = null;
        this.view = null;
    }

    /**
     * 创建module,方便子类定义自己的module初始化参数
     *
     * @return
     */
    protected E createModel() {
        return null;
    }

    protected AccountRepository listHelper;

    /**
     * Lazy getter: the first call creates the repository, and later calls return the same
     * instance.
     */
    protected AccountRepository getListHelper() {
        if (listHelper == null) {
            listHelper = new AccountRepository();
        }
        return listHelper;
    }
}
