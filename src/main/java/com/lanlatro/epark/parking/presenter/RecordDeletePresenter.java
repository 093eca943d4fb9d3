/*
 * Deletes one parking record on the server. On success it toasts the server message and calls
 * refreshList on the callback passed in, which may be a different object from the presenter's own
 * view. Failures toast the error message. The request shows the loading indicator, and its
 * subscription goes into requestManager.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.parking.model.RecordRequestModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.view.BaseView;

import rx.Subscription;

/**
 * 删除停车记录
 */
public class RecordDeletePresenter extends BasePresenter<RecordDeletePresenter.RecordDeleteView, RecordRequestModel> {

    /**
     * 删除成功后刷新列表
     */
    public interface RecordDeleteView extends BaseView {
        /**
         * This is the only extra method, and it is called only after a successful delete.
         */
        void refreshList();
    }

    public RecordDeletePresenter(Activity activity, RecordDeleteView view, RecordRequestModel model) {
        super(activity, view, model);
    }

    /**
     * @param orderId  订单ID
     * @param type     1 路边，2 停车场
     * @param callback 删除成功后回调 refreshList
     */
    public void deleteRecord(String orderId, String type, final RecordDeleteView callback) {
        // orderId and type are passed to the model as given, with no checking here.
        Subscription sub = model.deleteRecord(orderId, type)
                .compose(NetworkTransformers.<ResBase>applySchedulers(true, view))
                .subscribe(new ApiSubscriber<ResBase>(activity, view) {
                    @Override
                    protected void onSuccess(ResBase result) {
                        // When the view is null, the success path returns early, so the callback
                        // is not refreshed either, even though it is a separate object.
                        if (view == null) {
                            return;
                        }
                        view.showToast(result.msg);
                        // callback is called without a null check, so callers must always pass
                        // one.
                        callback.refreshList();
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        if (view != null) {
                            view.showToast(e.getMsg());
                        }
                    }
                });
        requestManager.add(sub);
    }
}
