/*
 * Drives the home screen. It loads a base-info model from the server, keeps it in a static field
 * that every instance shares, and pushes its parts into the home configuration items and the view.
 * refreshNow starts a full load. After each success, scheduleRefresh posts message 0 to a Handler,
 * which starts a timed refresh every refreshInterval milliseconds while road parking, parking lot
 * or charging is available. A timed refresh applies the model again only when one of those three
 * availabilities has changed since the last apply, as tracked by the was* flags. detach stops the
 * timer, clears the pay-countdown request and dismisses the bind-plates dialog.
 */
package com.lanlatro.epark.trinity.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.ecar.ecarnetwork.rx.subscription.SubscriptionManager;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.data.UserPreferences;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.HomeConfigure;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.ActInfo;
import com.lanlatro.epark.http.mode.trinity.ArticleMapInfo;
import com.lanlatro.epark.http.mode.trinity.BannerMapInfo;
import com.lanlatro.epark.http.mode.trinity.BaseInfoModel;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.NewsflashInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.ui.activity.PayResultCountDownActivity;
import com.lanlatro.epark.parking.ui.activity.ScanActivity;
import com.lanlatro.epark.parking.ui.dialog.AddCarDialog;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.view.BaseView;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.trinity.home.ui.activity.ChargingActivity;
import com.lanlatro.epark.trinity.main.contract.MainContract;
import com.lanlatro.epark.trinity.main.model.HomeRepository;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.analytics.event.EventTracker;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;

/**
 * 功能/模块：主页
 * 描述：主页业务处理
 */

public class HomePresenter extends BasePresenter<MainContract.MainView, HomeRepository> {
    /**
     * User ids that have already been shown the bind-plates prompt by this instance. It is created
     * on the first logged-in apply, and an id is added right after its prompt, so each user is
     * prompted at most once per presenter.
     */
    private Set<String> shownBindPlates;
    /**
     * Static, so the last applied model is seen by the static getters and by every HomePresenter.
     * It stays null until the first applyBaseInfo.
     */
    private static BaseInfoModel baseInfo;
    /**
     * Tracks only the parking-order request of checkPayCountDown, which clears it before each new
     * request; detach clears it as well.
     */
    private SubscriptionManager subscriptions = new SubscriptionManager();
    /**
     * Created by the first scheduleRefresh and set to null by detach. Message 0 is the only
     * message it posts or removes.
     */
    private Handler refreshHandler;//刷新数据
    /**
     * These three flags hold the availability recorded after the last applyBaseInfo from a load.
     * handleSuccess compares a timed refresh's model against them to decide whether to apply it
     * again.
     */
    private boolean wasRoadParking = false;//路边停车是否可用
    private boolean wasParkingLot = false;//停车场是否可用
    private boolean wasCharging = false;//充电是否可用
    /**
     * Read once in the constructor. Every set*Items method writes show flags and data into items
     * of this configuration and does nothing when it is null.
     */
    private HomeConfigure homeConfigure;//配置文件
    private AddCarDialog bindPlatesDialog;
    //定时刷新时间，单位：毫秒
    private long refreshInterval = 60 * 1000L;

    public HomePresenter(Activity activity, MainContract.MainView view, HomeRepository model) {
        super(activity, view, model);
        homeConfigure = ConfigureLoader.getConfigure().getHome();
    }

    public HomeConfigure getHomeConfigure() {
        return homeConfigure;
    }

    public static BaseInfoModel getBaseInfo() {
        return baseInfo;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    /**
     * Returns the stored model's weixinappid, or null when no model has been applied or the field
     * is null.
     */
    public static String getWeixinAppId() {
        String weixinIDPro = null;
        BaseInfoModel baseInfoModel = HomePresenter.getBaseInfo();
        if (baseInfoModel != null && baseInfoModel.weixinappid != null) {
            weixinIDPro = baseInfoModel.weixinappid;
        }
        return weixinIDPro;
    }

    /**
     * Returns the stored model's alipayappid, or null when no model has been applied or the field
     * is null.
     */
    public static String getAlipayAppId() {
        String alipayIDPro = null;
        BaseInfoModel baseInfoModel = HomePresenter.getBaseInfo();
        if (baseInfoModel != null && baseInfoModel.alipayappid != null) {
            alipayIDPro = baseInfoModel.alipayappid;
        }
        return alipayIDPro;
    }

    /**
     * 判断是否有数据
     */
    public static boolean hasBaseInfo() {
        return getBaseInfo() != null;
    }

    /**
     * 路边停车是否可用
     */
    public static boolean isRoadParkingAvailable() {
        return isRoadParkingAvailable(getBaseInfo());
    }

    /**
     * Each availability check is true only when the configuration supports and opens the feature,
     * a model exists and the model's flag is set. With no model, all three are false, and that is
     * what keeps the timed refresh from running.
     */
    private static boolean isRoadParkingAvailable(BaseInfoModel model) {
        return ConfigureLoader.getTrinity2().isSupportAndOpenRoadParking() && model != null && model.isRoadParking();
    }

    public static boolean isParkingLotAvailable() {
        return isParkingLotAvailable(getBaseInfo());
    }

    private static boolean isParkingLotAvailable(BaseInfoModel model) {
        return ConfigureLoader.getTrinity2().isSupportAndOpenParkingLot() && model != null && model.isParkingLot();
    }

    /**
     * 充电是否可用
     */
    public static boolean isChargingAvailable() {
        return isChargingAvailable(getBaseInfo());
    }

    private static boolean isChargingAvailable(BaseInfoModel model) {
        return ConfigureLoader.getTrinity2().isSupportAndOpenCharging() && model != null && model.isCharging();
    }

    /**
     * Empties the stored model in place through clear, then applies it again as a full apply so
     * the items and view show the cleared state. Does nothing before the first load.
     */
    public void resetBaseInfo() {
        if (getBaseInfo() != null) {
            getBaseInfo().clear();
            applyBaseInfo(getBaseInfo(), false);
    }
    }

    /**
     * Requests the parking orders and then picks the next screen. Each order marked for a
     * countdown starts its own PayResultCountDownActivity with a PayResultInfo under the
     * "PayResultInfo" extra. When no order is marked, the parking activity starts instead.
     */
    public void checkPayCountDown() {
        subscriptions.clear();
        final Subscription s = getListHelper().reqParkingOrders()
                .compose(NetworkTransformers.applySchedulers(true, view))
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleOrders((ParkingOrderInfoModel) o);
                    }

                    protected void handleOrders(ParkingOrderInfoModel model) {
                        boolean isShow = false;
                        // For example, two marked orders start two countdown activities, and zero
                        // marked orders lead to startParkingActivity.
                        for (ParkingOrderInfo parkingOrderInfo : model.parkdata) {
                            if (parkingOrderInfo.isToContributeCountDown()) {
                                isShow = true;
                                Intent intent = new Intent();
                                intent.setClass(activity, PayResultCountDownActivity.class);
                                PayResultInfo payResultInfo = new PayResultInfo(parkingOrderInfo.freepaymessage, true);
                                // The countdown is copied only when the order has one; otherwise
                                // PayResultInfo keeps whatever it set in its constructor.
                                if (parkingOrderInfo.countdown != null)
                                    payResultInfo.setCountdown(parkingOrderInfo.countdown);
                                intent.putExtra("PayResultInfo", payResultInfo);
                                activity.startActivity(intent);
                            }
                        }
                        if (!isShow)
                            AppUtils.startParkingActivity(activity);
                    }

                });
        subscriptions.add(s);
    }

    /**
     * Full load: cancels any pending timed refresh and fetches with isRefresh false, so the result
     * is always applied.
     */
    public void refreshNow() {
        refresh(false);
    }

    /**
     * With onlyRefresh true, this only cancels the pending timed refresh and fetches nothing.
     */
    public void refresh(boolean onlyRefresh) {
        if (refreshHandler != null) refreshHandler.removeMessages(0);
        if (!onlyRefresh) fetchBaseInfo(false);
    }

    /**
     * isRefresh is true only when the Handler calls this. It drives the view's refreshing
     * indicator in onStart, and in handleSuccess it decides whether the model must be applied
     * again. requestManager is cleared before the new request is added.
     */
    private void fetchBaseInfo(final boolean isRefresh) {
        requestManager.clear();
        Subscription request = getListHelper().reqBaseInfo()
                .compose(NetworkTransformers.applySchedulers(false, view))
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onResultFailed(Object o) {
                        handleFailure((BaseInfoModel) o);
                    }

                    @Override
                    protected void onSuccess(Object o) {
                        handleSuccess((BaseInfoModel) o);
                    }

                    protected void handleSuccess(BaseInfoModel model) {
                        // A full load always applies. A timed refresh applies only if the
                        // availability from one of the three new server flags differs from the one
                        // recorded after the last apply. Otherwise only the view state is updated.
                        if (!isRefresh || wasRoadParking != isRoadParkingAvailable(model)
                                || wasParkingLot != isParkingLotAvailable(model) || wasCharging != isChargingAvailable(model)) {
                            // The flags are read through the static getters, which now see the
                            // model applyBaseInfo just stored, so they equal the availability of
                            // model.
                            applyBaseInfo(model, isRefresh);
                            wasRoadParking = isRoadParkingAvailable();
                            wasParkingLot = isParkingLotAvailable();
                            wasCharging = isChargingAvailable();
                        }
                        // The view state is updated on every success, whether or not the model was
                        // applied. scheduleRefresh then re-arms the timer from this moment, so
                        // each success moves the next refresh a full interval away.
                        updateViewState(model, true, isRefresh);
                        scheduleRefresh();
                    }

                    // On a failed result, an exception or an error, the view gets a null model
                    // with isSuccess false and nothing is rescheduled. After a full load the timer
                    // therefore stays cancelled by refresh, while during a timed refresh the
                    // Handler has already posted the next message before fetching.
                    protected void handleFailure(BaseInfoModel model) {
                        super.onResultFailed(model);
                        updateViewState(null, false, isRefresh);
                    }

                    @Override
                    protected void onException(CommonException e) {
                        updateViewState(null, false, isRefresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        updateViewState(null, false, isRefresh);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.setRefreshing(isRefresh);
                    }
                });
        requestManager.add(request);
    }

    /**
     * 安排定时刷新
     */
    private void scheduleRefresh() {
        // Example with the default 60000 ms interval: a success at time t posts message 0 for
        // t+60s. Handling it posts the next message for t+120s before fetching, so the cycle goes
        // on even if that fetch fails. A successful fetch moves the next message to 60s after its
        // own success.
        if (refreshHandler == null)
            refreshHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Checked when the message arrives, against the current static model. If all
                    // three features have become unavailable, the chain stops and nothing is
                    // fetched.
                    if (!isRoadParkingAvailable() && !isParkingLotAvailable() && !isChargingAvailable()) {
                        refreshHandler.removeMessages(0);
                    } else if (msg.what == 0) {
                        refreshHandler.sendEmptyMessageDelayed(0, refreshInterval);
                        fetchBaseInfo(true);
                    }
                    return false;
                }
            });
        // Removing first keeps at most one message 0 queued. Nothing is posted when none of the
        // three features is available.
        refreshHandler.removeMessages(0);
        if (isRoadParkingAvailable() || isParkingLotAvailable() || isChargingAvailable()) {
            refreshHandler.sendEmptyMessageDelayed(0, refreshInterval);
        }
    }

    /**
     * info must not be null, since its fields are read throughout. baseInfo is stored first, so
     * static reads later in this apply see the new model.
     */
    private void applyBaseInfo(BaseInfoModel info, boolean isRefresh) {
        baseInfo = info;
        showPromotion(info);
        HomeConfigure homeConfig = getHomeConfigure();
        if (homeConfig != null) {
            List<ItemConfigure> shortcutList = homeConfig.getShortcutList();
            if (shortcutList != null && !shortcutList.isEmpty()) {
                // The arrears shortcut shows a dot whenever the model reports arrears.
                ItemConfigure paymentArrears = getHomeConfigure().getItemConfigure(shortcutList, "ITEM_HOME_PAYMENT_ARREARS");
                if (paymentArrears != null)
                    paymentArrears.setShowDot(info.isArrear());//欠费
            }
        }
        showBaseInfo(info);
        // An empty berthcode or an unset activity flag stores "" in the session rather than null.
        UserSession.getInstance().setBerthCode(!TextUtils.isEmpty(info.berthcode) ? info.berthcode : "");//地锁编号
        UserSession.getInstance().setOpenActivity(info.isOpenActivity() ? String.valueOf(info.openactivity) : "");//是否免费
        UserPreferences.setAutoPayStatus(activity, info.isautopay);//是否自动支付
        view.showLoadState(info.isOverBindPlates(), info.getMaxbind(), info.getBindcount());//显示载入状态，是否达到绑定车牌最大数目
        setBindPlatesItem(info.carinfo, info.carnumtip, info.isBind());//绑定车牌
        // Each section is shown only when its server flag is set and its list is non-null and
        // non-empty. For example, hasNews true with an empty newsinfo hides the newsflash item.
        setNewsItems(info.newsinfo, info.hasNews() && info.newsinfo != null && !info.newsinfo.isEmpty());
        setActivityItems(info.actinfo, info.hasAct() && info.actinfo != null && !info.actinfo.isEmpty());//活动
        setArticleItems(info.articleMap, info.hasArticle() && info.articleMap != null && !info.articleMap.isEmpty());//文章资讯
        setBannerItems(info.bannerMap, info.hasBanner() && info.bannerMap != null && !info.bannerMap.isEmpty());//banner
        renderModel(info, isRefresh);
    }

    /**
     * Always forwards to the view. It also starts UpdateService with service 1 and a null
     * timeInfos whenever road parking is unavailable. That check uses the stored static model
     * rather than info, so a failure after an earlier success is judged by the earlier model.
     */
    private void updateViewState(BaseInfoModel info, boolean isSuccess, boolean isRefresh) {
        view.showBaseInfoWithFlags(info, isSuccess, isRefresh);
        //路边停车不可用时通知更新服务
        if (!isRoadParkingAvailable()) {
            Intent intent = new Intent(activity, UpdateService.class);
            intent.putExtra("service", 1);
            intent.putExtra("timeInfos", (Serializable) null);
            activity.startService(intent);
        }
    }

    private void showBaseInfo(BaseInfoModel model) {
        view.showBaseInfo(model);
    }

    private void renderModel(BaseInfoModel model, boolean checkToUpdate) {
        view.showBaseInfoWithFlag(model, checkToUpdate);
    }

    /**
     * The promotion is passed to the view only when the model carries one that asks for its result
     * dialog.
     */
    private void showPromotion(BaseInfoModel model) {
        ResPromotionEntity promotion = model.actresult;
        if (promotion != null && promotion.isShowResultDialog()) {
            view.showPromotion(promotion);
        }
    }

    /**
     * Each set*Items method looks up its item by key, sets its visibility and attaches the list as
     * its tag. A missing configuration or item makes the call do nothing.
     */
    private void setBannerItems(List<BannerMapInfo> data, boolean isShow) {
        if (getHomeConfigure() != null) {
            ItemConfigure bannerInfo = getHomeConfigure().getItemConfigure("ITEM_HOME_BANNER");
            if (bannerInfo != null) {
                bannerInfo.setShow(isShow);
                bannerInfo.setTag(data);
            }
        }
    }

    private void setArticleItems(List<ArticleMapInfo> data, boolean isShow) {
        if (getHomeConfigure() != null) {
            ItemConfigure articleInfo = getHomeConfigure().getItemConfigure("ITEM_HOME_INFORMATION");
            if (articleInfo != null) {
                articleInfo.setShow(isShow);
                articleInfo.setTag(data);
            }
        }
    }

    private void setActivityItems(List<ActInfo> data, boolean isShow) {
        if (getHomeConfigure() != null) {
            ItemConfigure actInfo = getHomeConfigure().getItemConfigure("ITEM_HOME_ADVERTISING");
            if (actInfo != null) {
                actInfo.setShow(isShow);
                actInfo.setTag(data);
            }
        }
    }

    private void setNewsItems(List<NewsflashInfo> data, boolean isShow) {
        if (getHomeConfigure() != null) {
            ItemConfigure newsflashInfo = getHomeConfigure().getItemConfigure("ITEM_HOME_NEWSFLASH");
            if (newsflashInfo != null) {
                newsflashInfo.setShow(isShow);
                newsflashInfo.setTag(data);
                ItemConfigure headInfo = getHomeConfigure().getItemConfigure("ITEM_HOME_HEAD");
                // The head item gets a separator below it only when the newsflash section is
                // hidden.
                if (headInfo != null) headInfo.setSeparateDown(!isShow);
            }
        }
    }

    /**
     * The bind-plates item is always shown, whatever isBind is. The car list and the tip go into
     * its bundle under "list" and "tips".
     */
    private void setBindPlatesItem(List<BindCarInfo> data, String tip, boolean isBind) {
        if (getHomeConfigure() != null) {
            ItemConfigure bindPlatesInfo = getHomeConfigure().getItemConfigure("ITEM_HOME_BIND_PLATES");
            if (bindPlatesInfo != null) {
                bindPlatesInfo.setShow(true);
                bindPlatesInfo.getBundle().putSerializable("list", (Serializable) data);
                bindPlatesInfo.getBundle().putString("tips", tip);
            }

            if (UserSession.getInstance().isLogin()) {
                if (shownBindPlates == null) shownBindPlates = new HashSet<String>();
                if (!shownBindPlates.contains(UserSession.getInstance().getUserId()) && !isBind) {
                    // A new dialog is shown as soon as it is created. A reused dialog that was
                    // dismissed earlier is shown again by the isShowing check.
                    if (bindPlatesDialog == null) {
                        bindPlatesDialog = new AddCarDialog(activity);
                        bindPlatesDialog.show();
                    }

                    if (!bindPlatesDialog.isShowing())
                        bindPlatesDialog.show();
                    // Back and outside touches cannot close the dialog. Only the first listener,
                    // which opens BindPlatesActivity and dismisses the dialog, is set; the second
                    // is null.
                    bindPlatesDialog.setCanceledOnTouchOutside(false);

                    bindPlatesDialog.setCancelable(false);
                    bindPlatesDialog.setClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BindPlatesActivity.start(activity);
                            bindPlatesDialog.dismiss();
                        }
                    }, null);
                    // Once the id is recorded, later applies, including timed refreshes, do not
                    // prompt this user again.
                    shownBindPlates.add(UserSession.getInstance().getUserId());
                }
            }
        }
    }

    /**
     * Because the handler is set to null, a later scheduleRefresh builds a new one. The dialog is
     * dismissed after super.detach and the reference is dropped.
     */
    @Override
    public void detach() {
        if (refreshHandler != null) {
            refreshHandler.removeMessages(0);
            refreshHandler = null;
        }
        if (subscriptions != null) subscriptions.clear();
        super.detach();
        if (bindPlatesDialog != null && bindPlatesDialog.isShowing()) bindPlatesDialog.dismiss();
        bindPlatesDialog = null;
    }

    /**
     * Static entry point for charging. The tracking event fires before the login check, and the
     * method returns early when checkLoginOrRedirect returns true. When the configuration opens
     * charging, ChargingActivity starts if the server also reports charging available; otherwise
     * ScanActivity starts with SCAN_FROM_TYPE 3. When charging is not open, a toast appears only
     * if the configuration asks for the not-opened prompt.
     */
    public static void startCharging(BaseView view, Activity activity) {
        EventTracker.onEvent(activity, "Home_charge");
        if (AppUtils.checkLoginOrRedirect(activity, 10))
            return;
        if (ConfigureLoader.getTrinity2().isSupportAndOpenCharging()) {
            if (isChargingAvailable())
                ChargingActivity.start(activity);
            else {
                //直接进入扫一扫界面
                Bundle bundle = new Bundle();
                bundle.putInt("SCAN_FROM_TYPE", 3);
                AppUtils.startTargetActivityWithExtras(activity, ScanActivity.class, bundle);
            }
        } else if (ConfigureLoader.getTrinity2().isShowNotOpenPrompt())
            view.showToast(activity.getString(R.string.tips_not_opened));
    }


}
