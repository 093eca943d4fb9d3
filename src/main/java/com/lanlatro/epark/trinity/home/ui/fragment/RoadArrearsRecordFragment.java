/*
 * Shows the road arrears records in a pull-to-refresh list. ListRefreshHelper owns refresh, paging
 * and the empty view, while a BasePresenter fetches through ArrearsRecordApi. initVariables links
 * helper and presenter in both directions. initEvents then gives the helper the list, adapter and
 * target view and starts the first load.
 */
package com.lanlatro.epark.trinity.home.ui.fragment;

import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.mvp.presenter.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.view.ListRefreshHelper;
import com.lanlatro.epark.trinity.entity.ResArrearsRecord;
import com.lanlatro.epark.trinity.home.adapter.ArrearsRecordAdapter;
import com.lanlatro.epark.trinity.home.api.ArrearsRecordApi;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 补缴记录（路边）：下拉刷新，上拉加载下一页
 */
public class RoadArrearsRecordFragment extends BasisFragment<BasePresenter> {

    @BindView(R.id.record_ptr_recyclerview)
    PullToRefreshRecyclerView ptrRecyclerView;
    @BindView(R.id.record_no_data)
    ListNoDataView emptyView;

    private ListRefreshHelper<ResArrearsRecord> listHelper;
    private List<ResArrearsRecord> records;
    private ArrearsRecordAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_list;
    }

    @Override
    public void initVariables() {
        // 列表 view 在绑定后才有，helper 要先于 presenter 创建
        listHelper = new ListRefreshHelper<>(ptrRecyclerView, this, emptyView);
        // The helper is the presenter's view, and setPresenter hands it the presenter back, so the
        // two reference each other.
        presenter = new BasePresenter<>(getActivity(), listHelper, new ArrearsRecordApi());
        listHelper.setPresenter(presenter);
    }

    @Override
    protected void initEvents() {
        // adapter 持有 records，加载后原地更新
        records = new ArrayList<>();
        adapter = new ArrearsRecordAdapter(getActivity(), records);
        listHelper.showIn(ptrRecyclerView.getRefreshableView(), records, adapter);
        // Loads the first page with no extra parameters.
        listHelper.loadData(null, BasePresenter.LOAD_FIRST);
    }

    @Override
    public void initViews(View view) {
    }
}
