/*
 * Routes a decoded scan to one of three actions. An order ID opens the order-detail screen with
 * FROM_FLAG_SCAN, and a berth code opens the parking form; both then close the scan screen. A
 * charge-pile code is looked up first. If a pile is found, it goes to the view. On empty input,
 * missing data, failure or exception, a toast is shown and scanning resumes so the user can try
 * again.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.parking.contract.ScanContract;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.parking.ui.activity.ScanParkDetailActivity;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.entity.ResChargePileInfo;

import rx.Subscription;

/**
 * 扫码结果的分发：订单号打开订单详情，车位编号打开停车申请，充电桩编号查询电桩
 */
public class ScanPresenter extends BasePresenter<ScanContract.IView, BaseModel> {

    /**
     * 扫码打开订单详情时的来源标记（详情页据此决定支付类型，并可提示绑定车牌）
     */
    public static final int FROM_FLAG_SCAN = 4;

    public ScanPresenter(Activity activity, ScanContract.IView view, BaseModel model) {
        super(activity, view, model);
    }

    /**
     * 充电桩编号：查到电桩后交给页面，查不到提示并继续扫描
     */
    public void handleChargeCode(String code) {
        // A null or empty code is rejected before any request is made.
        if (TextUtils.isEmpty(code)) {
            view.showToast("无效的充电桩编号");
            view.resumeScan();
            return;
        }
        // The second argument "2" is passed to the list helper as it stands.
        Subscription sub = getListHelper().fetchChargePileInfo(code, "2")
                .compose(NetworkTransformers.applySchedulers(true, view))
                .subscribe(new ApiSubscriber<ResChargePileInfo>(activity, view) {
                    @Override
                    protected void onSuccess(ResChargePileInfo res) {
                        if (view == null) {
                            return;
                        }
                        // A successful response with null data is treated like a miss: a toast,
                        // then scanning resumes.
                        if (res.data != null) {
                            view.onChargePileInfo(res.data);
                        } else {
                            view.showToast("未找到该充电桩");
                            view.resumeScan();
                        }
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        if (view != null) {
                            view.showToast(e.getMsg());
                            view.resumeScan();
                        }
                    }

                    // onException repeats onFailure exactly, so a network error also ends with
                    // scanning resumed.
                    @Override
                    protected void onException(CommonException e) {
                        if (view != null) {
                            view.showToast(e.getMsg());
                            view.resumeScan();
                        }
                    }
                });
        requestManager.add(sub);
    }

    /**
     * 二维码中的订单号：打开订单详情（详情页自己查询订单），关闭扫码页
     */
    public void handleOrderId(String orderId) {
        // No request is made here; the second argument is null and the detail screen runs its own
        // query.
        ScanParkDetailActivity.start(activity, orderId, null, FROM_FLAG_SCAN);
        // Finishing right after the start takes the scan screen out of the back stack.
        activity.finish();
    }

    /**
     * 二维码中的车位编号：打开该车位的停车申请，关闭扫码页
     */
    public void handleBerthCode(String berthCode) {
        // Only the berth code is set, so the other extras are absent. By FastParkActivity's
        // documentation, the berth stays editable because enable defaults to true.
        FastParkActivity.builder().berthCode(berthCode).start(activity);
        activity.finish();
    }
}
