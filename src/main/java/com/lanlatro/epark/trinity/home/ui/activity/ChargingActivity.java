/*
 * Shows the user's current charging order and lets them end it. The ChargingPresenter built in
 * initVariables loads the order on every onResume and answers through showChargingOrder. When the
 * charging flag is set, showChargingOrder posts refreshTask on the main-thread handler, and that
 * task calls loadOrder again after REFRESH_INTERVAL. The refresh loop therefore keeps going only
 * while each answer still reports charging. onPause and the end confirmation remove the pending
 * refresh, and the onEndCharging callbacks enable or disable the end button.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.http.mode.trinity.ChargingOrderInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.trinity.home.api.ChargingOrderApi;
import com.lanlatro.epark.trinity.home.contract.ChargingContract.ChargingView;
import com.lanlatro.epark.trinity.home.presenter.ChargingPresenter;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;

import java.util.Locale;

/**
 * 我的充电：当前充电订单（连接中、充电中时每 10 秒刷新）与结束充电；结束后显示本次的电量和费用
 */
public class ChargingActivity extends BasisActivity<ChargingPresenter> implements ChargingView, View.OnClickListener {

    /**
     * 充电中刷新订单的间隔（毫秒）
     */
    private static final long REFRESH_INTERVAL = 10 * 1000;

    /**
     * Bound as a plain View, because the binding only shows or hides it.
     */
    @BindView(R.id.ll_charging_order)
    View orderView;
    @BindView(R.id.tv_charging_state)
    TextView tvState;
    @BindView(R.id.tv_charging_station)
    TextView tvStation;
    @BindView(R.id.tv_charging_pile)
    TextView tvPile;
    @BindView(R.id.tv_charging_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_charging_duration)
    TextView tvDuration;
    @BindView(R.id.tv_charging_energy)
    TextView tvEnergy;
    @BindView(R.id.tv_charging_amount)
    TextView tvAmount;
    @BindView(R.id.tv_charging_none)
    TextView tvNone;
    @BindView(R.id.btn_charging_end)
    Button btnEnd;

    /**
     * Tied to the main looper, so refreshTask runs on the UI thread where the presenter and the
     * views are used.
     */
    private final Handler refreshHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance lets removeCallbacks cancel exactly the pending refresh, and the
     * null check skips a run if the presenter is not yet set.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (presenter != null) {
                presenter.loadOrder();
            }
        }
    };
    /**
     * The last order shown; onClick needs it to be non-null and takes its orderno for endCharging.
     */
    private ChargingOrderInfo order;

    /**
     * Starts the page with no extras, because the order is fetched rather than passed in.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ChargingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charging;
    }

    @Override
    public void initViews() {
        TitleBarHelper.initTitleBar(getString(R.string.charging_title), this, null);
    }

    @Override
    protected void initVariables() {
        presenter = new ChargingPresenter(this, this, new ChargingOrderApi());
    }

    @Override
    public void initEvents() {
        btnEnd.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on every return to the page, which also restarts the refresh loop if the order is
        // still charging.
        presenter.loadOrder();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the pending refresh so that no load runs while the page is paused.
        refreshHandler.removeCallbacks(refreshTask);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until an order has been shown.
        if (v.getId() == R.id.btn_charging_end && order != null) {
            showConfirm(getString(R.string.charging_end_confirm), null, new DialogHelper.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // 结束充电时先停下定时刷新
                    refreshHandler.removeCallbacks(refreshTask);
                    presenter.endCharging(order.orderno, true);
                }
            }, true);
        }
    }

    @Override
    public void showChargingOrder(ChargingOrderInfo order, boolean charging) {
        this.order = order;
        // Any pending refresh is cancelled first, so each answer leaves at most one refresh
        // scheduled.
        refreshHandler.removeCallbacks(refreshTask);
        // An order with an empty orderno counts as none: the details and the end button are
        // hidden, the none text is shown, and nothing is rescheduled. The order object itself must
        // not be null.
        if (TextUtils.isEmpty(order.orderno)) {
            orderView.setVisibility(View.GONE);
            btnEnd.setVisibility(View.GONE);
            tvNone.setVisibility(View.VISIBLE);
            return;
        }
        tvNone.setVisibility(View.GONE);
        orderView.setVisibility(View.VISIBLE);
        // Status 2 shows connecting, 3 shows charging, and any other value shows ended.
        if (order.status == 2) {
            tvState.setText(R.string.charging_state_connecting);
        } else if (order.status == 3) {
            tvState.setText(R.string.charging_state_charging);
        } else {
            tvState.setText(R.string.charging_state_ended);
        }
        tvStation.setText(getString(R.string.charge_station, order.stationname == null ? "" : order.stationname));
        tvPile.setText(getString(R.string.charge_pile_code_label, order.pilecode == null ? "" : order.pilecode));
        // A starttime of 0 or less shows "--" instead of a date.
        tvStartTime.setText(getString(R.string.charging_start_time,
                order.starttime > 0 ? DateDeserializer.formatDateTime(order.starttime) : "--"));
        tvDuration.setText(getString(R.string.charging_duration, formatDuration(order.duration)));
        tvEnergy.setText(getString(R.string.charging_energy, MoneyUtils.formatAmount(order.power)));
        tvAmount.setText(getString(R.string.charging_amount, MoneyUtils.formatAmount(order.amount)));
        // The end button appears only while charging, and it is re-enabled here because
        // onEndChargingStart disabled it.
        btnEnd.setVisibility(charging ? View.VISIBLE : View.GONE);
        btnEnd.setEnabled(true);
        if (charging) {
            refreshHandler.postDelayed(refreshTask, REFRESH_INTERVAL);
        }
    }

    /**
     * 秒数显示为 时:分:秒
     */
    private static String formatDuration(long seconds) {
        // Splits the seconds into hours, minutes and seconds. For example, 3725 gives 3725/3600 =
        // 1, 125/60 = 2 and 3725%60 = 5, so "01:02:05". Hours above 99 print in full rather than
        // wrapping.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * This page never starts charging, so start-status updates are ignored.
     */
    @Override
    public void showStatus(String text, boolean enabled) {
    }

    @Override
    public void onEndChargingStart() {
        // Disabled while the end request is running, so a second tap cannot send another one.
        btnEnd.setEnabled(false);
    }

    @Override
    public void onEndChargingSuccess(String msg) {
        showToast(msg);
        // Reloads the order to show its state after ending, and the reload also decides whether
        // refreshing resumes.
        presenter.loadOrder();
    }

    @Override
    public void onEndChargingFailed(String msg) {
        // The button is re-enabled so ending can be retried. The refresh removed at confirmation
        // is not posted again until the next showChargingOrder.
        showToast(msg);
        btnEnd.setEnabled(true);
    }

    @Override
    public void onEndChargingError(String msg) {
        showToast(msg);
        btnEnd.setEnabled(true);
    }
}
