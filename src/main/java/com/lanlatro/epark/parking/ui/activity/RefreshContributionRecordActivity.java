/*
 * Shows the payment record screen as a ViewPager with one roadside RecordContributionFragment
 * page. It reuses the arrears screen's layout and keeps the tab strip hidden. initEvents adds to
 * the list created in initVariables, so initVariables must run first or that add fails on a null
 * list.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.parking.ui.fragment.RecordContributionFragment;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.view.adapter.TabLayoutPagerAdapter;
import com.lanlatro.epark.util.TitleBarHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class RefreshContributionRecordActivity extends BasisActivity implements OnTabSelectListener {
    /**
     * Page fragments for the adapter, kept index-aligned with titles.
     */
    private ArrayList<BasisFragment> fragments;
    private TabLayoutPagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();

    @BindView(R.id.tablayout_stop)
    SlidingTabLayout tablayoutStop;
    @BindView(R.id.view_pager_stop)
    ViewPager viewPagerStop;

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
        TitleBarHelper.initTitleBar("缴费记录", this, null);

        titles.clear();
        // The title and the fragment are added in step, so position 0 pairs "路边" with the
        // contribution fragment.
        titles.add("路边");
        RecordContributionFragment recordContributionFragment = new RecordContributionFragment();
        fragments.add(recordContributionFragment);

        // Built only after both lists are filled, because the adapter receives them here.
        pagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPagerStop.setAdapter(pagerAdapter);
        tablayoutStop.setViewPager(viewPagerStop);
        tablayoutStop.setOnTabSelectListener(this);
        // There is only one page, so the strip is hidden while the ViewPager still shows the page.
        tablayoutStop.setVisibility(View.GONE);

    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Replaces the fragment's arguments with a new Bundle that holds only this one key.
     */
    public void setFragmentArgument(Fragment fragment, String key, String value) {
        Bundle args = new Bundle();
        args.putCharSequence(key, value);
        fragment.setArguments(args);
    }


}
