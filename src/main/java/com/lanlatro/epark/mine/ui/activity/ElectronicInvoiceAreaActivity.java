/*
 * Shows electronic-invoice pages as tabs over a ViewPager. setupTabs fills two parallel lists,
 * titles and fragments, and the pager adapter reads them by index. The tab strip is tied to the
 * pager and hidden when there is only one page. The title bar shows the cantonName extra when one
 * is given. Activity results are passed to whichever page is showing, because the pages start the
 * input screen through this activity.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanlatro.epark.mine.ui.fragment.ElectronicInvoiceParkFragment;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.view.adapter.TabLayoutPagerAdapter;
import com.lanlatro.epark.util.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子发票：按类型分页（停车订单，子类可再加月卡等），可带城区 cantonid、cantonName
 */
public class ElectronicInvoiceAreaActivity extends BasisActivity implements OnTabSelectListener {

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private List<String> titles = new ArrayList<>();
    /**
     * Created in initVariables; setupTabs appends to it, so it must be non-null before initEvents
     * runs.
     */
    private ArrayList<BasisFragment> fragments;
    private TabLayoutPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_electronic_invoice_area;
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
        // 选了城区时标题显示城区名
        String cantonName = getIntent().getStringExtra("cantonName");
        // A null or empty cantonName falls back to the generic invoice title string.
        TitleBarHelper.initTitleBar(cantonName != null && cantonName.length() > 0 ? cantonName : getString(R.string.invoice_title), this, null);

        // Emptying titles before setupTabs keeps a repeat call from adding a second copy of each
        // tab title.
        titles.clear();
        setupTabs(titles, fragments);

        // The adapter pairs titles.get(i) with fragments.get(i), so both lists must have the same
        // length and order.
        pagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabSelectListener(this);
        // 只有一页时不显示标签栏
        mTabLayout.setVisibility(titles.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 添加各页的标题和页面，titles 与 fragments 按下标对应
     */
    protected void setupTabs(List<String> tabs, ArrayList<BasisFragment> fragments) {
        // The base screen has one tab, the parking orders page; subclasses that override this add
        // their pairs in the order the tabs should appear.
        tabs.add(getString(R.string.invoice_tab_park));
        fragments.add(new ElectronicInvoiceParkFragment());
    }

    /**
     * 各页由本页面启动填写发票信息，结果交给当前页（开票成功后刷新列表）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no pages, getCurrentItem returns 0 and fragments.size() is 0, so the range check
        // skips forwarding instead of throwing.
        int current = mViewPager.getCurrentItem();
        if (fragments != null && current >= 0 && current < fragments.size()) {
            // For example, a result arriving while tab 0 is shown goes only to the parking page,
            // which can then reload its list.
            fragments.get(current).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Left empty because tab switching is already driven by setViewPager; selecting a tab needs no
     * extra work here.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
}
