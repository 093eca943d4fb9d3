/*
 * Fetches vehicle discounts through DiscountApi with progress shown and passes the response to
 * showDiscounts, or a business failure's message to showError.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.mine.api.DiscountApi;
import com.lanlatro.epark.mine.contract.DiscountContract;
import com.lanlatro.epark.mine.entity.ResDiscount;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

/**
 * 车辆减免
 */
public class DiscountPresenter extends BasePresenter<DiscountContract.DiscountView, DiscountApi> {

    public DiscountPresenter(Activity activity, DiscountContract.DiscountView view, DiscountApi model) {
        super(activity, view, model);
    }

    public void loadDiscounts() {
        Subscription sub = model.getDiscount()
                .compose(NetworkTransformers.<ResDiscount>applySchedulers(true, view))
                .subscribe(new ApiSubscriber<ResDiscount>(activity, view) {
                    @Override
                    protected void onSuccess(ResDiscount discount) {
                        if (view != null) view.showDiscounts(discount);
                    }

                    // Only business failures are turned into showError; exceptions keep
                    // ApiSubscriber's default handling.
                    @Override
                    protected void onFailure(CommonException e) {
                        if (view != null) view.showError(e.getMsg());
                    }
                });
        requestManager.add(sub);
    }
}
