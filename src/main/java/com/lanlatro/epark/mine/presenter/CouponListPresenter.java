/*
 * Loads coupons for an amount, order or road section and keeps the latest response in coupons, so
 * the page can read it later through getCoupons and getUsableCount. Success stores the response
 * and reports true. A failure or an exception clears it and reports false with an empty
 * ResCouponList, so the view always receives a non-null list object.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.mine.api.CouponListApi;
import com.lanlatro.epark.mine.contract.CouponContract;
import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.bean.PtrParamInfo;

import rx.Subscription;

/**
 * 缴费页的优惠券：按应付金额（或订单）查询可用情况，交给 CouponContract.CouponView；
 * 查询失败时交给页面的是空列表
 */
public class CouponListPresenter extends BasePresenter<CouponContract.CouponView, BaseModel> {

    /**
     * Requests use this CouponListApi, not the BaseModel passed to the constructor.
     */
    private final CouponListApi couponListApi = new CouponListApi();
    private ResCouponList coupons;

    public CouponListPresenter(Activity activity, CouponContract.CouponView view, BaseModel model) {
        super(activity, view, model);
    }

    /**
     * @param price     应付金额（元），按订单查询时可为空
     * @param orderId   订单ID，可为空
     * @param sectionId 路段ID，可为空
     */
    public void loadCoupons(String price, String orderId, String sectionId) {
        PtrParamInfo paramInfo = new PtrParamInfo();
        paramInfo.couponParamPrice = price;
        paramInfo.orderid = orderId;
        paramInfo.sectionid = sectionId;
        // The load runs with the progress flag off.
        Subscription sub = couponListApi.requestList(paramInfo, "1", "20")
                .compose(NetworkTransformers.<ResCouponList>applySchedulers(false, view))
                .subscribe(new ApiSubscriber<ResCouponList>(activity, view) {
                    @Override
                    protected void onSuccess(ResCouponList result) {
                        // Stored before the view check, so getCoupons reflects the result even
                        // when the view is gone.
                        coupons = result;
                        if (view != null) {
                            view.onCouponListLoaded(true, result);
                        }
                    }

                    // Both failure paths share failed(), so a business error and a network
                    // exception look the same to the view.
                    @Override
                    protected void onFailure(CommonException e) {
                        failed();
                    }

                    @Override
                    protected void onException(CommonException e) {
                        failed();
                    }
                });
        requestManager.add(sub);
    }

    /**
     * Clearing coupons makes getUsableCount return 0 instead of a count from an earlier successful
     * query.
     */
    private void failed() {
        coupons = null;
        if (view != null) {
            view.onCouponListLoaded(false, new ResCouponList());
        }
    }

    /**
     * 最近一次查询到的优惠券，没有时为 null
     */
    public ResCouponList getCoupons() {
        return coupons;
    }

    /**
     * 可用张数
     */
    public int getUsableCount() {
        // Example: after a failed query coupons is null and this returns 0; after a success it
        // returns the response's usablecount.
        return coupons == null ? 0 : coupons.usablecount;
    }
}
