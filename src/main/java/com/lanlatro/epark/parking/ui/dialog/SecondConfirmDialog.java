/*
 * Shows a confirmation dialog, sized to 78% of the screen width, with a berth code and a berth
 * entry time. Views are looked up in onStart, so bindParkSec and setClickListeners must be called
 * after show(); before that, the view fields are null. bindParkSec also makes the dialog
 * cancelable, including by tapping outside. Unlike AddCarDialog, a null cancel listener leaves the
 * close view without any click handler. clearContext drops the stored context used for sizing.
 */
package com.lanlatro.epark.parking.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlatro.epark.parking.entity.ResParkSec;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.TitleBarHelper;

public class SecondConfirmDialog extends Dialog {
    private View rootLayout;
    Context context;
    private Button submitButton;
    private View closeView;
    private TextView berthView;
    private TextView berthInView;
    private View estimateLayout;
    private TextView estimateLengthView;
    private TextView estimateBerthOutView;


    public SecondConfirmDialog(Context context) {
        this(context, R.style.CustomProgressDialog);
    }

    public SecondConfirmDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_second_confirm);

    }

    @Override
    protected void onStart() {
        super.onStart();
        initViews();
    }

    private void initViews() {
        rootLayout = findViewById(R.id.root_sec_confirm_layout);
        TitleBarHelper.setWidthRatio(context, 0.78, rootLayout);
        submitButton = (Button) findViewById(R.id.btn_sec_sub);
        closeView = findViewById(R.id.park_sec_iv_close);
        berthView = (TextView) findViewById(R.id.tx_sec_berth);
        berthInView = (TextView) findViewById(R.id.tx_sec_berth_in);
        estimateLayout = findViewById(R.id.ll_estimate);
        estimateLengthView = (TextView) findViewById(R.id.tx_sec_estimate_length);
        estimateBerthOutView = (TextView) findViewById(R.id.tx_sec_estimate_berth_out);
    }

    public void bindParkSec(ResParkSec data) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // berthCode and berthTimeIn are shown as given, with no formatting.
        berthView.setText(data.berthCode);
        berthInView.setText(data.berthTimeIn);
    }

    public void setClickListeners(View.OnClickListener subListener, View.OnClickListener cancelListener) {
        if (subListener != null) {
            submitButton.setOnClickListener(subListener);
        }

        if (cancelListener != null) {
            closeView.setOnClickListener(cancelListener);
        }
    }

    public void clearContext(){
        this.context = null;
    }
}
