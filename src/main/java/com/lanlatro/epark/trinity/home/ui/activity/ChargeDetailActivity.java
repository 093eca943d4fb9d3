/*
 * The activity reads its pile in initVariables and builds a ChargingStatusPresenter over
 * ChargingApi. initData hands the presenter the station id and pile code, fills the labels, and
 * enables the start button only for an idle pile. A click on that button asks the presenter to
 * poll using the pile's chargeid. The presenter answers through showStatus and showError, both of
 * which drive the status line and the start button. The order and end-charging callbacks of
 * ChargingView are left empty here.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.http.mode.trinity.ChargingOrderInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.entity.ResChargePileInfo;
import com.lanlatro.epark.trinity.home.api.ChargingApi;
import com.lanlatro.epark.trinity.home.contract.ChargingContract.ChargingView;
import com.lanlatro.epark.trinity.home.presenter.ChargingStatusPresenter;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 充电桩详情：电桩信息与开始充电。
 * 开始充电后轮询申请结果：连接中留在本页，充电开始后打开充电中页面并以 RESULT_OK 关闭本页。
 * extra "data"：ResChargePileInfo
 */
public class ChargeDetailActivity extends BasisActivity<ChargingStatusPresenter> implements ChargingView, View.OnClickListener {

    @BindView(R.id.tv_charge_station)
    TextView tvStation;
    @BindView(R.id.tv_charge_state)
    TextView tvState;
    @BindView(R.id.tv_charge_code)
    TextView tvCode;
    @BindView(R.id.tv_charge_type)
    TextView tvType;
    @BindView(R.id.tv_charge_power)
    TextView tvPower;
    @BindView(R.id.tv_charge_price)
    TextView tvPrice;
    @BindView(R.id.tv_charge_address)
    TextView tvAddress;
    @BindView(R.id.tv_charge_status)
    TextView tvStatus;
    @BindView(R.id.btn_charge_start)
    Button btnStart;

    /**
     * Read once in initVariables, and initData and onClick use it without a null check, so the
     * page needs the "data" extra.
     */
    private ResChargePileInfo pileInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_detail;
    }

    @Override
    public void initViews() {
        TitleBarHelper.initTitleBar(getString(R.string.charge_pile_detail_title), this, null);
    }

    @Override
    protected void initVariables() {
        pileInfo = (ResChargePileInfo) getIntent().getSerializableExtra("data");
        presenter = new ChargingStatusPresenter(this, this, new ChargingApi());
    }

    @Override
    public void initEvents() {
        btnStart.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The presenter gets the station id and pile code here, and onClick passes only the
        // chargeid.
        presenter.setStationId(pileInfo.stationid);
        presenter.setPileCode(pileInfo.pilecode);
        tvStation.setText(emptyIfNull(pileInfo.stationname));
        tvState.setText(emptyIfNull(pileInfo.statename));
        // Each label formats its value into a string resource, and emptyIfNull keeps a null field
        // from reaching the format.
        tvCode.setText(getString(R.string.charge_pile_code_label, emptyIfNull(pileInfo.pilecode)));
        tvType.setText(getString(R.string.charge_pile_type, emptyIfNull(pileInfo.piletype)));
        tvPower.setText(getString(R.string.charge_pile_power_label, emptyIfNull(pileInfo.power)));
        tvPrice.setText(getString(R.string.charge_pile_price_label, emptyIfNull(pileInfo.price)));
        tvAddress.setText(getString(R.string.charge_address, emptyIfNull(pileInfo.address)));
        // 只有空闲的电桩能开始充电
        btnStart.setEnabled(pileInfo.isIdle());
    }

    /**
     * Maps null to an empty string and returns any other string, including an empty one,
     * unchanged.
     */
    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_charge_start) {
            // The poll is started with chargeid, not the pile code.
            presenter.pollChargingStatus(pileInfo.chargeid);
        }
    }

    /**
     * While enabled is false, the button shows the status text itself and cannot be pressed, and
     * when it is true the button returns to its start label. For example, showStatus("connecting",
     * false) makes both the status line and the button read "connecting" and disables the button.
     */
    @Override
    public void showStatus(String text, boolean enabled) {
        tvStatus.setText(text);
        btnStart.setText(enabled ? getString(R.string.charge_start) : text);
        btnStart.setEnabled(enabled);
    }

    @Override
    public void showError(String msg) {
        // 申请未成功（轮询已停止）：显示原因，可重新开始
        String text = TextUtils.isEmpty(msg) ? getString(R.string.charge_start_tips) : msg;
        // An empty or null msg falls back to the charge_start_tips string, and that one text goes
        // to both the status line and the toast. The button then gets back its start label and is
        // enabled so the user can retry.
        tvStatus.setText(text);
        btnStart.setText(R.string.charge_start);
        btnStart.setEnabled(true);
        showToast(text);
    }

    /**
     * This page only starts charging, so the order and end-charging callbacks do nothing.
     */
    @Override
    public void showChargingOrder(ChargingOrderInfo order, boolean charging) {
    }

    @Override
    public void onEndChargingStart() {
    }

    @Override
    public void onEndChargingSuccess(String msg) {
    }

    @Override
    public void onEndChargingFailed(String msg) {
    }

    @Override
    public void onEndChargingError(String msg) {
    }
}
