/*
 * Last screen of a chain of static space-reservation screens: the title bar's back button and the
 * reservation image both jump to the home screen instead of returning through the earlier steps,
 * and record the tap in a static flag.
 */
package com.lanlatro.epark.parking.ui.demo;

import android.view.View;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.TitleBarHelper;

public class ReservedFourActivity extends BasisActivity implements View.OnClickListener {
    /**
     * Process-wide flag set to true once either handled view is tapped; nothing in this class ever
     * resets it to false.
     */
    public static boolean reserveClicked = false;

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reserved_four;
    }

    @Override
    public void initEvents() {
        // Passing this as the listener is how back_btn clicks reach onClick, since only
        // iv_reserved_one is registered directly here.
        TitleBarHelper.initTitleBar("车位预定", this, this);
        findViewById(R.id.iv_reserved_one).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
            case R.id.iv_reserved_one:
                AppUtils.startHome(hostActivity);
                reserveClicked = true;
                break;
        }
    }
}
