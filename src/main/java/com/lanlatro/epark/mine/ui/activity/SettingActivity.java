/*
 * Settings screen with rows for password change, personal info, logout, account logoff, the alarm
 * screen, the auto-pay switch and the push switch; initEvents decides which rows are visible from
 * the city and from ConfigureLoader flags. The auto-pay icon first shows the status cached in
 * UserPreferences, then every onResume asks AutoPayPresenter for the server status, and
 * showAutoPay updates the icon and the cache. Tapping the icon asks the presenter to switch the
 * status. Logout goes through a two-item ListDialog, and push toggling binds or unbinds
 * PushNotifier for the current user.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.PushConfigure;
import com.lanlatro.epark.configure.utils.Subclass;
import com.lanlatro.epark.data.UserPreferences;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.login.ui.activity.LoginActivity;
import com.lanlatro.epark.login.ui.activity.ModifyLoginPwdActivity;
import com.lanlatro.epark.logoff.ui.activity.LogoffActivity;
import com.lanlatro.epark.mine.api.AutoPayModel;
import com.lanlatro.epark.mine.contract.AutoPayContract;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.mine.presenter.AutoPayPresenter;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.contract.ItemSelectContract;
import com.lanlatro.epark.publics.helper.mvp.dialog.impl.ListDialog;
import com.lanlatro.epark.push.PushNotifier;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.analytics.event.EventTracker;

import java.util.ArrayList;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public class SettingActivity extends BasisActivity<AutoPayPresenter> implements View.OnClickListener,
        AutoPayContract.AutoPayView {
    @BindView(R.id.img_auto_pay)
    ImageView ivAutoPay;
    @BindView(R.id.rl_auto_pay)
    RelativeLayout rlAutoPay;
    @BindView(R.id.rl_bell)
    RelativeLayout rlBell;
    @BindView(R.id.iv_push_message)
    View mIvPushMessage;
    @BindView(R.id.layout_push_message)
    View mLayoutPushMessage;

    @BindView(R.id.logoff_user)
    View mLayoutLogoff;

    /**
     * True only when the screen was opened through startWithAutoPay; while true, every showAutoPay
     * result posts false on the "IS_MONEY_ENOUGH" bus tag.
     */
    private boolean autoPayRequested;
    /**
     * Built on the first logout tap and reused afterwards, so its click listener is attached only
     * once.
     */
    private ItemSelectContract listDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, Subclass.findSubclass(SettingActivity.class)));
    }

    /**
     * The extra key must match the one read in initVariables; the plain start() leaves it out, so
     * the flag defaults to false.
     */
    public static void startWithAutoPay(Context context) {
        Intent intent = new Intent(context, Subclass.findSubclass(SettingActivity.class));
        intent.putExtra("set_auto_pay", true);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_info;
    }

    @Override
    public void initViews() {
        // The presenter must exist before onResume calls loadAutoPayStatus, which dereferences it.
        presenter = new AutoPayPresenter(this, this, new AutoPayModel());
    }

    @Override
    protected void initVariables() {
        autoPayRequested = getIntent().getBooleanExtra("set_auto_pay", false);
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("设置", this, true, null);
        if (mLayoutLogoff != null) {
            // The logoff row is shown only when the support configuration enables logoff.
            mLayoutLogoff.setVisibility(ConfigureLoader.getSupport2().isSupportLogoff() ? View.VISIBLE : View.GONE);
            mLayoutLogoff.setOnClickListener(this);
        }

        //修改密码
        findViewById(R.id.update_login_pwd).setOnClickListener(this);
        rlBell.setOnClickListener(this);
        //点击 退出
        findViewById(R.id.quit_item).setOnClickListener(this);
        //点击 个人信息
        findViewById(R.id.set_person_item).setOnClickListener(this);

        // Shows the cached auto-pay state immediately, before the server answer reaches
        // showAutoPay.
        initHelper();

        // 按城市版本隐藏无感支付或闹钟入口
        if ("xian".equals("huangdao") || "yichang".equals("huangdao")) {
            rlAutoPay.setVisibility(View.GONE);
        } else if("zhenjiang".equals("huangdao")||
                "nanjing".equals("huangdao")||
                "yinan".equals("huangdao")){
            rlBell.setVisibility(View.GONE);     //只显示无感支付
        } else if ("taizhou".equals("huangdao") ||
                "luoyang".equals("huangdao") ||
                "wulumuqi".endsWith("huangdao")) {
            rlAutoPay.setVisibility(View.GONE);
            rlBell.setVisibility(View.GONE);
        }

        // Runs after the city branches and can only hide the auto-pay row. It hides it when road
        // parking is not both supported and open, or when recharge is unsupported.
        if (!ConfigureLoader.getTrinity2().isSupportAndOpenRoadParking()||
                !ConfigureLoader.getSupport2().isSupportRecharge()) {
            rlAutoPay.setVisibility(View.GONE);
        }

        // The icon's selected state mirrors the stored push preference. The row is hidden when the
        // push configuration is null or disabled.
        mIvPushMessage.setSelected(UserPreferences.isPushEnabled(this));
        mIvPushMessage.setOnClickListener(this);
        PushConfigure pushConfigure = ConfigureLoader.getConfigure().getPush();
        mLayoutPushMessage.setVisibility(pushConfigure != null && pushConfigure.isEnable() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to the screen without a progress indicator, so a status
        // changed elsewhere is picked up.
        loadAutoPayStatus(false);
    }

    /**
     * 初始化无感支付开关
     */
    private void initHelper() {
        // Status 1 means on; any other stored value, including 2, shows the icon as off.
        ivAutoPay.setSelected(UserPreferences.getAutoPayStatus(this) == 1);
        ivAutoPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quit_item://点击 退出
                EventTracker.onEvent(hostActivity, "Me_logout");
                showLogoutDialog();
                break;

            case R.id.set_person_item://点击 个人信息
                PersonalInfoActivity.start(this);
                break;
            case R.id.img_auto_pay:
                // Requests the opposite of the cached status: cached 1 sends 2 (off), and any
                // other value sends 1 (on). The icon is not flipped here; it changes only when
                // showAutoPay receives the result.
                changeAutoPayStatus(UserPreferences.getAutoPayStatus(this) == 1 ? 2 : 1);
                break;
            case R.id.rl_bell:
                startActivity(new Intent(this, SetActivity.class));  //进入定制闹钟界面
                break;
            case R.id.update_login_pwd: // 登录密码修改
                EventTracker.onEvent(hostActivity, "Me_accountinfochange");
                startActivity(new Intent(this, ModifyLoginPwdActivity.class));
                break;
            case R.id.logoff_user:
                //注销用户
                if("huangdao".equals("huangdao")){
                    LogoffActivity.start(this);
                    break;
                }
                com.lanlatro.epark.loginoff.ui.activity.LogoffActivity.start(this);
                break;
            case R.id.iv_push_message:
                // Flips the stored preference and the icon together. The re-read just below then
                // picks binding with the current user id or unbinding.
                boolean isSelected = UserPreferences.isPushEnabled(this);
                UserPreferences.setPushEnabled(this, !isSelected);
                mIvPushMessage.setSelected(!isSelected);
                if (UserPreferences.isPushEnabled(this)) {
                    PushNotifier.bind(this, UserSession.getInstance().getUserId());
                } else {
                    PushNotifier.unbind(this);
                }
                break;
            default:
                break;
        }
    }

    private void showLogoutDialog() {
        if (listDialog == null) {
            // Position 0 is the confirm item and position 1 the cancel item; onLogoutChoice relies
            // on this order.
            List<String> items = new ArrayList<>();
            items.add("确定");
            items.add("取消");
            listDialog = new ListDialog(this, items);
            listDialog.setOnItemClickListener(new ItemSelectContract.OnItemClickListener() {

                @Override
                public void onItemClick(Object result, int position) {
                    onLogoutChoice(position);
                }
            });
        }
        listDialog.show();
        listDialog.setMessage("亲，您确定退出么?");
    }

    private void onLogoutChoice(int position) {
        // On confirm, records the event, resets the tracker, unbinds push, marks the session
        // logged out, opens the login screen, dismisses open dialogs and finishes this screen.
        // Positions other than 0 and 1 do nothing.
        if (position == 0) {
            EventTracker.onEvent(hostActivity, "Me_logout_done");
            EventTracker.reset();
            PushNotifier.unbind(this);
            UserSession.getInstance().setLoggedOut(true);
            LoginActivity.start(this);
            DialogHelper.dismissAll(this);
            finish();

        } else if (position == 1) {
            listDialog.dismiss();
        }
    }


    /*******************************************************************************
     * AutoPay
     ******************************************************************************/

    /**
     * 查询自动支付开启关闭状态
     */
    public void loadAutoPayStatus(boolean isShowProgress) {
        presenter.loadAutoPayStatus(isShowProgress);
    }

    /**
     * 更改自动支付开启关闭状态
     *
     * @param newStatus 1 表示开启 2 表示关闭
     */
    public void changeAutoPayStatus(int newStatus) {
        // 1 switches auto-pay on and 2 switches it off, matching the values produced in onClick.
        presenter.changeAutoPayStatus(newStatus);
    }

    /**
     * 根据自动支付状态显示开启或者关闭
     */
    @Override
    public void showAutoPay(ResAutoPay entity) {
        // Only isautopay == 1 shows the switch as on; the analytics event below follows the icon
        // state just set.
        ivAutoPay.setSelected(entity.isautopay == 1);

        if (ivAutoPay.isSelected()) {
            EventTracker.onEvent(hostActivity, "Me_autopayon");
        } else {
            EventTracker.onEvent(hostActivity, "Me_autopayoff");//我的 无感支付关
        }

        // Caching the status keeps initHelper and the next toggle in onClick consistent with the
        // server answer.
        UserPreferences.setAutoPayStatus(this, entity.isautopay);
        if (autoPayRequested) {
            // Posted on every result while the flag holds, including each refresh from onResume,
            // not just the first.
            RxBus.getDefault().post(false, "IS_MONEY_ENOUGH");
        }
        AppUtils.postParkSuccessEvent();
    }

}
