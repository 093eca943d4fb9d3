/*
 * Shows a car licence image in a dialog sized to 78% of the screen width, cancellable by tapping
 * outside. Views are looked up in onStart, so setLicenseImage must be called after show(); before
 * that, carLicenseImage is null. clearContext drops the stored context used for sizing.
 */
package com.lanlatro.epark.parking.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.TitleBarHelper;

public class CarLicenseDialog extends Dialog {
    private View rootView;
    Context context;
    private ImageView carLicenseImage;


    public CarLicenseDialog(Context context) {
        this(context, R.style.CustomProgressDialog);
    }

    public CarLicenseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_car_license);

    }

    @Override
    protected void onStart() {
        super.onStart();
        initViews();
    }

    private void initViews() {
        rootView = findViewById(R.id.root_dialog_car_license);
        carLicenseImage = (ImageView) findViewById(R.id.iv_car_license);

        TitleBarHelper.setWidthRatio(context, 0.78, rootView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void clearContext(){
        this.context = null;
    }

    public void setLicenseImage(int resId){
        carLicenseImage.setImageResource(resId);
    }
}
