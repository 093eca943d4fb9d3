/*
 * Runs the main screen, whose bottom tab bar is built at runtime from the loaded main
 * configuration. Each tab is a RadioButton tagged with its configured flag, and checking a tab
 * goes through onCheckedChanged to the FragmentSwitcher, which shows the matching fragment in the
 * main container. The lifecycle hooks create the presenters, register with RxBus, start the update
 * service and request promotion and update data. Those results return as view callbacks or RxBus
 * events, which open the promotion popup or start the storage-permission flow in
 * MainActivityPermissions. The back key exits only on a second press within 1.5 seconds.
 */
package com.lanlatro.epark.trinity.main.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.configure.model.MainConfigure;
import com.lanlatro.epark.configure.utils.ResourceIds;
import com.lanlatro.epark.configure.utils.Subclass;
import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.http.mode.trinity.BaseInfoModel;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.main.ui.fragment.HomeFragmentSub;
import com.lanlatro.epark.main.ui.fragment.MineFragmentSub;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragmentSub;
import com.lanlatro.epark.main.ui.fragment.ParkServiceFragment;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.contract.UpdateContract;
import com.lanlatro.epark.publics.helper.mvp.model.VersionModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.AccountInfoPresenter;
import com.lanlatro.epark.publics.helper.mvp.presenter.VersionPresenter;
import com.lanlatro.epark.publics.repository.AccountRepository;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.trinity.guide.GuideOverlay;
import com.lanlatro.epark.trinity.helper.FragmentSwitcher;
import com.lanlatro.epark.trinity.ui.StatusBarUtil;
import com.lanlatro.epark.trinity.main.contract.MainContract;
import com.lanlatro.epark.trinity.main.model.MainModel;
import com.lanlatro.epark.trinity.main.presenter.MainPresenter;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtils;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.view.CityChangeDialog;
import com.lanlatro.epark.view.dialog.PromoShareDialog;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * 主页面
 * 底部Tab由配置生成
 */
@RuntimePermissions
public class MainActivity extends BasisActivity<MainPresenter> implements RadioGroup.OnCheckedChangeListener, UpdateContract.UpdateView, MainContract.MainView {

    /**
     * Intent extra key read in onNewIntent; its value must equal a tab's configured flag (the
     * button's tag), and a value that matches no tab leaves the selection unchanged.
     */
    public static final String EXTRA_TAB_FLAG = "extra_tab_flag";
    /**
     * 登录前待处理的数据，登录成功后与 MainFlags.pendingActive 一同复位
     */
    public static Object pendingData;
    /**
     * 缓存的当前停车订单信息，附近页点击时据此判断
     */
    public static ParkingOrderInfoModel parkingOrderInfo;
    public CityChangeDialog dialog;
    private AccountInfoPresenter promotionPresenter;
    private VersionPresenter updatePresenter;
    /**
     * Largest gap in uptime milliseconds between two back presses that still exits the app.
     */
    private static final int EXIT_INTERVAL_MS = 1500;
    /**
     * Starts at 0, and uptime is normally far past 1500 ms, so the first press shows the toast
     * rather than exiting.
     */
    private long lastBackPressTime;
    /**
     * Created lazily by getFragmentSwitcher, so always reach it through that method and not
     * through the field.
     */
    private FragmentSwitcher fragmentSwitcher;
    /**
     * Filled by MainActivity_ViewBinding and set to null again by its unbind, which is why
     * selectTab and onRegisterSuccess check it for null.
     */
    @BindView(R.id.main_tab)
    RadioGroup mRadioGroup;
    /**
     * Registered in initEvents and unregistered in onDestroy, so those two calls must stay paired.
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // 熄屏时暂无处理
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.trinity_activity_main;
    }

    @Override
    public void initViews() {
        // The main presenter goes into the inherited presenter field and the other two are
        // registered through addPresenter; initData calls both of them, so this must run before
        // initData.
        presenter = new MainPresenter(this, this, new MainModel());
        promotionPresenter = new AccountInfoPresenter(this, this, new AccountRepository());
        updatePresenter = new VersionPresenter(this, this, new VersionModel());
        addPresenter(promotionPresenter);
        addPresenter(updatePresenter);
    }


    @Override
    protected void initVariables() {
        // Registration is what lets the @RxBusReact methods below receive the register-success and
        // promo-data events.
        RxBus.getDefault().register(this);
        startService(new Intent(this, UpdateService.class));
        AppUtils.startUpdateService(hostActivity);
    }
    @Override
    public void initEvents() {
        // The listener is set before any tab is added, so the setChecked calls in the loop below
        // already show the selected fragment through onCheckedChanged.
        mRadioGroup.setOnCheckedChangeListener(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, filter);

        MainConfigure configure = ConfigureLoader.getConfigure().getMain();
        // With no main configuration, no tabs are built and nothing is selected.
        if (configure == null) {
            return;
        }
        String defaultTab = configure.getDefaultTab();
        RadioButton defaultRadioButton = null;
        List<ItemConfigure> itemConfigures = configure.getList();
        // The first shown item is the fallback, even if earlier configured items are hidden.
        boolean tabAdded = false;
        // A null item list also yields an empty tab bar.
        for (int i = 0; itemConfigures != null && i < itemConfigures.size(); i++) {
            ItemConfigure itemConfigure = itemConfigures.get(i);
            if (!itemConfigure.isShow()) {
                continue;
            }
            String itemFlag = itemConfigure.getFlag();
            RadioButton radioButton = addTab(
                    mRadioGroup,
                    itemConfigure.getIcon(),
                    itemConfigure.getName(),
                    itemFlag
            );
            // Example: items [HOME hidden, NEAR, MINE] with default "TAB_MAIN_MINE" make NEAR the
            // fallback, then MINE matches, is checked and clears it, so NEAR is never checked;
            // with no default set, NEAR is checked after the loop.
            if (!TextUtils.isEmpty(defaultTab) && defaultTab.equals(itemFlag)) {
                // 配置的默认Tab立即选中，不再选中第一个Tab
                radioButton.setChecked(true);
                // This clears any fallback set for the first shown item, so the first tab is not
                // checked later over the configured default.
                defaultRadioButton = null;
            } else if (!tabAdded) {
                // Only the first shown tab can become the fallback; later non-matching tabs leave
                // it unchanged.
                defaultRadioButton = radioButton;
            }
            tabAdded = true;
        }
        // The fallback is checked after the loop rather than at once, so a default that appears
        // later never has the fallback's fragment shown before it.
        if (defaultRadioButton != null) {
            defaultRadioButton.setChecked(true);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guide flag is cleared before the drawables are looked up, so even when they are
        // missing the guide is attempted only once.
        UserSession session = UserSession.getInstance();
        if (session.isShowGuide()) {
            session.setShowGuide(false);
            int first = ResourceIds.getDrawableId(this,
                    "pic_guide_window_00");
            int second = ResourceIds.getDrawableId(this,
                    "pic_guide_window_01");
            // The overlay is shown only when both guide drawables were found (non-zero ids).
            if (first != 0 && second != 0) {
                new GuideOverlay(this).show(mRadioGroup, first, second);
            }
        }
    }

    @Override
    public void initData() {
        // Asks for the promotion and the update status; results come back through this class's
        // view callbacks.
        super.initData();
        promotionPresenter.getPromotion();
        updatePresenter.checkUpdate(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing or empty flag keeps the current tab; otherwise selectTab checks the button
        // whose tag matches.
        String tabFlag = intent.getStringExtra(EXTRA_TAB_FLAG);
        if (tabFlag != null && !tabFlag.isEmpty()) {
            selectTab(tabFlag);
        }
    }

    private void selectTab(String tabFlag) {
        if (tabFlag == null || tabFlag.isEmpty() || mRadioGroup == null) {
            return;
        }
        // Every child whose tag equals the flag is checked; checking the button that is already
        // selected does not fire onCheckedChanged again, so its fragment is not re-shown.
        int count = mRadioGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mRadioGroup.getChildAt(i);
            if (child instanceof RadioButton && tabFlag.equals(child.getTag())) {
                ((RadioButton) child).setChecked(true);
            }
        }
    }

    /**
     * @param icon 底部选项图标 上面的图片
     * @param text 底部选项文字
     * @param flag 子布局的对应标记tag
     * @param group mRadioGroup
     */
    private RadioButton addTab(RadioGroup group, @DrawableRes int icon, String text, String flag) {
        // The view is inflated without attaching it so that it can then be added with its own
        // weighted layout params.
        RadioButton radioButton = (RadioButton) LayoutInflater.from(group.getContext()).inflate(R.layout.trinity_tab_main, group, false);
        radioButton.setText(text);
        // 设置位置实现 上图片 下文字
        radioButton.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        // The flag stored as the tag is what onCheckedChanged and selectTab compare against.
        radioButton.setTag(flag);
        // Width 0 with weight 1 shares the bar evenly: four shown tabs take a quarter of the width
        // each.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        params.gravity = Gravity.BOTTOM;
        group.addView(radioButton, params);
        return radioButton;
    }

    public FragmentSwitcher getFragmentSwitcher() {
        if (fragmentSwitcher == null) {
            // The FragmentSwitcher places fragments into main_container.
            fragmentSwitcher = new FragmentSwitcher(this, R.id.main_container);
        }
        return fragmentSwitcher;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        RadioButton radioButton = group.findViewById(checkedId);
        // The tag decides which fragment is shown, which status-bar icon shade is set (true for
        // Near and Service, false for Home and Mine) and which analytics event fires; the Service
        // tab sends no event, and a flag outside the four cases does nothing.
        final String tabTag = (String) radioButton.getTag();
        switch (tabTag) {
            case "TAB_MAIN_HOME":
                getFragmentSwitcher().showFragment(HomeFragmentSub.class, tabTag);
                StatusBarUtil.setDarkStatusIcons(this, false);

                EventTracker.onEvent(hostActivity, "Home_click");
                break;
            case "TAB_MAIN_NEAR":
                getFragmentSwitcher().showFragment(ParkNearViewFragmentSub.class, tabTag);
                StatusBarUtil.setDarkStatusIcons(this, true);

                EventTracker.onEvent(hostActivity, "Nearby_click");
                break;
            case "TAB_MAIN_SERVICE":
                // The Service tab's fragment class is looked up through Subclass.findSubclass
                // instead of being named directly.
                getFragmentSwitcher().showFragment(Subclass.findSubclass(BasisFragment.class, ParkServiceFragment.class), tabTag);
                StatusBarUtil.setDarkStatusIcons(this, true);
                break;
            case "TAB_MAIN_MINE":
                getFragmentSwitcher().showFragment(MineFragmentSub.class, tabTag);
                StatusBarUtil.setDarkStatusIcons(this, false);

                EventTracker.onEvent(hostActivity, "Me_click");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; every other key keeps its default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        handleBackPress();
        // Returning true consumes the back key, so the activity is never finished through the
        // default path, only through handleBackPress.
        return true;
    }

    /** 处理返回键：1.5 秒内连按两次退出应用，否则仅提示 */
    public void handleBackPress() {
        long now = SystemClock.uptimeMillis();
        // Example: a toast at 10000 ms and a press at 11200 ms (gap 1200) exits; a press at 11600
        // ms (gap 1600) shows the toast again and restarts the window.
        if (now - lastBackPressTime > EXIT_INTERVAL_MS) {
            ToastUtils.show(this, getResources().getString(R.string.exit_app,
                    getResources().getString(R.string.app_name)));
            lastBackPressTime = now;
            return;
        }
        EparkApplication.getInstance().exit(this);
    }

    /** 注册成功后延时 1 秒交给推广 Presenter 处理 */
    @RxBusReact(clazz = ResPromotionEntity.class, tag = "RX_FLAG_REGISTER_SUCC")
    public void onRegisterSuccess(final ResPromotionEntity entity) {
        if (mRadioGroup == null) {
            return;
        }
        // The runnable is posted on the tab bar view and runs one second later on the main thread.
        mRadioGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                promotionPresenter.showRegisterPromotion(requestHelper, entity);
            }
        }, 1000L);
    }

    /** 接收推广数据并弹窗 */
    @RxBusReact(clazz = ResPromotionEntity.class, tag = "RX_MAIN_PROMO_DATA")
    public void onMainPromoData(ResPromotionEntity entity) {
        // A null event payload is ignored.
        if (entity != null) {
            showPromotionPopup(entity);
        }
    }

    @Override
    public void onUpdateSuccess(ResAppUpdate data) {
        // 有更新时先请求存储权限
        MainActivityPermissions.requestStoragePermission(this);
    }

    @Override
    public void onUpdateError(ResAppUpdate data) {
    }

    @Override
    public void initHelper() {
    }

    // ========== 位置权限（ACCESS_COARSE_LOCATION）==========
    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationPermissionGranted() {
        ToastUtils.debug("permi---getPermission");
    }

    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showLocationRationale(PermissionRequest request) {
        // The request proceeds at once without showing any explanation, which asks the system
        // again.
        request.proceed();
        ToastUtils.debug("permi---showRationaleForCallPhone");
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationPermissionDenied() {
        ToastUtils.debug("permishow--showDeniedForCallPhone");
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationNeverAskAgain() {
        ToastUtils.debug("permi---showNeverAskForPhoneCall");
        openAppSettings(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is routed by request code; codes other than the location and storage ones are
        // ignored.
        MainActivityPermissions.dispatchPermissionResult(this, requestCode, grantResults);
    }

    // ========== 存储权限（WRITE_EXTERNAL_STORAGE）==========
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStoragePermissionGranted() {
        ToastUtils.debug("permi---getStoragePermission");
        // Reached either directly when the permission is already held or after the user grants it.
        TitleBarHelper.showUpdate(updatePresenter.getUpdateInfo(), this);
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showStorageRationale(final PermissionRequest request) {
        ToastUtils.debug("permi---showRationaleForStorage");
        // The first callback re-asks the system for the permission, and the second cancels, which
        // ends in onStoragePermissionDenied.
        showDialogWithTwoCallbacks("需要您授权SD卡权限", "", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                request.proceed();
            }
        }, new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                request.cancel();
            }
        },true,"","");

    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStoragePermissionDenied() {
        ToastUtils.debug("permishow--showDeniedForStorage");
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageNeverAskAgain() {
        ToastUtils.debug("permi---showNeverAskForStorage");
        openAppSettings(this);
    }

    public void openAppSettings(Activity activity) {
    }

    /**
     * Created on the first call and reused afterwards.
     */
    private PromoShareDialog promoPopup;
    public void showPromotionPopup(ResPromotionEntity promotion) {
        if (promoPopup == null) {
            // Later calls only re-show this dialog, so the promotion passed to them is not
            // applied.
            promoPopup = PromoShareDialog.showShareDialog(hostActivity, promotion, "2");
        } else {
            promoPopup.show();
        }
        // The popup event is sent on every call, whether the dialog is new or reused.
        EventTracker.onEvent(hostActivity, "Home_popup");
    }



    // ========== MainContract.MainView：首页数据由 HomeFragment 显示，主界面只弹出活动 ==========
    @Override
    public void showBaseInfo(BaseInfoModel bean) {
    }

    @Override
    public void showBaseInfoWithFlag(BaseInfoModel bean, boolean isBindPlateNull) {
    }

    @Override
    public void showBaseInfoWithFlags(BaseInfoModel bean, boolean isVip, boolean isBindPlateNull) {
    }

    /**
     * Same popup path as the RX_MAIN_PROMO_DATA event; a null bean is ignored.
     */
    @Override
    public void showPromotion(ResPromotionEntity bean) {
        if (bean != null) {
            showPromotionPopup(bean);
        }
    }

    @Override
    public void showLoadState(boolean end, int state, int messageId) {
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is final and initialized, so this check always passes; unregistering needs the
        // registration made in initEvents.
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
        }
    }

}
