/*
 * Lists payment records with pull-to-refresh. initVariables creates the helper and the presenter
 * and links them both ways. initEvents builds a two-delegate adapter over records, lets the helper
 * show it in the recycler view, and starts the first load. initEvents relies on listHelper, so
 * initVariables must run first.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.parking.adapter.rv.contribute.ContributeEmptyDelegate;
import com.lanlatro.epark.parking.adapter.rv.contribute.ContributeRecordDelegate;
import com.lanlatro.epark.parking.entity.ResContributeRecord;
import com.lanlatro.epark.parking.model.ContributeRecordModel;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.mvp.presenter.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.view.ListRefreshHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费记录：下拉刷新，上拉加载下一页
 */
public class RecordContributionFragment extends BasisFragment<BasePresenter> {

    @BindView(R.id.record_ptr_recyclerview)
    PullToRefreshRecyclerView ptrRecyclerView;
    @BindView(R.id.record_no_data)
    ListNoDataView emptyView;

    /**
     * Passed to the presenter as its view; showIn hands it the recycler view, records and the
     * adapter.
     */
    private ListRefreshHelper<ResContributeRecord> listHelper;
    private List<ResContributeRecord> records;
    private MultiItemTypeAdapter<ResContributeRecord> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_list;
    }

    @Override
    public void initVariables() {
        // 列表 view 在绑定后才有，helper 要先于 presenter 创建
        listHelper = new ListRefreshHelper<>(ptrRecyclerView, this, emptyView);
        presenter = new BasePresenter<>(getActivity(), listHelper, new ContributeRecordModel());
        listHelper.setPresenter(presenter);
    }

    @Override
    protected void initEvents() {
        // adapter 持有 records，加载后原地更新
        records = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<>(getActivity(), records);
        // For each item, MultiItemTypeAdapter uses whichever of these two delegates accepts it in
        // isForViewType.
        adapter.addItemViewDelegate(new ContributeRecordDelegate());
        adapter.addItemViewDelegate(new ContributeEmptyDelegate());
        listHelper.showIn(ptrRecyclerView.getRefreshableView(), records, adapter);
        // LOAD_FIRST marks the first load, with no extra parameters.
        listHelper.loadData(null, BasePresenter.LOAD_FIRST);
    }

    @Override
    public void initViews(View view) {
    }
}
