/*
 * Loads one charging pile's details by its code and keeps the result for the screen, reporting
 * success or an error through the view. The stored info can be read back with the getter and
 * handed to the static helper, which opens the detail activity and waits for its result.
 */
package com.lanlatro.epark.trinity.home.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.trinity.entity.ResChargePileInfo;
import com.lanlatro.epark.trinity.home.contract.ChargePileDetailContract.ChargePileDetailView;
import com.lanlatro.epark.trinity.home.ui.activity.ChargeDetailActivity;
import com.lanlatro.epark.util.AppUtils;

import rx.Subscription;

/**
 * <p>
 * 充电桩详情presenter
 */

public class ChargePileDetailPresenter extends BasePresenter<ChargePileDetailView, BaseModel> {
    /**
     * Null until a load succeeds; it is set only when a response carries non-null data, so a later
     * failed load keeps the previous value.
     */
    private ResChargePileInfo chargePileInfo;

    public ResChargePileInfo getChargePileInfo() {
        return chargePileInfo;
    }

    public ChargePileDetailPresenter(Activity activity, ChargePileDetailView view, BaseModel model) {
        super(activity, view, model);
    }

    public void loadChargePileInfo(String pileCode) {
        // The subscription is tracked in requestManager below; onBackpressureLatest keeps only the
        // newest response if the subscriber falls behind.
        Subscription sub = getListHelper().fetchChargePileInfo(pileCode, "2")
                .onBackpressureLatest()
                .compose(NetworkTransformers.applySchedulers(true, view))
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object pilesResIds) {
                        handleInfo((ResChargePileInfo) pilesResIds);
                    }

                    protected void handleInfo(ResChargePileInfo res) {
                        if (res.data != null) {
                            chargePileInfo = res.data;
                            view.setLoaded(true);
                        } else {
                            view.showError("获取信息异常");
                        }

                    }

                    // Left empty, so exceptions routed here show nothing, unlike onFailure, which
                    // shows the server message.
                    @Override
                    protected void onException(CommonException e) {
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.showError(e.getMsg());
                    }

                });
        requestManager.add(sub);
    }

    /**
     * Does nothing when pileInfo is null; otherwise it passes the info as a Serializable under the
     * key "data" with request code 3, which the caller's result handling must match.
     */
    public static void openChargeDetail(Activity activity, ResChargePileInfo pileInfo) {
        if (pileInfo != null) {
            Bundle b = new Bundle();
            b.putSerializable("data", pileInfo);
            AppUtils.startTargetActivityForResult(activity, ChargeDetailActivity.class, b, 3);
        }
    }
}
