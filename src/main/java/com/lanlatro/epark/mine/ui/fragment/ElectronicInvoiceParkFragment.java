/*
 * Lists parking records that can be invoiced, grouped by month, and lets the user select records
 * for an electronic invoice. Each load passes through handleResult, which flattens the response
 * into month header items followed by their records, keeps the flattened list in invoiceList and
 * counts the real records. Item clicks and the select-all checkbox change the selected flag of
 * entities in invoiceList directly, and updateSelectionInfo then recomputes the selected count,
 * the money total and the select-all state. "Next" sends the whole list to the input screen, and a
 * RESULT_OK from it reloads the list with the same parameters.
 */
package com.lanlatro.epark.mine.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.mine.adapter.InvoiceAdapter;
import com.lanlatro.epark.mine.api.PloInvoiceApi;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceInputActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceRecordActivity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.listener.DataLoadListener;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;
import com.lanlatro.epark.publics.helper.mvp.presenter.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.list.ListHelper;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.decoration.DividerItemDecoration;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 电子发票－停车发票记录界面
 */

public class ElectronicInvoiceParkFragment extends BasisFragment<BasePresenter> implements InvoiceAdapter.InvoiceListener {

    @BindView(R.id.ptr_electronic_invoice)
    PullToRefreshRecyclerView ptrInvoice;
    @BindView(R.id.electronic_invoice_no_data)
    ListNoDataView emptyView;
    @BindView(R.id.rl_bottom_invoice)
    View rlBottom;

    @BindView(R.id.cb_invoice_all)
    CheckBox checkBox;//底部checkbox
    @BindView(R.id.ll_invoice_all)
    View llInvoiceAll;

    @BindView(R.id.ll_root_invoice_tips)
    View llInvoiceTips;//空数据提示信息view
    @BindView(R.id.rl_no_data_tips)
    View rlNoDataTips;//空数据提示信息view

    @BindView(R.id.tx_check_info_count)
    TextView txCheckInfoCount;//底部已选择信息
    @BindView(R.id.tx_check_info_money)
    TextView txCheckInfoMoney;//底部已选择信息

    private ListHelper<ResElectronicInvoiceEntity> listHelper;
    private String cantonId, cantonName;//城区id，名字
    /**
     * Kept so onActivityResult can reload with the same canton filter that the first load used.
     */
    private PtrParamInfo paramInfo;
    /**
     * The same object the ListHelper got back from processData, with data replaced by the
     * flattened list; toggleItem indexes it by the clicked position.
     */
    private ResBaseList<ResElectronicInvoiceEntity> invoiceList;//按月份分组后的数据列表

    private int selectedCount;//已选择的记录数量
    private BigDecimal selectedMoney;//已选择记录的总实付金额

    private boolean allSelected = false;//是否全选
    /**
     * Counts only real records, so it is compared with selectedCount to decide whether all records
     * are selected.
     */
    private int totalRecords;//总的记录条数（不包含月份分组）

    protected DialogHelper dialogHelper;
    /**
     * Taken from the most recent response; onApply shows a toast instead of a dialog until a load
     * has set it.
     */
    private String description;//说明信息


    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_electronic_invoice_road;
    }

    @Override
    public void initVariables() {
    }

    @Override
    protected void initEvents() {
        cantonId = getActivity().getIntent().getStringExtra("cantonid");
        cantonName = getActivity().getIntent().getStringExtra("cantonName");
        selectedMoney = new BigDecimal("0.00");
        dialogHelper =new DialogHelper(hostActivity);
        // registerRxBus belongs to the base class; it is called here, during setup, together with
        // the intent values and the dialog helper.
        registerRxBus();
    }

    @Override
    public void initViews(View view) {
        // Starts with the bottom bar hidden and the empty-data tips shown until handleResult finds
        // records.
        setBottomBarVisible(false);
        initHelper();
        setupSelectAll();
    }

    private void initHelper() {
        ListHelper.Builder builder = new ListHelper.Builder();
        paramInfo = new PtrParamInfo();
        paramInfo.cantonid = cantonId;

        builder.setFragment(this)
                .setActivity(hostActivity)
                .setRefreshView(ptrInvoice)
                .setEmptyView(emptyView)
                .setStartPage(1)
                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listHelper = new ListHelper<ResElectronicInvoiceEntity>(builder, paramInfo) {

            @Override
            public ModelProvider getModel() {
                return new PloInvoiceApi();
            }

            @Override
            public MultiItemTypeAdapter<ResElectronicInvoiceEntity> getAdapter(Activity context, List<ResElectronicInvoiceEntity> list) {
                return new InvoiceAdapter(context, list).setListener(ElectronicInvoiceParkFragment.this);
            }

            @Override
            protected RecyclerView.ItemDecoration getItemDecoration() {
                // Divider drawn between rows in the host activity's context.
                return new DividerItemDecoration(ElectronicInvoiceParkFragment.this.hostActivity, 1);
            }
        };

        listHelper.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(v, holder, position);
                toggleItem(position);
            }
        });

        listHelper.setDataLoadListener(new DataLoadListener(true) {
            @Override
            public ResBaseList processData(ResBaseList response) {
                return ElectronicInvoiceParkFragment.this.handleResult(response);
            }

            @Override
            public void onError(ResBaseList response) {
                // A failed load hides the bottom bar, so a stale selection total cannot stay on
                // screen.
                setBottomBarVisible(false);
            }
        });
    }

    /**
     * 设置点击全选时的状态，直接在代码中给checkbox和底部的view设置点击事件
     */
    private void setupSelectAll() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped here. updateSelectionInfo sets the flag and the checkbox
                // from the counts.
                allSelected = !allSelected;
                checkBox.setChecked(allSelected);

                // With no data the click changes only the flag and the checkbox; otherwise every
                // item, month headers included, is marked, and updateSelectionInfo counts only the
                // real records.
                if (invoiceList != null && invoiceList.data != null && !invoiceList.data.isEmpty()) {
                    for (ResElectronicInvoiceEntity entity : invoiceList.data) {
                        entity.setIsSelect(allSelected);
                    }
                    listHelper.refreshAdapter((List) null);
                    updateSelectionInfo();
                }
            }
        };
        checkBox.setOnClickListener(listener);
        llInvoiceAll.setOnClickListener(listener);
    }

    /**
     * 点击列表上的每一项的checkbox事件
     */
    private void toggleItem(int position) {
        // Ignores clicks whose position lies outside the flattened list, for example one made
        // before any data has loaded.
        if (invoiceList == null || invoiceList.data == null || invoiceList.data.size() <= position) {
            return;
        }

        ResElectronicInvoiceEntity entity = invoiceList.data.get(position);
        // Month headers are not selectable, so a click on a header changes nothing.
        if (!entity.isMonthGroup()) {
            entity.setIsSelect(!entity.isSelect());
            listHelper.refreshAdapter((List) null);
            updateSelectionInfo();
        }
    }

    /**
     * The bottom bar and the two tip views are exclusive: records mean bar shown and tips hidden,
     * no records mean the reverse.
     */
    private void setBottomBarVisible(boolean visible) {
        rlBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        rlNoDataTips.setVisibility(visible ? View.GONE : View.VISIBLE);
        llInvoiceTips.setVisibility(!visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 处理数据，按月份分组，添加月份组item
     */
    private ResBaseList handleResult(ResBaseList<ResElectronicInvoiceEntity> response) {
        if (response == null) {
            return null;
        }

        // The cast assumes PloInvoiceApi always answers with a ResElectronicInvoiceList; list and
        // response are the same object, so the flattened data is what the ListHelper shows.
        ResElectronicInvoiceList list = (ResElectronicInvoiceList) response;
        description = list.description;
        if (response.data == null || response.data.isEmpty()) {
            setBottomBarVisible(false);
            return response;
        }

        List<ResElectronicInvoiceEntity> result = new ArrayList<>();
        List<ResElectronicInvoiceEntity> data = response.data;
        totalRecords = 0;
        int size = data.size();
        // Example: months M1 with records r1 and r2, and M2 with no records, become [M1 header,
        // r1, r2] with totalRecords 2; M2 gets no header because empty months are skipped.
        for (int index = 0; index < size; index++) {
            ResElectronicInvoiceEntity item = data.get(index);
            if (item.records == null || item.records.isEmpty()) {
                continue;
            }
            ResElectronicInvoiceEntity record = new ResElectronicInvoiceEntity(true, item.monthdesc);
            // The canton passed in the intent takes priority for the header's canton; without it,
            // the header takes the canton returned in the response.
            if (!TextUtils.isEmpty(cantonId)) {
                record.cantonid = cantonId;
                record.cantonname = cantonName;
            } else {
                record.cantonid = list.cantonid;
                record.cantonname = list.cantonname;
            }
            result.add(record);
            result.addAll(item.records);

            if (item.records != null) {
                totalRecords += item.records.size();
            }
        }
        list.data = result;
        // When every month was empty the result list is empty and the bar stays hidden, although
        // response.data was non-empty.
        setBottomBarVisible(!result.isEmpty());

        invoiceList = list;
        updateSelectionInfo();

        return response;
    }

    /**
     * 选择中的条数和金额和全选checkbox
     */
    private void updateSelectionInfo() {
        if (invoiceList == null || invoiceList.data == null || invoiceList.data.isEmpty()) {
            return;
        }

        // Recomputed from the entities each time instead of being updated incrementally, so the
        // totals always match the flags. Each actualpay is turned into a BigDecimal and summed
        // from "0.00": "5" then "3.5" gives 5.00 and then 8.50, with no floating-point rounding.
        selectedCount = 0;
        selectedMoney = new BigDecimal("0.00");
        for (ResElectronicInvoiceEntity item : invoiceList.data) {
            if (item.isSelect() && !item.isMonthGroup()) {
                selectedCount++;
                selectedMoney = selectedMoney.add(new BigDecimal(item.actualpay));
            }
        }
        txCheckInfoCount.setText(String.valueOf(selectedCount));
        txCheckInfoMoney.setText(selectedMoney.toString());

        // Example: 3 records in total, 3 selected gives true and checks the box; deselecting one
        // gives 2 != 3 and unchecks it.
        allSelected = selectedCount == totalRecords;
        checkBox.setChecked(allSelected);
    }


    @OnClick({R.id.btn_invoice_next, R.id.head_right_tv})
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.head_right_tv:
                AppUtils.startTargetActivity(hostActivity, ElectronicInvoiceRecordActivity.class);
                break;
            case R.id.btn_invoice_next:
                goToInvoiceInput();
                break;
        }
    }

    /**
     * 点击下一步，如果有选择中的记录，就跳转到下一个页面
     */
    private void goToInvoiceInput() {
        boolean isSelected = false;
        // Headers are skipped, so a list in which only headers are flagged counts as no selection.
        if (invoiceList != null && invoiceList.data != null) {
            for (ResElectronicInvoiceEntity item : invoiceList.data) {
                if (item.isSelect() && !item.isMonthGroup()) {
                    isSelected = true;
                    break;
                }
            }
        }

        if (isSelected) {
            Bundle bundle = new Bundle();
            // The entire flattened list is passed, including headers and unselected records, so
            // the input screen has to filter by the selected flag itself.
            bundle.putSerializable("data", invoiceList);
            AppUtils.startTargetActivityForResult(hostActivity, ElectronicInvoiceInputActivity.class, bundle, 1);
        } else {
            showToast("请选择开票所需记录");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the list whatever the request code, so records invoiced on the
        // input screen disappear and the selection is rebuilt from the new data.
        if (resultCode == Activity.RESULT_OK)
            listHelper.load(paramInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are null-checked because onDestroy can run before initEvents or initViews have
        // created them.
        if (dialogHelper != null) {
            dialogHelper.dismiss();
        }
        if (listHelper != null) {
            listHelper.release();
        }
    }

    @OnClick({R.id.tx_invoice_apply_tips, R.id.tx_invoice_histroy})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tx_invoice_apply_tips: {
                onApply();
            }
            break;
            case R.id.tx_invoice_histroy: {
                onHistory();
            }
            break;

        }
    }

    @Override
    public void onApply() {
        if (TextUtils.isEmpty(description)) {
            showToast("暂无开票金额说明");
            return;
        }

        // Shows the description with a single confirm button labelled by warm_prompt_i_know.
        dialogHelper.showDialog(description, null, null,
                true,hostActivity.getString(R.string.warm_prompt_i_know),
                "", false, false, false);
        // The dialog can be closed only with its button, not with back or an outside tap.
        dialogHelper.getDialog().setCancelable(false);
    }

    @Override
    public void onHistory() {
        AppUtils.startTargetActivity(hostActivity, ElectronicInvoiceRecordActivity.class);
    }
}
