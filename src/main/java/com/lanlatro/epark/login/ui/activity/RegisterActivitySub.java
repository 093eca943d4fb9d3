/*
 * Final registration subclass that keeps the parent layout and routes privacy-policy link clicks
 * to openPage through its own handler.
 */
package com.lanlatro.epark.login.ui.activity;

import android.view.View;

import butterknife.OnClick;

import com.lanlatro.epark.pub.huangdao.R;

public final class RegisterActivitySub extends RegisterActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @OnClick(R.id.park_privacy_policy)
    public void onClickSub(View view) {
        openPage("privacypolicy");
    }
}
