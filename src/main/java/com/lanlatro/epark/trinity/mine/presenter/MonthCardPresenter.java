/*
 * Loads one month card's details for the list screen. loadCardInfo builds the request through the
 * model and applies the network schedulers with true and the view. On success it hands the reply
 * to showCardInfo. The subscription is added to requestManager, which is shared with the base
 * presenter.
 */
package com.lanlatro.epark.trinity.mine.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.mine.api.MonthCardApi;
import com.lanlatro.epark.trinity.mine.contract.MonthCardContract;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;

import rx.Subscription;

/**
 * 我的月卡：月卡详情
 */
public class MonthCardPresenter extends BasePresenter<MonthCardContract.MonthCardView, MonthCardApi> {

    public MonthCardPresenter(Activity activity, MonthCardContract.MonthCardView view, MonthCardApi model) {
        super(activity, view, model);
    }

    public void loadCardInfo(String cardCode) {
        Subscription sub = model.getCardInfo(cardCode)
                .compose(NetworkTransformers.<ResMonthCardInfo>applySchedulers(true, view))
                .subscribe(new ApiSubscriber<ResMonthCardInfo>(activity, view) {
                    @Override
                    protected void onSuccess(ResMonthCardInfo info) {
                        // A null view drops the reply without showing anything.
                        if (view != null) view.showCardInfo(info);
                    }
                });
        requestManager.add(sub);
    }
}
