/*
 * Polls two data sets for the nearby-parking screen and sends a park tap on to the fast-park
 * screen. loadRoadData and loadBerthRecords each start a chain: a timer of the given delay
 * triggers one request. Every success, failure or exception then schedules the next call 2000 ms
 * later, so each chain repeats until the activity is null or finishing. Each round's subscription
 * goes to requestManager. onParkClick first consults AppUtils.checkLoginOrRedirect, then reuses or
 * refreshes the order info held in MainActivity.parkingOrderInfo before opening FastParkActivity.
 */
package com.lanlatro.epark.near.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.near.contract.RoadContract.RoadView;
import com.lanlatro.epark.near.model.RoadApi;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.util.AppUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

/**
 * description：附近停车
 */

public class NearParkPresenter extends BasePresenter<RoadView, RoadApi> {


    public NearParkPresenter(Activity activity, RoadView view, RoadApi model) {
        super(activity, view, model);
    }

    /**
     * 加载附近停车场，2s刷新一次
     *
     * @param lng
     * @param lat
     * @param parkType
     * @param order
     */
    public void loadRoadData(String lng, String lat, String parkType, String order) {
        // The first round fires after a 0 ms delay, and the subscriber callbacks queue every later
        // round.
        loadRoadDataDelayed(lng, lat, parkType, 0, order);
    }

    /**
     * Each call creates a new one-shot subscription, and the loop comes from the callbacks calling
     * back into this method, not from a repeating timer. Calling loadRoadData twice therefore
     * starts two independent chains, each added to requestManager.
     */
    private void loadRoadDataDelayed(String lng, String lat, String parkType, long delay, String order) {

        // This guard ends the polling: once the activity is finishing, the next scheduled round
        // returns here without subscribing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Observable.timer emits once after the delay, and flatMap swaps that tick for the
        // road-data request, so the request starts only after the delay has passed. The tick value
        // itself is ignored.
        Subscription subscribe = Observable.timer(delay, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<RoadDataModel>>() {
                    @Override
                    public Observable<RoadDataModel> call(Long aLong) {

                        return requestRoadData(aLong);
                    }

                    private Observable<RoadDataModel> requestRoadData(Long aLong) {
                        return model.getRoadData(lng, lat, parkType, order);
                    }

                })
                .compose(NetworkTransformers.applySchedulers(false, view))

                .onBackpressureLatest()
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object o) {
                        RoadDataModel roadDataModel = (RoadDataModel) o;
                        handleRoadData(roadDataModel);
                    }

                    protected void handleRoadData(RoadDataModel roadDataModel) {
                        // The finishing check is repeated because the response can arrive after
                        // the activity has begun to close. Without it, data would be pushed to a
                        // closing view and another round would start.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        view.showRoadData(roadDataModel);
                        // The delay counts from the response, not from the previous start. With
                        // requests taking 300 ms, a new request starts roughly every 2.3 s.
                        loadRoadDataDelayed(lng, lat, parkType, 2000, order);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        // Errors reschedule too, so one failed request does not end the polling,
                        // and the view is not told about the failure.
                        loadRoadDataDelayed(lng, lat, parkType, 2000, order);
                    }

                    @Override
                    protected void onException(CommonException e) {
                        loadRoadDataDelayed(lng, lat, parkType, 2000, order);
                    }

                });

        requestManager.add(subscribe);

    }

    /**
     * 加载泊位信息
     *
     * @param parkId
     * @param type
     */
    public void loadBerthRecords(String parkId, String type) {
        loadBerthRecordsDelayed(parkId, type, 0);
    }

    private void loadBerthRecordsDelayed(String parkId, String type, long delay) {


        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Uses the same timer-then-request pattern as the road data, with onBackpressureLatest
        // placed before flatMap here.
        Subscription sub = Observable.timer(delay, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .flatMap(new Func1<Long, Observable<ResBerthRecord>>() {

                    @Override
                    public Observable<ResBerthRecord> call(Long aLong) {
                        return requestBerthRecords(aLong);
                    }

                    private Observable<ResBerthRecord> requestBerthRecords(Long aLong) {
                        return model.getBerthRecords(parkId, type);
                    }

                })
                .compose(NetworkTransformers.applySchedulers(false, view))
                .subscribe(new ApiSubscriber(activity, view) {

                    @Override
                    protected void onSuccess(Object o) {
                        ResBerthRecord berth = (ResBerthRecord) o;
                        handleBerthRecords(berth);
                    }

                    protected void handleBerthRecords(ResBerthRecord berth) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        // Keep only the first three records
                        if (berth != null && berth.data != null && berth.data.size() > 3) {
                            // Walks backwards from the last index down to 3, so 5 records lose
                            // indexes 4 and 3 and keep 0 to 2. Removing from the end keeps the
                            // remaining indexes stable. The data list must be mutable, because
                            // remove throws on a fixed-size list.
                            for (int i = berth.data.size() - 1; i >= 3; i--) {
                                berth.data.remove(i);
                            }
                        }

                        view.showBerthRecords(berth);
                        loadBerthRecordsDelayed(parkId, type, 2000);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        loadBerthRecordsDelayed(parkId, type, 2000);
                    }

                    @Override
                    protected void onException(CommonException e) {
                        loadBerthRecordsDelayed(parkId, type, 2000);
                    }

                });
        requestManager.add(sub);
    }

    public void onParkClick(final String parkId) {
        // The order check runs only when checkLoginOrRedirect, called with 10, returns false; on
        // true this method does nothing more.
        if (!AppUtils.checkLoginOrRedirect(activity, 10)) {
            checkOrderAndPark(parkId);
        }
    }

    /**
     * 检查订单状态
     *
     * @param parkId
     */
    private void checkOrderAndPark(final String parkId) {
        // MainActivity.parkingOrderInfo is a static field shared beyond this class. If it holds a
        // value whose msg is "未停车", FastParkActivity opens at once. A null cache or any other msg
        // forces a fresh order query first.
        ParkingOrderInfoModel mInfo = MainActivity.parkingOrderInfo;
        if (mInfo == null || !"未停车".equals(mInfo.msg)) {
            Subscription sub = getListHelper()
                    .reqParkingOrders()
                    .compose(NetworkTransformers.applySchedulers(false, view))
                    .subscribe(new ApiSubscriber(activity, view) {

                        @Override
                        protected void onSuccess(Object o) {
                            ParkingOrderInfoModel p = (ParkingOrderInfoModel) o;
                            handleOrderInfo(p);
                        }

                        protected void handleOrderInfo(ParkingOrderInfoModel p) {
                            // Writing the fresh result back into the static cache lets a later tap
                            // skip the query when its msg matches.
                            MainActivity.parkingOrderInfo = p;
                            // FastParkActivity opens when parkdata is null or empty, or when the
                            // first entry's parktype is not "1". If the first entry has parktype
                            // "1", a toast appears and setParkable(false) is called instead. Only
                            // the first entry is examined.
                            if (p.parkdata == null || p.parkdata.size() == 0
                                    || !"1".equals(p.parkdata.get(0).parktype)) {
                                FastParkActivity
                                        .builder()
                                        .parkId(parkId)
                                        .startForResult(activity, 1);
                            } else {
                                view.showToast("您已正在停车");
                                view.setParkable(false);
                            }
                        }

                        @Override
                        protected void onFailure(CommonException e) {
                            // On failure only the error message is shown, and FastParkActivity is
                            // not opened.
                            view.showToast(e.getMsg());
                        }

                        @Override
                        protected void onException(CommonException e) {
                            view.showToast(e.getMsg());
                        }
                    });

            requestManager.add(sub);
        } else {
            FastParkActivity.builder().parkId(parkId).startForResult(activity, 1);
        }
    }


    private boolean isLoggedIn() {
        return UserSession.getInstance().isLogin();
    }

}
