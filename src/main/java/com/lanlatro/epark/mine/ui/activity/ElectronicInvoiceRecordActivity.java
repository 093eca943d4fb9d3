/*
 * Lists the user's invoice requests, grouped by month, with paging and an empty view handled by
 * ListHelper. Each page from InvoiceRecordApi arrives as month groups and is flattened before
 * display into a month row followed by that month's records. Three item delegates draw group rows,
 * record rows and empty rows. Tapping a record with an invoice ID asks InvoiceDetailPresenter for
 * its details, and showInvoiceDetail shows them in a dialog.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.mine.adapter.EmptyInvoiceRecordDelegate;
import com.lanlatro.epark.mine.adapter.InvoiceRecordDelegate;
import com.lanlatro.epark.mine.adapter.InvoiceRecordGroupDelegate;
import com.lanlatro.epark.mine.api.InvoiceDetailApi;
import com.lanlatro.epark.mine.api.InvoiceRecordApi;
import com.lanlatro.epark.mine.contract.InvoiceDetailContract;
import com.lanlatro.epark.mine.contract.InvoiceRecordContract;
import com.lanlatro.epark.mine.entity.ResEleInvoiceRecordEntity;
import com.lanlatro.epark.mine.entity.ResInvoiceDetailEntity;
import com.lanlatro.epark.mine.presenter.InvoiceDetailPresenter;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.listener.DataLoadListener;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.list.ListHelper;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.decoration.DividerItemDecoration;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 开票记录：按月分组的发票申请，点一条显示发票详情
 */
public class ElectronicInvoiceRecordActivity extends BasisActivity<InvoiceDetailPresenter> implements InvoiceRecordContract.InvoiceRecordView, InvoiceDetailContract.InvoiceDetailView {

    @BindView(R.id.ptr_invoice_record)
    PullToRefreshRecyclerView ptrRecord;
    @BindView(R.id.invoice_record_no_data)
    ListNoDataView emptyView;

    /**
     * Owns loading, paging and the adapter; its data list is what item positions index into, and
     * it is released in onDestroy.
     */
    private ListHelper<ResEleInvoiceRecordEntity> listHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_electronic_invoice_record;
    }

    @Override
    public void initViews() {
        // This presenter only loads invoice details; the record list is loaded by ListHelper with
        // its own model.
        presenter = new InvoiceDetailPresenter(this, this, new InvoiceDetailApi());
        emptyView.emptyTip = getString(R.string.invoice_record_empty);
        // The empty tip is shown at once, before the first load finishes.
        emptyView.show(ListNoDataView.TYPE_EMPTY, emptyView.emptyTip);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.invoice_record_title), this, null);
        // Paging starts at page 1 and the list refreshes only by pulling from the top.
        ListHelper.Builder builder = new ListHelper.Builder()
                .setActivity(this)
                .setRefreshView(ptrRecord)
                .setEmptyView(emptyView)
                .setStartPage(1)
                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listHelper = new ListHelper<ResEleInvoiceRecordEntity>(builder, null) {
            @Override
            public ModelProvider getModel() {
                return new InvoiceRecordApi();
            }

            @Override
            public MultiItemTypeAdapter<ResEleInvoiceRecordEntity> getAdapter(Activity activity, List<ResEleInvoiceRecordEntity> datas) {
                // The adapter keeps no list of its own; it draws the rows held in datas.
                MultiItemTypeAdapter<ResEleInvoiceRecordEntity> adapter = new MultiItemTypeAdapter<>(activity, datas);
                adapter.addItemViewDelegate(new InvoiceRecordGroupDelegate());
                adapter.addItemViewDelegate(new InvoiceRecordDelegate());
                adapter.addItemViewDelegate(new EmptyInvoiceRecordDelegate());
                return adapter;
            }

            @Override
            protected RecyclerView.ItemDecoration getItemDecoration() {
                // Draws a divider between rows.
                return new DividerItemDecoration(hostActivity, 1);
            }
        };
        // 服务端按月分组，显示前展开为 月份行 + 该月的记录
        listHelper.setDataLoadListener(new DataLoadListener(true) {
            @Override
            public ResBaseList processData(ResBaseList response) {
                return flatten(response);
            }
        });
        listHelper.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The range check guards against a position that no longer matches the data, e.g.
                // when a refresh has just replaced the list.
                List<ResEleInvoiceRecordEntity> data = listHelper.getData();
                if (position < 0 || position >= data.size()) {
                    return;
                }
                ResEleInvoiceRecordEntity record = data.get(position);
                // Month rows and records without an invoiceid start no request.
                if (!record.isGroupItem() && !TextUtils.isEmpty(record.invoiceid)) {
                    presenter.loadInvoiceDetail(record.invoiceid);
                }
            }
        });
    }

    /**
     * Turns the month groups into one flat list; for example, [Jan{r1,r2}, Feb{}, Mar{r3}] becomes
     * [Jan, r1, r2, Mar, r3], and the empty Feb group is dropped.
     */
    private ResBaseList flatten(ResBaseList<ResEleInvoiceRecordEntity> response) {
        if (response == null || response.data == null) {
            // A null response or null data is returned unchanged, so ListHelper deals with it as
            // an empty or failed load.
            return response;
        }
        List<ResEleInvoiceRecordEntity> result = new ArrayList<>();
        for (ResEleInvoiceRecordEntity group : response.data) {
            if (group.records == null || group.records.isEmpty()) {
                continue;
            }
            // The flag lets the click handler tell month rows from records.
            group.setIsGroupItem(true);
            result.add(group);
            result.addAll(group.records);
        }
        // The same response object is returned with its data replaced, so any other fields it
        // carries are kept.
        response.data = result;
        return response;
    }

    @Override
    public void showInvoiceDetail(ResInvoiceDetailEntity entity) {
        // Missing text fields show as empty strings in the format, the amount goes through
        // MoneyUtils, and ordercount is passed as is.
        String detail = getString(R.string.invoice_detail_format,
                emptyIfNull(entity.title), emptyIfNull(entity.taxpayernum), emptyIfNull(entity.email),
                emptyIfNull(entity.content), MoneyUtils.formatAmount(entity.amount), emptyIfNull(entity.ordertypename),
                entity.ordercount, emptyIfNull(entity.createtime), emptyIfNull(entity.invoicestatename));
        showDialogWithTitle(detail, getString(R.string.invoice_detail_title), null, null, true, true);
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    @Override
    protected void onDestroy() {
        // ListHelper is released before super.onDestroy.
        listHelper.release();
        super.onDestroy();
    }
}
