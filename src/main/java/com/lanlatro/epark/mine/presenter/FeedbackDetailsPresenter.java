/*
 * Loads one feedback entry by id through ComplaintDetailApi with progress shown and gives it to
 * showFeedback; failures are left to ApiSubscriber.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.mine.api.ComplaintDetailApi;
import com.lanlatro.epark.mine.contract.FeedbackDetailsContract;
import com.lanlatro.epark.mine.entity.ResFeedbackInfo;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

/**
 * 反馈详情：取一条反馈（服务端同时把它的回复记为已读）
 */
public class FeedbackDetailsPresenter extends BasePresenter<FeedbackDetailsContract.View, ComplaintDetailApi> {

    public FeedbackDetailsPresenter(Activity activity, FeedbackDetailsContract.View view, ComplaintDetailApi model) {
        super(activity, view, model);
    }

    /**
     * id is passed to getComplaintDetail unchanged; no null or empty check is made here.
     */
    public void loadFeedbackDetail(String id) {
        Subscription sub = model.getComplaintDetail(id)
                .compose(NetworkTransformers.<ResFeedbackInfo>applySchedulers(true, view))
                .subscribe(new ApiSubscriber<ResFeedbackInfo>(activity, view) {
                    @Override
                    protected void onSuccess(ResFeedbackInfo data) {
                        // The result is dropped when the view is null.
                        if (view != null) view.showFeedback(data);
                    }
                });
        requestManager.add(sub);
    }
}
