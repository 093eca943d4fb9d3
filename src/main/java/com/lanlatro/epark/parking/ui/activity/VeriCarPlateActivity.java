/*
 * Runs plate owner verification. It shows the plate and a contact number from the ResCarVeri
 * passed in the intent, lets the user pick a licence photo, uploads that photo through
 * VeriCarPresenter and then submits the verification. The submit button stays disabled until the
 * presenter reports the upload through onLicenseUploaded. onVerified then returns RESULT_OK and
 * closes the screen. Activity results and permission results are forwarded to PhotoPickerHelper,
 * which hands the chosen file back through onResult.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.mine.api.ImageUploadApi;
import com.lanlatro.epark.parking.contract.VeriCarContract;
import com.lanlatro.epark.parking.entity.ResCarVeri;
import com.lanlatro.epark.parking.presenter.VeriCarPresenter;
import com.lanlatro.epark.parking.ui.dialog.CarLicenseDialog;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.trinity.ui.PhotoPickerHelper;
import com.lanlatro.epark.util.TitleBarHelper;

import java.io.File;

/**
 * 车主认证：车牌已被其他用户绑定时，上传行驶证照片认证后绑定到当前账号。
 * 由 BindCarPresenter 以请求码 7 启动，认证成功返回 RESULT_OK。
 */
public class VeriCarPlateActivity extends BasisActivity<VeriCarPresenter> implements VeriCarContract.VeriCarView,
        View.OnClickListener, PhotoPickerHelper.FilePickCallback {

    /**
     * Intent extra key under which the caller passes the serializable ResCarVeri.
     */
    public static final String INTENT_FLAG_VER_DATA = "INTENT_FLAG_VER_DATA";
    /** 上传的图片在服务端的目录（与头像同一上传接口） */
    private static final String PHOTO_PATH = "png_app";

    @BindView(R.id.veri_car_plate_num)
    TextView txPlate;
    @BindView(R.id.veri_car_tips)
    TextView txTips;
    @BindView(R.id.veri_car_example)
    TextView txExample;
    @BindView(R.id.veri_car_photo)
    ImageView ivPhoto;
    @BindView(R.id.veri_car_photo_tips)
    TextView txPhotoTips;
    @BindView(R.id.veri_car_submit)
    Button btnSubmit;

    private ResCarVeri veri;
    private PhotoPickerHelper photoPickerHelper;
    private CarLicenseDialog licenseDialog;
    /** 行驶证照片是否已上传 */
    private boolean uploaded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_veri_car_plate;
    }

    @Override
    public void initViews() {
        presenter = new VeriCarPresenter(this, this, new ImageUploadApi());
    }

    @Override
    protected void initVariables() {
        // Null when the extra is absent, in which case initEvents closes the screen.
        veri = (ResCarVeri) getIntent().getSerializableExtra(INTENT_FLAG_VER_DATA);
        photoPickerHelper = new PhotoPickerHelper(this, this);
        photoPickerHelper.setMaxSize(500);
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.veri_car_title), this, null);
        // Returning before the listeners are set means onClick never runs while veri is null.
        if (veri == null) {
            finish();
            return;
        }
        txPlate.setText(veri.platenum);
        // Uses empty text when the nested data or its tel is null.
        txTips.setText(getString(R.string.veri_car_tips, veri.data != null && veri.data.tel != null ? veri.data.tel : ""));
        txExample.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Submit stays off until onLicenseUploaded enables it.
        TitleBarHelper.setButtonEnabled(btnSubmit, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.veri_car_example:
                // The dialog is created on the first tap and reused afterwards.
                if (licenseDialog == null) licenseDialog = new CarLicenseDialog(this);
                licenseDialog.show();
                break;
            case R.id.veri_car_photo:
                photoPickerHelper.show();
                break;
            case R.id.veri_car_submit:
                // The file name is the user id plus .png; for example, user 1024 gives 1024.png.
                // It is sent together with PHOTO_PATH, the plate and the energy-car flag.
                presenter.submit(veri.platenum, veri.isEnergyCar, PHOTO_PATH, UserSession.getInstance().getUserId() + ".png");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onResult(Object holder, File file) {
        // A null file changes nothing. Otherwise the preview is shown first and the upload starts.
        if (file != null) {
            ivPhoto.setImageURI(Uri.fromFile(file));
            presenter.uploadLicense(file);
        }
        return true;
    }

    @Override
    public void onLicenseUploaded() {
        uploaded = true;
        txPhotoTips.setText(R.string.veri_car_photo_done);
        // uploaded is always true at this point, so this call enables the button.
        TitleBarHelper.setButtonEnabled(btnSubmit, uploaded);
    }

    @Override
    public void onVerified(ResBase result) {
        // The server message is shown only when a result came back, but the screen returns
        // RESULT_OK in either case.
        if (result != null) showToast(result.msg);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the picker receives the results of the activities it started.
        photoPickerHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the picker can continue once the user answers its permission request.
        photoPickerHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // A visible dialog is dismissed before the window goes away, so it is not leaked.
        if (licenseDialog != null && licenseDialog.isShowing()) licenseDialog.dismiss();
        super.onDestroy();
    }
}
