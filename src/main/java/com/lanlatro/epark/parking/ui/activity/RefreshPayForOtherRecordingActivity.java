/*
 * Shows the pay-for-someone-else screen: one ViewPager page holding RecordPayForOtherFragment with
 * the tab strip hidden, plus a text button in the title bar that opens
 * RefreshPayOtherHistoryRecordingActivity. The activity is the click listener for both the back
 * button and that text, and onClick dispatches on the view id. initEvents adds to the list created
 * in initVariables, so initVariables must run first.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.parking.ui.fragment.RecordPayForOtherFragment;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.view.adapter.TabLayoutPagerAdapter;
import com.lanlatro.epark.util.TitleBarHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class RefreshPayForOtherRecordingActivity extends BasisActivity
        implements View.OnClickListener,
        OnTabSelectListener {
    private ArrayList<BasisFragment> fragments;
    private TabLayoutPagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();

    @BindView(R.id.tablayout_stop)
    SlidingTabLayout tablayoutStop;
    @BindView(R.id.view_pager_stop)
    ViewPager viewPagerStop;
    /**
     * The title bar's right-hand text, which initEvents relabels, makes clickable and shows.
     */
    @BindView(R.id.head_right_text)
    TextView txTitleRight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_for_other_refresh;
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
        // this is passed as the listener, and onClick handles the back_btn id.
        TitleBarHelper.initTitleBar("代人缴费", this, true, this);
        // Text, listener and visibility are set together, so the button is only shown once it
        // responds to clicks.
        if (txTitleRight != null) {
            txTitleRight.setText("代缴记录");
            txTitleRight.setOnClickListener(this);
            txTitleRight.setVisibility(View.VISIBLE);
        }

        titles.clear();

        // Protected hook; a subclass can add its own pages here before the adapter is built from
        // the two lists.
        addRoadTab(titles, fragments);

        pagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPagerStop.setAdapter(pagerAdapter);
        tablayoutStop.setViewPager(viewPagerStop);
        tablayoutStop.setOnTabSelectListener(this);
        // A single page needs no visible tabs.
        tablayoutStop.setVisibility(View.GONE);
    }

    /**
     * 添加路边的
     */
    protected void addRoadTab(List<String> titles, ArrayList<BasisFragment> fragments) {
        // Adds the title and fragment in step, keeping both lists the same length.
        titles.add("路边");
        RecordPayForOtherFragment recordPayForOtherFragment = new RecordPayForOtherFragment();
        fragments.add(recordPayForOtherFragment);
    }


    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Sets a new Bundle holding just this pair as the fragment's arguments, replacing any earlier
     * ones.
     */
    public void setFragmentArgument(Fragment fragment, String key, String value) {
        Bundle args = new Bundle();
        args.putCharSequence(key, value);
        fragment.setArguments(args);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; any id not listed does nothing.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.head_right_text:
                // Opens the payment history screen using hostActivity as the context.
                hostActivity.startActivity(new Intent(hostActivity
                        ,RefreshPayOtherHistoryRecordingActivity.class));
                break;
        }
    }
}
