/*
 * Shows a dialog sized to 75% of the screen width, with a submit button and a close view, and can
 * be cancelled by tapping outside. The content view is set in onCreate, but the child views are
 * looked up only in onStart. setClickListeners therefore works only after the dialog has been
 * shown. Before that, submitButton is still null. A null cancel listener makes the close view
 * simply dismiss. clearContext drops the stored context used for sizing.
 */
package com.lanlatro.epark.parking.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.TitleBarHelper;

public class AddCarDialog extends Dialog {
    private View rootView;
    Context context;
    private Button submitButton;
    private View closeView;

    public AddCarDialog(Context context) {
        this(context, R.style.CustomProgressDialog);
    }

    public AddCarDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_to_add_car);

    }

    @Override
    protected void onStart() {
        super.onStart();
        initViews();
    }

    private void initViews() {
        rootView = findViewById(R.id.root_dialog_to_add_car);
        // Runs on every onStart, so the width ratio is reapplied each time the dialog is shown.
        TitleBarHelper.setWidthRatio(context, 0.75, rootView);
        submitButton = (Button) findViewById(R.id.btn_sec_sub);
        closeView = findViewById(R.id.park_sec_iv_close);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

    }

    public void setClickListeners(View.OnClickListener subListener, View.OnClickListener cancelListener) {
        if (subListener != null) {
            submitButton.setOnClickListener(subListener);
        }

        if (cancelListener != null) {
            closeView.setOnClickListener(cancelListener);
        } else {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void clearContext() {
        this.context = null;
    }
}
