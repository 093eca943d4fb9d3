/*
 * Sends the feedback text through ComplainApi with progress shown and, on success, hands control
 * back to the view. ComplaintActivity answers onComplainResult by closing the page.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.mine.api.ComplainApi;
import com.lanlatro.epark.mine.contract.ComplainContract;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

/**
 * 投诉建议：提交反馈内容
 */
public class ComplainPresenter extends BasePresenter<ComplainContract.ComplainView, ComplainApi> {

    public ComplainPresenter(Activity activity, ComplainContract.ComplainView view, ComplainApi model) {
        super(activity, view, model);
    }

    /**
     * 提交成功先提示服务端的 msg，再回调 onComplainResult；失败由 ApiSubscriber 提示
     */
    public void submit(String content) {
        Subscription sub = model.addComplain(content)
                .compose(NetworkTransformers.<ResBase>applySchedulers(true, view))
                .subscribe(new ApiSubscriber<ResBase>(activity, view) {
                    @Override
                    protected void onSuccess(ResBase result) {
                        // Returning here skips both the toast and the result callback when the
                        // view is gone.
                        if (view == null) return;
                        view.showToast(result.msg);
                        // The toast comes first; ComplaintActivity finishes itself in this
                        // callback.
                        view.onComplainResult();
                    }
                });
        requestManager.add(sub);
    }
}
