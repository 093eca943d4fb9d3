/*
 * Drives the nearby-parking screen: paged lists of nearby lots with optional keyword search, the
 * user's current parking orders, the auto-pay state, and toggling an order's lock. Three
 * subscription managers keep the work apart. In this class requestManager holds only the
 * nearby-list request, subscriptionManager holds order and auto-pay loads, and lockManager holds
 * lock toggles. Nearby results build up in nearInfos across pages, pageIndex names the next page
 * to fetch, and searchKeyword records the keyword of the last successful load.
 */
package com.lanlatro.epark.trinity.home.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.rx.subscription.SubscriptionManager;
import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.http.client.HttpClient;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.http.mode.trinity.ParkingLotOrderInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingLotOrderInfoModel;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.config.UrlConfig;
import com.lanlatro.epark.publics.config.api.ParkApiService;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.trinity.home.contract.FastParkLotContract.FastParkLotView;
import com.lanlatro.epark.trinity.home.api.FastParkLotModel;
import com.lanlatro.epark.trinity.home.ui.activity.FastParkLotActivity;
import com.lanlatro.epark.util.analytics.event.EventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import rx.Subscription;

public class FastParkLotPresenter extends BasePresenter<FastParkLotView, FastParkLotModel> {
    /**
     * True only when the last order response reported parking and held at least one order; it
     * stays false until loadParkingOrder succeeds.
     */
    private boolean parking;
    /**
     * This is kept apart from requestManager so requestNearInfos clearing its requests does not
     * cancel the parking-order and auto-pay requests. The reverse holds as well. detach clears it.
     */
    protected SubscriptionManager subscriptionManager = new SubscriptionManager();
    /**
     * Lock requests are kept apart from both managers so list or order reloads do not cancel them.
     */
    private final SubscriptionManager lockManager = new SubscriptionManager();
    /**
     * 是不是第一次触发加载
     */
    private boolean firstLoad = true;
    protected FastParkLotActivity lotActivity;
    /**
     * The same list instance goes to the view on every load. It is cleared for a first page and
     * appended to for later pages, and the getter returns it live.
     */
    private List<NearInfo> nearInfos = new ArrayList<>();
    /**
     * One-based number of the next page to request; reset sets it to 1, and every successful
     * response advances it, even an empty one.
     */
    private int pageIndex = 1;
    private final int pageSize = 20;

    /**
     * 最后一次的关键词搜索
     */
    private String searchKeyword;

    /**
     * 请求次数
     */
    private int requestCount;

    public boolean isParking() {
        return parking;
    }

    public List<NearInfo> getNearInfos() {
        return nearInfos;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public FastParkLotPresenter(FastParkLotActivity activity, FastParkLotView view, FastParkLotModel model) {
        super(activity, view, model);
        lotActivity = activity;
    }

    @Override
    public void detach() {
        subscriptionManager.clear();
        lockManager.clear();
        super.detach();
    }

    /**
     * 加载更多，不使用下拉刷新时，其实调用这个方法刷新
     */
    public void loadMore() {

        // The first call loads page 1 with the loading indicator. Later calls reload only when
        // there is no keyword, pageIndex is 1 or 2 (at most one page loaded) and requestCount is
        // still 0. Every requestNearInfos call increments requestCount, and nothing here resets
        // it.
        if (firstLoad) {
            firstLoad = false;
            requestNearInfos(true, true, "");
        } else if (TextUtils.isEmpty(searchKeyword) && (pageIndex - 1) <= 1 && requestCount < 1) {
            requestNearInfos(false, true, "");
        }

    }

    public void loadParkingOrder() {
        // Clearing first drops a pending order load, and also any pending auto-pay request, since
        // both share this manager.
        subscriptionManager.clear();
        Subscription subscribe = getListHelper().fetchParkingOrders()
                .onBackpressureLatest()
                .compose(NetworkTransformers.applySchedulers(false, view))
                .subscribe(new ApiSubscriber(lotActivity, view) {
                    @Override
                    protected void onException(CommonException exception) {
                    }

                    @Override
                    protected void onFailure(CommonException exception) {
                        view.showError(exception.getMsg());
                        // The page event is logged only when currentPage is not already
                        // "Find_page", so repeated failures record it once until something else
                        // changes currentPage.
                        if (!(lotActivity.currentPage != null && lotActivity.currentPage.equals("Find_page"))) {
                            lotActivity.currentPage = "Find_page";
                            EventTracker.onEvent(lotActivity, lotActivity.currentPage);
                        }
                    }

                    @Override
                    protected void onSuccess(Object o) {
                        handleParkingOrder((ParkingLotOrderInfoModel) o);
                    }

                    protected void handleParkingOrder(ParkingLotOrderInfoModel res) {
                        List<ParkingLotOrderInfo> parkdata = res.parkdata;
                        // For example, isParking() true with an empty or null list gives parking
                        // false and pay-enough true; when there are orders, pay-enough comes from
                        // the first order only.
                        parking = res.isParking() && parkdata != null && !parkdata.isEmpty();
                        view.showParkingOrders(parkdata, parking);
                        if (parking && parkdata != null && !parkdata.isEmpty()) {
                            ParkingLotOrderInfo parkingLotOrderInfo = parkdata.get(0);
                            view.setPayEnough(parkingLotOrderInfo.isPayEnough());
                        } else {
                            view.setPayEnough(true);
                        }
                    }
                });
        subscriptionManager.add(subscribe);
    }


    /**
     * 锁车
     */
    public void lockOrder(final int position, String orderId, String state) {
        // State "1" counts as locked, so the request asks for the opposite: "1" sends lock "2",
        // and anything else, null included, sends "1".
        String locks;
        if (isLocked(state)) {
            locks = "2";
        } else {
            locks = "1";
        }
        TreeMap<String, String> treeMap = RequestParams.buildStdParamsWithVersion();
        treeMap.put("method", "lockOrder");
        treeMap.put("orderid", orderId);
        treeMap.put("lock", locks);
        treeMap = RequestParams.signParams(treeMap);
        final String finalLocks = locks;
        // The call is built directly on HttpClient against UrlConfig.systemUrl rather than through
        // the model, and the activity serves as the loading view.
        Subscription subscribe = HttpClient.getInstance().create(ParkApiService.class, UrlConfig.systemUrl).fetchBaseNinth(treeMap)
                .compose(NetworkTransformers.applySchedulers(true, lotActivity))
                .subscribe(new ApiSubscriber(lotActivity, lotActivity) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((ResBase) o);
                    }

                    protected void handleResult(ResBase res) {
                        // res.state 1 means accepted: the view gets the requested value, otherwise
                        // the old state. For example, state "1" sends "2", and a reply with state
                        // 0 leaves "1" shown. The warning toast appears only when an accepted
                        // request was a lock.
                        if (res.state == 1 && isLocked(finalLocks)) {
                            Toast toast = Toast.makeText(lotActivity, "锁车后，您的车辆将无法驶离停车场", Toast.LENGTH_LONG);
                            showToastRepeatedly(toast, 3000);
                        }
                        view.setLockState(position, res.state == 1 ? finalLocks : state);
                    }

                });
        lockManager.add(subscribe);
    }

    /**
     * One timer shows the toast at once and then every 3000 ms, whatever duration is. A second
     * timer cancels the toast and both timers after duration ms, so with the 3000 passed from
     * lockOrder the stop task fires at about the time of the second show.
     */
    public void showToastRepeatedly(final Toast toast ,int duration) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3000);

        final Timer stopTimer = new Timer();
        stopTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
                stopTimer.cancel();
            }
        }, duration); // 一段时间后消失
    }

    /**
     * 是否锁车
     */
    public boolean isLocked(String lock) {
        // Only the exact string "1" counts as locked; null or any other value is unlocked.
        return "1".equals(lock);
    }

    /**
     * Tracked in subscriptionManager, so the next loadParkingOrder cancels it if it is still
     * pending; failures get ApiSubscriber's default handling.
     */
    public void loadAutoPayState(int parkId) {
        Subscription sub = getListHelper().fetchAutoPayState(parkId)
                .compose(NetworkTransformers.applySchedulers(true, view))
                .subscribe(new ApiSubscriber(lotActivity, view) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleAutoPay((ResAutoPay) o);
                    }

                    protected void handleAutoPay(ResAutoPay res) {
                        view.showAutoPay(res);
                    }

                });
        subscriptionManager.add(sub);
    }

    /**
     * 重新加载附近停车场界面
     */
    public void reloadNearby() {
        // searchKeyword stays null until a list load succeeds, so this does nothing before then.
        // With reset false it fetches page pageIndex and appends it without the loading indicator;
        // for example, after pages 1 and 2 have loaded it requests page 3.
        if (searchKeyword != null) {
            requestNearInfos(false, false, searchKeyword);
        }
    }

    public void searchNearby(@NonNull String searchKeyword) {
        // Restarts at page 1 without the loading indicator. The keyword is recorded only once the
        // response succeeds, so a failed search leaves reloadNearby on the previous keyword.
        requestNearInfos(false, true, searchKeyword);
    }


    /**
     * 加载附近数据
     *
     * @param reset 是否从第一页重新加载
     */
    private void requestNearInfos(boolean showLoading, boolean reset, @NonNull final String searchKeyword) {
        /**
         * 取消所有正在进行的请求
         */
        requestManager.clear();

        // Counts every call, whether or not it succeeds; loadMore reads this count.
        requestCount++;
        LatLng cur = NearInfo.getLocationData();
        // i is the page to request: the current pageIndex, or 1 on reset. Reset also rewinds
        // pageIndex so the response is treated as a first page.
        int i = pageIndex;
        if (reset) {
            pageIndex = 1;
            i = 1;
        }

        // Because of the clear above, a newer call cancels this request, so only the latest list
        // response reaches these handlers.
        Subscription sub = getListHelper().fetchNearInfos(cur, 3000000, searchKeyword, 2, i, pageSize)
                .onBackpressureLatest()
                .compose(NetworkTransformers.applySchedulers(showLoading, view))
                .subscribe(new ApiSubscriber(lotActivity, view) {
                    @Override
                    protected void onResultFailed(Object o) {
                        handleNearInfoFallback((NearInfoData) o);
                    }

                    @Override
                    protected void onSuccess(Object o) {
                        handleNearInfo((NearInfoData) o);
                    }

                    protected void handleNearInfo(NearInfoData res) {
                        FastParkLotPresenter.this.searchKeyword = searchKeyword;
                        List data = res.getData();
                        // First-page status comes from pageIndex, not from reset. For example, a
                        // reset load returning 20 items clears the list, adds the 20 and moves
                        // pageIndex to 2, and the next non-reset call appends page 2.
                        final boolean firstPage = pageIndex == 1;
                        if (firstPage) {
                            nearInfos.clear();
                        }
                        boolean hasData = data != null && !data.isEmpty();
                        if (hasData) {
                            nearInfos.addAll(data);
                        }
                        view.showNearInfos(nearInfos, firstPage);
                        pageIndex++;
                        updateListState(hasData, firstPage);
                        updateLoadingState(true);
                    }

                    protected void handleNearInfoFallback(NearInfoData res) {
                        // Base handling runs first, then the loading state is ended as
                        // unsuccessful.
                        super.onResultFailed(res);
                        updateLoadingState(false);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        // The base failure handling is not called; this ends loading and shows the
                        // server message itself.
                        updateLoadingState(false);
                        view.showError(e.getMsg());
                    }


                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        updateLoadingState(false);
                    }

                });
        requestManager.add(sub);

    }

    private void updateListState(boolean hasData, boolean reset) {
        view.setListState(hasData, reset);
    }

    private void updateLoadingState(boolean success) {
        // Gets true only from a successful page and false from each failure path.
        view.setLoading(success);
    }

}
