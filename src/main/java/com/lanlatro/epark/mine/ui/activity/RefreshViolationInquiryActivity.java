/*
 * Lists violation records for the plate passed as the "carNum" extra, and a radio group switches
 * the same list to arrears records. ListRefreshHelper drives pull-to-refresh, the empty-state view
 * and loading. BasePresenter, given the helper as its view, fetches data through
 * ViolationInquiryApi. The adapter renders the shared records list, and paramInfo carries the
 * plate and methodFlag into every load.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lanlatro.epark.mine.adapter.EmptyViewDelegate;
import com.lanlatro.epark.mine.adapter.ViolationInquiryDelegate;
import com.lanlatro.epark.mine.api.ViolationInquiryApi;
import com.lanlatro.epark.mine.entity.ResViolationInquiryEntity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.presenter.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.view.ListRefreshHelper;
import com.lanlatro.epark.trinity.ui.ItemSpacingDecoration;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 违章查询：按车牌（extra "carNum"）列出违章记录，也可切换查看该车牌的欠费记录
 */
public class RefreshViolationInquiryActivity extends BasisActivity<BasePresenter> implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.violation_type_group)
    RadioGroup rgType;
    @BindView(R.id.violation_no_data)
    ListNoDataView mListNoDataView;
    @BindView(R.id.violation_recycler_view)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    private ListRefreshHelper<ResViolationInquiryEntity> listHelper;
    /**
     * Two item delegates are registered, a record row and EmptyViewDelegate; the adapter picks
     * whichever delegate accepts each item.
     */
    private MultiItemTypeAdapter<ResViolationInquiryEntity> adapter;
    private List<ResViolationInquiryEntity> records;
    private PtrParamInfo paramInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_violation_inquiry;
    }

    @Override
    public void initViews() {
        listHelper = new ListRefreshHelper<>(mPullToRefreshRecyclerView, this, mListNoDataView);
        presenter = new BasePresenter<>(this, listHelper, new ViolationInquiryApi());
    }

    @Override
    protected void initVariables() {
        records = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<>(this, records);
        adapter.addItemViewDelegate(new ViolationInquiryDelegate());
        adapter.addItemViewDelegate(new EmptyViewDelegate());
        paramInfo = new PtrParamInfo();
        // This is null when the extra is missing.
        paramInfo.carnumber = getIntent().getStringExtra("carNum");
        // -1 查违章，其他值查欠费
        paramInfo.methodFlag = -1;
    }

    @Override
    public void initEvents() {
        // Without this, a missing plate would print "null" in the title through string
        // concatenation.
        String plate = paramInfo.carnumber == null ? "" : paramInfo.carnumber;
        TitleBarHelper.initTitleBar(getString(R.string.violation_title) + " " + plate, this, null);
        mListNoDataView.emptyTip = getString(R.string.violation_empty);

        RecyclerView listView = mPullToRefreshRecyclerView.getRefreshableView();
        listView.addItemDecoration(new ItemSpacingDecoration(9, 2, false, true));
        // The same records instance handed to the adapter is given to the helper.
        listHelper.showIn(listView, records, adapter);
        // The presenter is set here because it is only created in initViews.
        listHelper.setPresenter(presenter);
        rgType.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Loads the first page with the initial methodFlag of -1, so the screen opens on
        // violations.
        listHelper.loadData(paramInfo, BasePresenter.LOAD_FIRST);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The arrears button gives 1; any other checked id gives -1 (violations).
        paramInfo.methodFlag = checkedId == R.id.violation_type_arrears ? 1 : -1;
        // Old rows are cleared and the adapter notified before reloading, so records of the
        // previous type don't stay on screen while the new first page loads.
        records.clear();
        adapter.notifyDataSetChanged();
        listHelper.loadData(paramInfo, BasePresenter.LOAD_FIRST);
    }
}
