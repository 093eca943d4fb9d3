/*
 * First screen of the static space-reservation chain, with no data passed between screens: the
 * reservation image skips ahead to ReservedThreeActivity, the search view opens
 * ReservedTwoActivity, and the title bar's back button closes this screen.
 */
package com.lanlatro.epark.parking.ui.demo;

import android.view.View;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.TitleBarHelper;

public class ReservedStopOneActivity extends BasisActivity implements View.OnClickListener {
    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reserved_one;
    }

    @Override
    public void initEvents() {
        // Passing this as the listener is how back_btn clicks reach onClick, since only the two
        // views below are registered directly.
        TitleBarHelper.initTitleBar("车位预定", this, this);
        findViewById(R.id.iv_reserved_one).setOnClickListener(this);
        findViewById(R.id.reserved_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.iv_reserved_one:
                // The image goes straight to the third step, bypassing the search screen that
                // reserved_search opens.
                AppUtils.startTargetActivity(hostActivity, ReservedThreeActivity.class);
                break;
            case R.id.reserved_search:
                AppUtils.startTargetActivity(hostActivity, ReservedTwoActivity.class);
                break;
        }
    }
}
