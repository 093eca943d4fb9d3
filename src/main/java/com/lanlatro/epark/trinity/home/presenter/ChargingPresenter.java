/*
 * Loads the current charging order and ends a charging session for the charging screen. loadOrder
 * keeps at most one live order subscription and shows the order together with whether charging is
 * active. endCharging signals the start to the view, then reports at most one outcome per call. A
 * shared isHandle flag lets the first of success, failure, exception, error or completion win.
 */
package com.lanlatro.epark.trinity.home.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.trinity.ChargingOrderInfo;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.home.api.ChargingOrderApi;
import com.lanlatro.epark.trinity.home.contract.ChargingContract.ChargingView;

import rx.Subscription;

public class ChargingPresenter extends BasePresenter<ChargingView, ChargingOrderApi> {

    private Subscription orderSub;

    public ChargingPresenter(Activity activity, ChargingView view, ChargingOrderApi model) {
        super(activity, view, model);
    }

    public void loadOrder() {
        // Unsubscribing the previous order request first means repeated calls hold only the newest one.
        // onBackpressureLatest keeps just the latest order when emissions outpace the subscriber.
        if (orderSub != null) {
            orderSub.unsubscribe();
        }
        Subscription sub = this.getListHelper().getChargingOrder().onBackpressureLatest()
                .compose(NetworkTransformers.applySchedulers(false, view))
                .subscribe(new ApiSubscriber(activity, view) {
            @Override
            protected void onSuccess(Object o) {
                handleOrder((ChargingOrderInfo) o);
            }

            @Override
            protected void onFailure(CommonException e) {
                view.showToast(e.getMsg());
            }

            // Exceptions are swallowed here, so a failed order load shows no toast and leaves the
            // current display unchanged.
            @Override
            protected void onException(CommonException e) {
            }

            protected void handleOrder(ChargingOrderInfo result) {
                // The second argument is the inverse of isNotCharging, so it is true while the
                // order is charging.
                view.showChargingOrder(result, !result.isNotCharging());
            }
        });
        orderSub = sub;
        this.requestManager.add(sub);
    }


    public void endCharging(String orderNo, boolean showLoading) {
        Subscription sub = this.getListHelper().endCharging(orderNo)
                .compose(NetworkTransformers.applySchedulers(showLoading, view))
                .subscribe(new ApiSubscriber(activity, view) {

            // A per-request flag: the first callback that reports an outcome sets it, so the later
            // callbacks stay silent.
            boolean isHandle;

            @Override
            protected void onSuccess(Object o) {
                handleResult((ResBase) o);
            }

            @Override
            protected void onFailure(CommonException e) {
                if (!isHandle) {
                    isHandle = true;
                    String msg = e.getMsg();
                    // An empty server message falls back to a generic retry prompt.
                    view.onEndChargingError(TextUtils.isEmpty(msg) ? "结束充电异常，请重新尝试" : msg);
                }
            }

            @Override
            protected void onException(CommonException e) {
                if (!isHandle) {
                    isHandle = true;
                    String msg = e.getMsg();
                    view.onEndChargingError(TextUtils.isEmpty(msg) ? "结束充电异常，请重新尝试" : msg);
                }
            }

            protected void handleResult(ResBase result) {
                isHandle = true;
                // Status 1 or 4 counts as ended. Any other status is reported as a failure,
                // carrying the server message.
                if (result.status == 1 || result.status == 4) {
                    view.onEndChargingSuccess(result.msg);
                } else {
                    view.onEndChargingFailed(result.msg);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                view.onEndChargingStart();
            }

            @Override
            public void onError(Throwable t) {
                // super.onError runs before the check. If it reaches onFailure or onException,
                // those report first and this fallback stays silent.
                super.onError(t);
                if (!isHandle) {
                    isHandle = true;
                    view.onEndChargingError("结束充电异常，请重新尝试");
                }
            }

            @Override
            public void onCompleted() {
                // A stream that completes with no success, failure or error still gets an outcome:
                // the generic error message.
                super.onCompleted();
                if (!isHandle) {
                    isHandle = true;
                    view.onEndChargingError("结束充电异常，请重新尝试");
                }
            }
        });
        this.requestManager.add(sub);
    }
}
