/*
 * Hosts the scan fragment under a title bar that matches the scan type. start opens this screen
 * with no extras, which gives the default type. initEvents reads the type extra to pick the title
 * and adds ScanFragment to fl_scan only when none is there yet.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.home.ui.fragment.ScanFragment;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 扫一扫：承载 ScanFragment。extra "SCAN_FROM_TYPE"（ScanFragment.EXTRA_SCAN_FROM_TYPE）为 3 时扫充电桩，
 * 否则扫停车订单或车位（由 ScanFragment 从本页的 Intent 读取）。
 */
public class ScanActivity extends BasisActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ScanActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initViews() {
        // Hides the right-hand header text when the layout has one; a layout without it is left
        // unchanged.
        View right = findViewById(R.id.head_right_tv);
        if (right != null) {
            right.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initVariables() {
    }

    @Override
    public void initEvents() {
        // A missing extra falls back to SCAN_TYPE_PARKING, so only an explicit charging type
        // changes the title.
        boolean charging = getIntent().getIntExtra(ScanFragment.EXTRA_SCAN_FROM_TYPE, ScanFragment.SCAN_TYPE_PARKING)
                == ScanFragment.SCAN_TYPE_CHARGING;
        TitleBarHelper.initTitleBar(getString(charging ? R.string.scan_title_charging : R.string.scan_title), this, null);
        // After the activity is recreated, the fragment manager restores the existing fragment,
        // and this check stops a second one from being added.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_scan) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_scan, new ScanFragment())
                    .commit();
        }
    }
}
