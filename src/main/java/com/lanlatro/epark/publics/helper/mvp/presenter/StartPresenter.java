/*
 * Asks the server for a web page of the given type, such as a protocol. The optional StartView
 * callback sees the result first; if it does not handle it, the returned url is opened in
 * WebViewActivity, or the server message is shown when there is no url. The callback is read when
 * the response arrives, so it can be set after loadProtocol is called.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.entity.UserProtocolEntity;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.view.BaseView;

import rx.Subscription;

/**
 * 启动页、协议页等的公共逻辑：加载协议网页
 */
public class StartPresenter extends BasePresenter<BaseView, BaseModel> {

    /**
     * 协议加载完成的回调
     */
    public interface StartView {
        /**
         * @return true 表示已自行处理，不再打开网页
         */
        boolean onUserProtocol(String type, UserProtocolEntity entity);
    }

    private StartView callback;

    public StartPresenter(Activity activity, BaseView view, BaseModel model) {
        super(activity, view, model);
    }

    public void setCallback(StartView callback) {
        this.callback = callback;
    }

    /**
     * 加载协议等网页：先交给回调处理，未处理时打开返回的网页地址
     *
     * @param type 网页类型，如 userprotocol、privacypolicy
     */
    public void loadProtocol(final String type) {
        Subscription sub = getListHelper().getUserProtocol(type)
                .compose(NetworkTransformers.<UserProtocolEntity>applySchedulers(true, view))
                .subscribe(new ApiSubscriber<UserProtocolEntity>(activity, view) {
                    @Override
                    protected void onSuccess(UserProtocolEntity entity) {
                        // A callback that returns false falls through to the default handling.
                        if (callback != null && callback.onUserProtocol(type, entity)) {
                            return;
                        }
                        // Checked after the callback, so the callback still receives the result
                        // when there is no activity.
                        if (activity == null) {
                            return;
                        }
                        // An empty url shows the entity's message instead of opening a page.
                        if (TextUtils.isEmpty(entity.url)) {
                            if (view != null) view.showToast(entity.msg);
                        } else {
                            WebViewActivity.start(activity, entity.url);
                        }
                    }
                });
        requestManager.add(sub);
    }
}
