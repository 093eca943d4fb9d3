/*
 * Reads and changes the auto-pay switch. Both public methods build an Observable<ResAutoPay> and
 * hand it to request, which runs it and passes each successful result to showAutoPay, so the view
 * gets the same response type after a query or after a change.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.mine.api.AutoPayModel;
import com.lanlatro.epark.mine.contract.AutoPayContract;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Observable;
import rx.Subscription;

/**
 * 自动缴费（无感支付）开关：查询与设置，结果交给 showAutoPay
 */
public class AutoPayPresenter extends BasePresenter<AutoPayContract.AutoPayView, AutoPayModel> {

    public AutoPayPresenter(Activity activity, AutoPayContract.AutoPayView view, AutoPayModel model) {
        super(activity, view, model);
    }

    /**
     * 查询当前状态（与停车场无关，parkid 传 0）
     */
    public void loadAutoPayStatus(boolean showProgress) {
        // The query goes through the list helper inherited from BasePresenter, not through model;
        // only the change uses AutoPayModel.
        request(getListHelper().fetchAutoPayState(0), showProgress);
    }

    /**
     * @param newStatus 1 开启，2 关闭
     */
    public void changeAutoPayStatus(int newStatus) {
        // A change always shows progress, whatever the caller's preference for queries.
        request(model.setAutoPay(newStatus), true);
    }

    private void request(Observable<ResAutoPay> observable, boolean showProgress) {
        Subscription sub = observable
                .compose(NetworkTransformers.<ResAutoPay>applySchedulers(showProgress, view))
                .subscribe(new ApiSubscriber<ResAutoPay>(activity, view) {
                    @Override
                    protected void onSuccess(ResAutoPay result) {
                        // view may be null when the response arrives; the result is then dropped.
                        if (view != null) {
                            view.showAutoPay(result);
                        }
                    }
                });
        requestManager.add(sub);
    }
}
