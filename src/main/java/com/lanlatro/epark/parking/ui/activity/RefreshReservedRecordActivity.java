/*
 * Shows the user's reservation records in a pull-to-refresh list with an empty-state view. A
 * ListRefreshHelper drives the list, and a BasePresenter loads data from a ReservedRecordModel.
 * The helper and the presenter are linked to each other in initViews. initVariables then gives the
 * helper one shared record list and its adapter, and initEvents starts the first load. The helper
 * must therefore exist before initVariables runs, and both steps must come before initEvents.
 */
package com.lanlatro.epark.parking.ui.activity;

import butterknife.BindView;

import com.lanlatro.epark.parking.adapter.ReservedRecordAdapter;
import com.lanlatro.epark.parking.entity.ResReservedRecord;
import com.lanlatro.epark.parking.model.ReservedRecordModel;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.presenter.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.view.ListRefreshHelper;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约记录：下拉刷新，上拉加载下一页
 */
public class RefreshReservedRecordActivity extends BasisActivity<BasePresenter> {

    @BindView(R.id.record_ptr_recyclerview)
    PullToRefreshRecyclerView ptrRecyclerView;
    @BindView(R.id.record_no_data)
    ListNoDataView emptyView;

    private ListRefreshHelper<ResReservedRecord> listHelper;
    private List<ResReservedRecord> records;
    private ReservedRecordAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reserved_record;
    }

    @Override
    public void initViews() {
        // helper 要先于 presenter 创建，两者互相持有
        listHelper = new ListRefreshHelper<>(ptrRecyclerView, this, emptyView);
        // The presenter receives the host activity, the helper and the model it loads from.
        presenter = new BasePresenter<>(hostActivity, listHelper, new ReservedRecordModel());
        // Completes the two-way link, because the helper was built before any presenter existed.
        listHelper.setPresenter(presenter);
    }

    @Override
    protected void initVariables() {
        // adapter 持有 records，加载后原地更新
        records = new ArrayList<>();
        adapter = new ReservedRecordAdapter(hostActivity, records);
        // Needs listHelper from initViews. Passing records itself lets the helper and the adapter
        // work on one list, so records must not be swapped for another list later.
        listHelper.showIn(ptrRecyclerView.getRefreshableView(), records, adapter);
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("预约记录", this, null);
        // The first load comes after the title bar is set up, and it depends on showIn having
        // already run in initVariables.
        listHelper.loadData(null, BasePresenter.LOAD_FIRST);
    }
}
