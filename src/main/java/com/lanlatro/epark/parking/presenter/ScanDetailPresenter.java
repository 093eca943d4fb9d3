/*
 * Backs the order-detail screen. pay() loads an order by ID and either shows it, or hands it to
 * the payment step when the request was a pay action and the view also implements
 * PayContract.View2. The last order that came back with orderInfo is cached in detail. bindPlate
 * reads that cache to bind the order's plate and then marks the cached order as bound. A
 * PayPresenter is created lazily on the first getPayPresenter call.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.parking.contract.OrderContract;
import com.lanlatro.epark.parking.contract.PayContract;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.parking.model.ScanDetailModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.presenter.PayPresenter;

import rx.Subscription;

/**
 * 订单详情（扫码或代缴）：查询订单、绑定车牌、去支付
 */
public class ScanDetailPresenter extends BasePresenter<OrderContract.View2, ScanDetailModel> {

    /**
     * Assigned only in pay's success path when orderInfo is present. A failed or empty query keeps
     * the previous value.
     */
    private ScanDetailEntity detail;
    private OrderStatePresenter orderPresenter;
    private PayPresenter payPresenter;

    public ScanDetailPresenter(Activity activity, OrderContract.View2 view, ScanDetailModel model) {
        super(activity, view, model);
    }

    public void attachOrderPresenter(OrderStatePresenter orderPresenter) {
        this.orderPresenter = orderPresenter;
    }

    /**
     * 最近一次查询到的订单，没有时为 null
     */
    public ScanDetailEntity getDetail() {
        return detail;
    }

    /**
     * 零元订单直接支付用
     */
    public PayPresenter getPayPresenter() {
        // Created on the first call with a null model and then cached, so every later call returns
        // the same instance.
        if (payPresenter == null) {
            payPresenter = new PayPresenter(activity, view, null);
        }
        return payPresenter;
    }

    /**
     * 查询订单。wxState 为 "1" 时是点了立即支付：查到后去支付页；否则只刷新详情
     *
     * @param payType 支付类型（PayActivity.toPayType）
     */
    public void pay(String orderId, final String wxState, String payType) {
        // Only the exact string "1" counts; null or any other value just refreshes. The same flag
        // also decides whether the loading indicator is shown.
        final boolean toPay = "1".equals(wxState);
        // The manager is cleared first, so after this call it holds only the new query.
        // Subscriptions added earlier, including one from bindPlate, are no longer tracked in it.
        requestManager.clear();
        Subscription sub = model.getScanDetail(orderId, wxState, null)
                .compose(NetworkTransformers.applySchedulers(toPay, view))
                .subscribe(new ApiSubscriber<ScanDetailEntity>(activity, view) {
                    @Override
                    protected void onSuccess(ScanDetailEntity entity) {
                        if (view == null) {
                            return;
                        }
                        // A response without orderInfo is treated as an error. It is shown through
                        // showError with the entity and is not cached, so detail keeps its old
                        // value.
                        if (entity.orderInfo == null) {
                            view.showError(entity, false);
                            return;
                        }
                        detail = entity;
                        // Both conditions are needed. If toPay is true but the view is not a
                        // PayContract.View2, the code falls back to showDetail.
                        if (toPay && view instanceof PayContract.View2) {
                            ((PayContract.View2) view).onPayDetail(entity);
                        } else {
                            view.showDetail(entity);
                        }
                    }

                    @Override
                    protected void onResultFailed(ScanDetailEntity entity) {
                        if (view != null) {
                            view.showError(entity, false);
                        }
                    }

                    @Override
                    protected void onException(CommonException e) {
                        if (view != null) {
                            view.showError(null, true);
                        }
                    }
                });
        requestManager.add(sub);
    }

    /**
     * 把订单的车牌绑定到自己名下
     */
    public void bindPlate() {
        // Requires an earlier successful pay(); without a cached order, nothing happens and no
        // request is made.
        if (detail == null || detail.orderInfo == null) {
            return;
        }
        // Passing false, false and empty photo fields makes this a plain binding.
        // VeriCarPresenter.submit, by contrast, passes true together with the photo path and name.
        Subscription sub = getListHelper().bindCarnum(detail.orderInfo.carplate, false, false, "", "")
                .compose(NetworkTransformers.applySchedulers(true, view))
                .subscribe(new ApiSubscriber<ResBase>(activity, view) {
                    @Override
                    protected void onSuccess(ResBase res) {
                        if (view == null) {
                            return;
                        }
                        // The cached order is updated locally, so later reads of getDetail see it
                        // as bound without a new query.
                        detail.orderInfo.isbind = 1;
                        view.hideBindState();
                        view.showToast(res.msg);
                    }
                });
        requestManager.add(sub);
    }

    /**
     * 返回：关闭详情页
     */
    public void goBack() {
        // The null check guards the activity reference before finishing it.
        if (activity != null) {
            activity.finish();
        }
    }
}
