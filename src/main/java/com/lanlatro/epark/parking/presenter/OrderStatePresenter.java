/*
 * Fetches the user's current parking order through the list helper. When the attached view is an
 * OrderContract.OrderView, it passes the order on together with the coupon the caller supplied.
 * Any other BaseView holder gets no callback, and business failures are silently ignored. The
 * request runs with the loading flag set to false, and its subscription is kept in requestManager.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.parking.contract.OrderContract;
import com.lanlatro.epark.parking.model.ParkingModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.view.BaseView;

import rx.Subscription;

/**
 * 停车订单状态：查询用户当前的停车订单，连同所用的优惠券交给 OrderContract.OrderView。
 * 订单详情页（OrderContract.View2）也持有它，那里不接收结果。
 */
public class OrderStatePresenter extends BasePresenter<BaseView, ParkingModel> {

    public OrderStatePresenter(Activity activity, BaseView view, ParkingModel model) {
        super(activity, view, model);
    }

    /**
     * @param coupon 当前所用的优惠券，可为 null
     */
    public void loadOrderInfo(final ResCouponEntity coupon) {
        Subscription sub = getListHelper().reqParkingOrders()
                .compose(NetworkTransformers.<ParkingOrderInfoModel>applySchedulers(false, view))
                .subscribe(new ApiSubscriber<ParkingOrderInfoModel>(activity, view) {
                    @Override
                    protected void onSuccess(ParkingOrderInfoModel data) {
                        // The view field is typed as BaseView, so this cast guard is the only
                        // thing that decides whether a result is delivered at all.
                        if (view instanceof OrderContract.OrderView) {
                            ((OrderContract.OrderView) view).onOrderInfoLoaded(data, coupon);
                        }
                    }

                    // Overridden with an empty body so that a failure shows nothing instead of the
                    // default handling.
                    @Override
                    protected void onFailure(CommonException e) {
                        // 没有停车订单（未停车）时不提示
                    }
                });
        requestManager.add(sub);
    }
}
