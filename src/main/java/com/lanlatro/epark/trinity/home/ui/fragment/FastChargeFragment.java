/*
 * Lets the user type a charging pile code, then opens that pile's detail page once
 * ChargePileDetailPresenter has loaded it, or shows the server's error below the field. A torch
 * checkbox drives FlashlightController, but switching on happens only after the camera permission
 * flow through FastChargeCameraPermissions reaches the granted callback. Denial, rationale and
 * never-ask-again each reset or explain the checkbox. The torch is switched off whenever the
 * fragment pauses.
 */
package com.lanlatro.epark.trinity.home.ui.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.trinity.home.contract.ChargePileDetailContract.ChargePileDetailView;
import com.lanlatro.epark.trinity.home.presenter.ChargePileDetailPresenter;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.light.FlashlightController;

import permissions.dispatcher.PermissionRequest;

/**
 * 手动输入充电桩编号：查到电桩后打开充电桩详情；光线暗时可打开手电筒照亮桩身上的编号
 */
public class FastChargeFragment extends BasisFragment<ChargePileDetailPresenter>
        implements ChargePileDetailView, View.OnClickListener {

    @BindView(R.id.et_charge_code)
    EditText etCode;
    @BindView(R.id.tv_charge_tips)
    TextView tvTips;
    @BindView(R.id.cb_charge_torch)
    CheckBox cbTorch;
    @BindView(R.id.btn_charge_confirm)
    Button btnConfirm;

    private FlashlightController flashlight;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fast_charge;
    }

    @Override
    public void initVariables() {
        // The presenter is handed this fragment as its view.
        presenter = new ChargePileDetailPresenter(getActivity(), this, new BaseModel());
        flashlight = new FlashlightController();
    }

    @Override
    protected void initEvents() {
        btnConfirm.setOnClickListener(this);
        cbTorch.setOnClickListener(this);
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_charge_confirm) {
            // Surrounding spaces are trimmed, so a blank entry is rejected just like an empty one.
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showTips(getString(R.string.fast_charge_empty));
                return;
            }
            // Clears any earlier tip and closes the keyboard before the lookup starts.
            showTips(null);
            TitleBarHelper.hideSoftInput(getActivity());
            presenter.loadChargePileInfo(code);
        } else if (id == R.id.cb_charge_torch) {
            // 勾选后先申请相机权限，得到权限才真正打开
            if (cbTorch.isChecked()) {
                FastChargeCameraPermissions.requestCameraPermission(this);
            } else {
                // Unchecking switches the torch off at once, with no permission check.
                setTorch(false);
            }
        }
    }

    private void showTips(String tips) {
        tvTips.setText(tips);
        // A null or empty tip hides the line so it takes no space.
        tvTips.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
    }

    /**
     * Any RuntimeException from the flashlight leaves the checkbox unchecked. The error toast
     * appears only when switching on, so a failure to switch off stays quiet.
     */
    private void setTorch(boolean on) {
        try {
            flashlight.setFlashlight(getActivity(), on);
        } catch (RuntimeException e) {
            if (on) {
                showToast(getString(R.string.fast_charge_torch_error));
            }
            cbTorch.setChecked(false);
        }
    }

    @Override
    public void setLoaded(boolean loaded) {
        if (loaded) {
            // Only a successful load opens the detail page, using the info the presenter now
            // holds.
            ChargePileDetailPresenter.openChargeDetail(getActivity(), presenter.getChargePileInfo());
        }
    }

    @Override
    public void showError(String msg) {
        // 查询失败（如编号不存在）：提示服务端的说明，留在本页重新输入
        showTips(msg);
        showToast(msg);
    }

    @Override
    public void onPause() {
        super.onPause();
        // cbTorch can be null once the views are unbound; the torch is switched off only when the
        // box shows it on.
        if (cbTorch != null && cbTorch.isChecked()) {
            cbTorch.setChecked(false);
            setTorch(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the request code and results to FastChargeCameraPermissions, which decides on the
        // outcome.
        FastChargeCameraPermissions.handleCameraPermissionResult(this, requestCode, grantResults);
    }

    void onCameraPermissionGranted() {
        // Uses the box's state at grant time, so a box unchecked while the dialog was open leaves
        // the torch off.
        setTorch(cbTorch.isChecked());
    }

    void showCameraRationale(final PermissionRequest request) {
        // The first button proceeds with the pending request and the second cancels it.
        showTwoButtonConfirm(getString(R.string.fast_charge_camera_rationale), new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                request.proceed();
            }
        }, new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                request.cancel();
            }
        }, false, null, null);
    }

    void onCameraPermissionDenied() {
        cbTorch.setChecked(false);
        showToast(getString(R.string.fast_charge_camera_denied));
    }

    void onCameraNeverAskAgain() {
        cbTorch.setChecked(false);
        // With no further prompt possible, confirming the dialog opens the app's settings page
        // instead.
        showConfirm(getString(R.string.fast_charge_camera_denied), null, new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                TitleBarHelper.openAppSettings(getActivity());
            }
        }, true);
    }
}
