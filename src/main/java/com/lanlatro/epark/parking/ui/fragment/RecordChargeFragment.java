/*
 * Lists charging records with pull-to-refresh. initVariables links a ListRefreshHelper to a
 * BasePresenter over ChargeRecordModel. initEvents then builds the adapter over records, registers
 * the callback that copies each loaded list into records, gives the helper the presenter, and
 * loads page 1. initEvents uses the helper and the presenter, so initVariables must run first.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.lanlatro.epark.activity.adapter.ChargeRecordAdapter;
import com.lanlatro.epark.http.mode.ChargeRecodeInfoNew;
import com.lanlatro.epark.parking.model.ChargeRecordModel;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.mvp.presenter.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.view.ListRefreshHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:充电记录的界面展现（停车记录中的“充电”标签）
 */
public class RecordChargeFragment extends BasisFragment<BasePresenter> {

    /**
     * Both views are set by RecordChargeFragment_ViewBinding and must be bound before
     * initVariables uses them.
     */
    @BindView(R.id.stop_ptr_listview)
    PullToRefreshListView ptrListviewCharge;
    @BindView(R.id.stopDetail_linear)
    ListNoDataView emptyView;

    private ChargeRecordAdapter adapter;
    private List<ChargeRecodeInfoNew> records;
    private ListRefreshHelper refreshHelper;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stoprecording_road;
    }

    @Override
    public void initVariables() {
        emptyView.emptyTip = getString(R.string.record_charge_empty);
        refreshHelper = new ListRefreshHelper<ChargeRecodeInfoNew>(ptrListviewCharge, this, emptyView);
        // The helper is passed in as the presenter's view.
        presenter = new BasePresenter<>(getActivity(), refreshHelper, new ChargeRecordModel());
    }

    @Override
    protected void initEvents() {
        records = new ArrayList<>();
        adapter = new ChargeRecordAdapter(getActivity(), records);

        ListView refreshableView = ptrListviewCharge.getRefreshableView();
        refreshableView.setAdapter(adapter);

        // 适配器持有 records，加载后原地替换内容
        refreshHelper.setDataCallback(new ListRefreshHelper.ListDataCallback<ChargeRecodeInfoNew>() {
            @Override
            public void onDataLoaded(List<ChargeRecodeInfoNew> list) {
                // Each load replaces the shown records rather than adding to them.
                records.clear();
                records.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
        refreshHelper.setPresenter(presenter);
        // Null parameters with page 1 start the first load.
        refreshHelper.loadData(null, 1);
    }

    @Override
    public void initViews(View v) {
    }
}
