/*
 * Polls the server every 6 seconds to start a charging session, either by station alone or by
 * station, pile and car, until the reply leaves the pending state. Both polling methods build the
 * same pipeline: an interval drives one request per tick, and the result handler keeps polling
 * while status is 2. It stops on any other status or on a failure, and on status 3 it opens the
 * charging screen and closes this activity with RESULT_OK. The polling subscription lives in
 * requestManager, so clearing that manager is what stops it.
 */
package com.lanlatro.epark.trinity.home.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.home.contract.ChargingContract.ChargingView;
import com.lanlatro.epark.trinity.home.api.ChargingApi;
import com.lanlatro.epark.trinity.home.ui.activity.ChargingActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 充电界面presenter
 */

public class ChargingStatusPresenter extends BasePresenter<ChargingView, ChargingApi> {
    /**
     * Holds the most recent poll; the same subscription is added to requestManager, and the
     * handlers stop it by clearing that manager.
     */
    private Subscription polling;
    /**
     * The polling methods take their ids as parameters, so these fields are read and written only
     * through their accessors.
     */
    private String stationId;
    private String pileCode;

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getPileCode() {
        return pileCode;
    }

    public void setPileCode(String code) {
        this.pileCode = code;
    }

    public ChargingStatusPresenter(Activity activity, ChargingView view, ChargingApi model) {
        super(activity, view, model);
    }

    public void pollChargingStatus(final String stationId) {
        // Clearing first cancels any poll already running, and any other request held in
        // requestManager, so only one poll is live.
        requestManager.clear();
        // Ticks come at 0, 6, 12 s and so on; flatMap starts a request on each tick without
        // waiting for the previous one, so a reply slower than 6 s can overlap the next request.
        polling = Observable.interval(0, 6, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .compose(NetworkTransformers.applySchedulers(true, view))
                .flatMap
                        (
                                new Func1<Long, Observable<ResBase>>()
                                {
                                    @Override
                                    public Observable<ResBase> call(Long aLong)
                                    {
                                        return model.applyCharging(stationId)
                                                .compose(NetworkTransformers.applySchedulers(false, view));
                                    }
                                }
                        )
                .subscribe(new ApiSubscriber(activity, view)
                {
                    @Override
                    protected void onSuccess(Object tResBase)
                    {
                        handleResult((ResBase) tResBase);
                    }

                    protected void handleResult(ResBase tResBase)
                    {
                        // Status 2 means the session is still pending: the progress text is shown
                        // and polling goes on.
                        if (tResBase.status == 2) {
                            view.showStatus("连接中", false);
                            return;
                        }

                        // Any other status ends polling. Status 3 opens ChargingActivity and
                        // finishes with RESULT_OK so the caller sees success; any other value
                        // shows the server's msg and leaves this screen open.
                        requestManager.clear();
                        if (tResBase.status == 3) {
                            ChargingActivity.start(activity);
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        } else {
                            view.showError(tResBase.msg);
                        }
                    }

                    @Override
                    protected void onFailure(CommonException e)
                    {
                        // Runs the base failure handling first, then clears requestManager to
                        // release the poll's subscription.
                        super.onFailure(e);
                        requestManager.clear();
                    }
                });
        requestManager.add(polling);
    }

    /**
     * Same polling loop and status handling as pollChargingStatus, but each tick sends the
     * station, pile and car ids.
     */
    public void pollChargingStatusByIds(final String stationId, final String pileCode, final String carId)
    {
        requestManager.clear();
        polling = Observable.interval(0, 6, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .compose(NetworkTransformers.applySchedulers(true, view))
                .flatMap
                        (
                                new Func1<Long, Observable<ResBase>>()
                                {
                                    @Override
                                    public Observable<ResBase> call(Long aLong)
                                    {
                                        // The three ids are captured once, when the call is made,
                                        // so a later setPileCode does not change a poll that is
                                        // already running.
                                        return model.applyChargingWithCar(stationId,pileCode,carId)
                                                .compose(NetworkTransformers.applySchedulers(false, view));
                                    }
                                }
                        )
                .subscribe(new ApiSubscriber(activity, view)
                {
                    @Override
                    protected void onSuccess(Object tResBase)
                    {
                        handleResult((ResBase) tResBase);
                    }

                    protected void handleResult(ResBase tResBase)
                    {
                        if (tResBase.status == 2) {
                            view.showStatus("连接中", false);
                            return;
                        }

                        // As in pollChargingStatus, every status other than 2 ends the poll before
                        // the result is acted on.
                        requestManager.clear();
                        if (tResBase.status == 3) {
                            ChargingActivity.start(activity);
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        } else {
                            view.showError(tResBase.msg);
                        }
                    }

                    @Override
                    protected void onFailure(CommonException e)
                    {
                        super.onFailure(e);
                        requestManager.clear();
                    }
                });
        requestManager.add(polling);
    }

}
