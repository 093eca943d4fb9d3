/*
 * Hosts the nearby-parking fragment in a container and passes it a near type and a back-button
 * flag taken from the starting intent. initEvents opens a fragment transaction and then commits
 * it. In between, initHelper either shows an existing fragment or adds a new
 * ParkNearViewFragmentSub tagged "near". initHelper therefore relies on transaction having just
 * been begun. Destroying the activity records a switch-to-list event.
 */
package com.lanlatro.epark.near.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragment;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragmentSub;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.analytics.event.EventTracker;

/** 车位附近*/
public class ParkingNearActivity extends BasisActivity implements View.OnClickListener {

    public static final String EXTRA_NEAR_TYPE = "extra_near_type";
    public static final String EXTRA_HAS_BACK = "extra_has_back";

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    //附近停车点Fragment
    private ParkNearViewFragment nearFragment;

    public ParkingNearActivity() {
        // The manager is fetched once at construction and reused for every transaction and tag
        // lookup.
        fragmentManager = getSupportFragmentManager();
    }

    public static void start(Context context) {
        // Type 0 with a back button, whereas startWithoutBack uses type 2 without one.
        startWithType(context, 0, true);
    }

    public static void startWithoutBack(Context context) {
        startWithType(context, 2, false);
    }

    public static void startWithType(Context context, int type, boolean hasBack) {
        Intent i = new Intent(context, ParkingNearActivity.class);
        i.putExtra(EXTRA_NEAR_TYPE, type);
        i.putExtra(EXTRA_HAS_BACK, hasBack);
        context.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_container;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    public void initEvents() {
        //开启一个Fragment事务
        transaction = fragmentManager.beginTransaction();
        initHelper();
        //提交事务
        transaction.commit();
    }

    /**
     * 显示停车点Fragment，如果不存在则添加一个
     */
    private void initHelper() {
        // A fragment already held is only shown again, never added a second time.
        if (nearFragment != null)
            transaction.show(nearFragment);
        else {
            // The "near" tag lookup reuses a fragment the manager already holds, such as one
            // restored after the activity is recreated, instead of adding a duplicate.
            Fragment find = fragmentManager.findFragmentByTag("near");
            if (find instanceof ParkNearViewFragment) {
                transaction.show(find);
                nearFragment = (ParkNearViewFragment) find;
            } else {
                nearFragment = new ParkNearViewFragmentSub();
                //传递参数至Fragment
                Intent intent = getIntent();
                Bundle b = new Bundle();
                // Missing extras default to type 0 and no back button.
                b.putInt(EXTRA_NEAR_TYPE, intent.getIntExtra(EXTRA_NEAR_TYPE, 0));
                b.putBoolean(EXTRA_HAS_BACK, intent.getBooleanExtra(EXTRA_HAS_BACK, false));
                nearFragment.setArguments(b);
                transaction.add(R.id.rl_recharge_container, nearFragment, "near");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only back_btn is handled; clicks on other ids do nothing.
        switch (view.getId()) {
            case R.id.back_btn:
                //退出当前页
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        //事件统计
        EventTracker.onEvent(hostActivity, "Find_switchtolist");
        // The event is recorded on every destroy, whatever ends the activity.
        super.onDestroy();
    }
}
