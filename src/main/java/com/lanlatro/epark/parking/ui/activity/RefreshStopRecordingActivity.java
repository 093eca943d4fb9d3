/*
 * Shows parking records as swipeable tabs: roadside, parking lot and, when the loaded
 * configuration supports charging, a charging tab. initEvents builds matching title and fragment
 * lists, hands them to a pager adapter and links the tab strip to the pager. Because initEvents
 * fills the fragment list, initVariables must have created that list first. The tab selection
 * callbacks do no extra work.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.parking.ui.fragment.RecordChargeFragment;
import com.lanlatro.epark.parking.ui.fragment.RecordStopParkLotFragment;
import com.lanlatro.epark.parking.ui.fragment.RecordStopRoadFragment;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.view.adapter.TabLayoutPagerAdapter;
import com.lanlatro.epark.util.TitleBarHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车记录：路边、停车场两个标签
 */
public class RefreshStopRecordingActivity extends BasisActivity implements OnTabSelectListener {

    private ArrayList<BasisFragment> fragments;
    private TabLayoutPagerAdapter pagerAdapter;
    /**
     * Created at declaration, unlike fragments. initEvents clears it before refilling it.
     */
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
        // Must exist before initEvents adds the pages.
        fragments = new ArrayList<>();
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("停车记录", this, null);

        // 标题与页面按下标一一对应
        titles.clear();
        titles.add("路边");
        fragments.add(new RecordStopRoadFragment());
        titles.add("停车场");
        fragments.add(new RecordStopParkLotFragment());
        // The third tab is added only when charging is supported, so the screen has either two
        // tabs or three.
        if (ConfigureLoader.getTrinity2().isSupportCharging()) {
            titles.add(getString(R.string.record_charge_tab));
            fragments.add(new RecordChargeFragment());
        }

        pagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPagerStop.setAdapter(pagerAdapter);
        // Called after setAdapter, because the tab strip builds its tabs from the pager's adapter.
        tablayoutStop.setViewPager(viewPagerStop);
        tablayoutStop.setOnTabSelectListener(this);
    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }
}
