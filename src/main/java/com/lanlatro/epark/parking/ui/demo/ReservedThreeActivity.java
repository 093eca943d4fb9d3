/*
 * Third step of the static space-reservation chain: tapping the reservation image opens
 * ReservedFourActivity, and the title bar's back button closes this screen and returns to
 * whichever step opened it.
 */
package com.lanlatro.epark.parking.ui.demo;

import android.view.View;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.TitleBarHelper;

public class ReservedThreeActivity extends BasisActivity implements  View.OnClickListener {
    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reserved_three;
    }

    @Override
    public void initEvents() {
        // Passing this as the listener is how back_btn clicks reach onClick, since only
        // iv_reserved_one is registered directly.
        TitleBarHelper.initTitleBar("车位预定", this, this);
        findViewById(R.id.iv_reserved_one).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.iv_reserved_one:
                AppUtils.startTargetActivity(hostActivity, ReservedFourActivity.class);
                break;
        }
    }
}
