/*
 * Shows the arrears-payment record screen as a tab pager holding one road-side record fragment.
 * initVariables creates the fragment list and initEvents fills it, so initEvents depends on
 * initVariables having run first. The single title and fragment are added in matching order and
 * given to the pager adapter. The tab strip is attached to the pager and then hidden, so only that
 * one page is visible.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.view.adapter.TabLayoutPagerAdapter;
import com.lanlatro.epark.trinity.home.ui.fragment.RoadArrearsRecordFragment;
import com.lanlatro.epark.util.TitleBarHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @class describe:补缴记录
 */

public class ArrearsRecordActivity extends BasisActivity implements OnTabSelectListener {

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private List<String> titles = new ArrayList<>();
    private ArrayList<BasisFragment> fragments;
    private TabLayoutPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_arrears_record;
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
        TitleBarHelper.initTitleBar("补缴记录", this, null);

        // Clearing first keeps titles from growing if initEvents runs again on the same instance.
        titles.clear();
        titles.add("路边");

        RoadArrearsRecordFragment roadArrearsRecordFragment = new RoadArrearsRecordFragment();
        fragments.add(roadArrearsRecordFragment);

        // The adapter gets titles and fragments together; both hold one entry here, added in the
        // same order.
        pagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabSelectListener(this);
        mTabLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces the fragment's arguments with a new Bundle holding only this key, so a second call
     * drops the value set by the first.
     */
    public void addArgument(Fragment fragment, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence(key, value);
        fragment.setArguments(bundle);
    }

    /**
     * Tab selection needs no handling here because setViewPager already links the tab strip to the
     * pager.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
}
