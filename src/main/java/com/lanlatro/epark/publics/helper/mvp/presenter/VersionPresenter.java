/*
 * Runs the update check from VersionModel and passes the outcome to UpdateContract.UpdateView,
 * keeping the update that was found in updateInfo for getUpdateInfo. A failure reported by the
 * server clears it, and an exception leaves the previous value.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.contract.UpdateContract;
import com.lanlatro.epark.publics.helper.mvp.model.VersionModel;

import rx.Subscription;

/**
 * 版本更新检查
 */
public class VersionPresenter extends BasePresenter<UpdateContract.UpdateView, VersionModel> {
    /**
     * 最近一次检查到的新版本，没有新版本时为 null
     */
    private ResAppUpdate updateInfo;

    public VersionPresenter(Activity activity, UpdateContract.UpdateView view, VersionModel model) {
        super(activity, view, model);
    }

    /**
     * 检查更新。有新版本回调 onUpdateSuccess，没有新版本或服务端失败回调 onUpdateError，
     * 请求失败回调 initHelper；提示由 view 自己决定是否显示。
     *
     * @param showLoading 是否显示加载框（用户主动检查时为 true）
     */
    public void checkUpdate(boolean showLoading) {
        Subscription sub = model.checkUpdate()
                .compose(NetworkTransformers.<ResAppUpdate>applySchedulers(showLoading, view))
                .subscribe(new ApiSubscriber<ResAppUpdate>(activity, view) {
                    @Override
                    protected void onSuccess(ResAppUpdate result) {
                        // Stored before the view is called, so getUpdateInfo already returns this
                        // result inside onUpdateSuccess.
                        updateInfo = result;
                        if (view != null) view.onUpdateSuccess(result);
                    }

                    @Override
                    protected void onResultFailed(ResAppUpdate result) {
                        // Cleared before onUpdateError, so getUpdateInfo returns null inside that
                        // callback.
                        updateInfo = null;
                        if (view != null) view.onUpdateError(result);
                    }

                    @Override
                    protected void onException(CommonException e) {
                        // updateInfo is left as it was, so getUpdateInfo still returns the last
                        // successful result.
                        if (view != null) view.initHelper();
                    }
                });
        requestManager.add(sub);
    }

    public ResAppUpdate getUpdateInfo() {
        return updateInfo;
    }
}
