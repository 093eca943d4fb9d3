/*
 * Shows the payment arrears screen as a ViewPager holding a single roadside page, with its tab
 * strip hidden. launch asks ControlsHolder's intent controls for a target class under a fixed key
 * and falls back to this activity. initEvents adds to the fragments list that initVariables
 * creates, so initVariables must run first. addRoadTab is protected so a subclass can supply a
 * different set of pages before the adapter is built.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.configure.ControlsHolder;
import com.lanlatro.epark.parking.ui.fragment.RecordBackRoadFragment;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.view.adapter.TabLayoutPagerAdapter;
import com.lanlatro.epark.util.TitleBarHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class RefreshBackRecordingActivity extends BasisActivity implements OnTabSelectListener {

    /**
     * Page fragments handed to the pager adapter, kept in the same order as titles so that
     * position 0 pairs the first title with the first fragment.
     */
    public ArrayList<BasisFragment> fragments;
    private TabLayoutPagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();

    @BindView(R.id.tablayout_stop)
    SlidingTabLayout tablayoutStop;
    @BindView(R.id.view_pager_stop)
    ViewPager viewPagerStop;

    public static void launch(Context host) {
        // 跳转拦截
        Class clazz = ControlsHolder.getIntentControls()
                .getTargetActivity("ITEM_HOME_PAYMENT_ARREARS");

        // A null lookup result means no replacement activity is configured for the key, so this
        // screen opens itself.
        host.startActivity(new Intent(host, clazz == null ?
                RefreshBackRecordingActivity.class : clazz));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stoprecording_refresh_new;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initVariables() {
        fragments = new ArrayList<>();
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.payment_arrears_title), this, true, null);

        titles.clear();

        // Titles and fragments are filled together before the adapter is created, because the
        // adapter receives both lists at construction.
        addRoadTab(titles, fragments);

        pagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPagerStop.setAdapter(pagerAdapter);
        tablayoutStop.setViewPager(viewPagerStop);
        tablayoutStop.setOnTabSelectListener(this);
        // With only one page the strip is hidden, but it is still wired to the pager above.
        tablayoutStop.setVisibility(View.GONE);
    }

    /**
     * 添加路边的
     */
    protected void addRoadTab(List<String> titles, ArrayList<BasisFragment> fragments) {
        // Adds a title and its fragment in step, which keeps the two lists the same length.
        titles.add("路边");
        RecordBackRoadFragment recordBackRoadFragment = new RecordBackRoadFragment();
        fragments.add(recordBackRoadFragment);
    }


    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Puts one key/value pair into a new Bundle and sets it as the fragment's arguments, replacing
     * whatever arguments were set before.
     */
    public void setFragmentArgument(Fragment fragment, String key, String value) {
        Bundle args = new Bundle();
        args.putCharSequence(key, value);
        fragment.setArguments(args);
    }
}
