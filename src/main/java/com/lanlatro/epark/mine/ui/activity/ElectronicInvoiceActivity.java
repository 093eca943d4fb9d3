/*
 * Shows a pull-to-refresh list of districts for electronic invoices and opens
 * ElectronicInvoiceAreaActivitySub for the tapped district with its cantonid and cantonName.
 * Loading is handed to a ListHelper built in initEvents. It takes its data source from
 * getListPresenter, its rows from createAdapter and its load listener from getPresenter, so those
 * contract methods serve as the helper's hooks. The list reloads in onResume once it holds data,
 * and the helper is released in onDestroy.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.invoice.ui.activity.ElectronicInvoiceAreaActivitySub;
import com.lanlatro.epark.mine.adapter.InvoiceCantonGroupDelegate;
import com.lanlatro.epark.mine.api.ElectronicInvoiceGroupApi;
import com.lanlatro.epark.mine.contract.ElectronicInvoiceContract;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.listener.DataLoadListener;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.list.ListHelper;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.decoration.DividerItemDecoration;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 电子发票：先选城区（各城区的可开票订单数），再进入该城区的开票页面
 */
public class ElectronicInvoiceActivity extends BasisActivity implements ElectronicInvoiceContract {

    @BindView(R.id.ptr_electronic_invoice_canton)
    PullToRefreshRecyclerView ptrCanton;
    @BindView(R.id.electronic_invoice_canton_no_data)
    ListNoDataView emptyView;

    private ListHelper<ResElectronicInvoiceEntity> listHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_electronic_invoice;
    }

    @Override
    public void initViews() {
        emptyView.emptyTip = getString(R.string.invoice_canton_empty);
        // The empty state is shown before any data arrives; the same view is handed to the helper
        // in initEvents.
        emptyView.show(ListNoDataView.TYPE_EMPTY, emptyView.emptyTip);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.invoice_canton_title), this, null);
        // Paging starts at 1, and only pull-down from the top is enabled.
        ListHelper.Builder builder = new ListHelper.Builder()
                .setActivity(this)
                .setRefreshView(ptrCanton)
                .setEmptyView(emptyView)
                .setStartPage(1)
                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listHelper = new ListHelper<ResElectronicInvoiceEntity>(builder, null) {
            @Override
            public ModelProvider getModel() {
                // getListPresenter creates a new ElectronicInvoiceGroupApi on every call.
                return getListPresenter();
            }

            @Override
            public MultiItemTypeAdapter<ResElectronicInvoiceEntity> getAdapter(Activity activity, List<ResElectronicInvoiceEntity> datas) {
                return createAdapter(activity, datas);
            }

            @Override
            protected RecyclerView.ItemDecoration getItemDecoration() {
                return new DividerItemDecoration(hostActivity, 1);
            }
        };
        listHelper.setDataLoadListener(getPresenter());
        listHelper.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                List<ResElectronicInvoiceEntity> data = listHelper.getData();
                // Positions outside the current data are ignored, so an out-of-range position
                // never reaches get.
                if (position < 0 || position >= data.size()) {
                    return;
                }
                ResElectronicInvoiceEntity canton = data.get(position);
                Bundle bundle = new Bundle();
                // cantonid and cantonName are the extra keys the district page receives.
                bundle.putString("cantonid", canton.cantonid);
                bundle.putString("cantonName", canton.cantonname);
                AppUtils.startTargetActivityWithExtras(hostActivity, ElectronicInvoiceAreaActivitySub.class, bundle);
            }
        });
    }

    @Override
    public ModelProvider getListPresenter() {
        return new ElectronicInvoiceGroupApi();
    }

    @Override
    public DataLoadListener getPresenter() {
        // An empty anonymous subclass that only passes true to the DataLoadListener constructor.
        return new DataLoadListener(true) {
        };
    }

    @Override
    public MultiItemTypeAdapter<ResElectronicInvoiceEntity> createAdapter(Activity activity, List<ResElectronicInvoiceEntity> has) {
        MultiItemTypeAdapter<ResElectronicInvoiceEntity> adapter = new MultiItemTypeAdapter<>(activity, has);
        // Registers a single row type, so every item is drawn by InvoiceCantonGroupDelegate.
        adapter.addItemViewDelegate(new InvoiceCantonGroupDelegate());
        return adapter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从城区开票页返回时刷新各城区的订单数
        if (listHelper != null && !listHelper.getData().isEmpty()) {
            listHelper.load(null);
        }
    }

    @Override
    protected void onDestroy() {
        // listHelper is created in initEvents and must exist by this point.
        listHelper.release();
        super.onDestroy();
    }
}
