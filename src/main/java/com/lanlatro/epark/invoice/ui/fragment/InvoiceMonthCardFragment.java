/*
 * Shows a pull-to-refresh list of month-card invoice records that the user can select and submit
 * for invoicing. ListHelper loads pages through MonthCardInvoiceListApi and hands each response to
 * processResult, which rebuilds the list with a header row for the roadside group and one for the
 * parking-lot group and stores it in invoiceList. Row clicks, the select-all controls and each
 * reload all update the select flags on invoiceList.data and then call refreshSelection, which
 * recomputes the count, the total amount and the select-all state. Submitting passes the whole
 * list to InvoiceInputMonthCardActivity, and an OK result triggers a reload.
 */
package com.lanlatro.epark.invoice.ui.fragment;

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

import com.lanlatro.epark.entity.MonthCardInvoiceInfo;
import com.lanlatro.epark.entity.MonthCardInvoiceList;
import com.lanlatro.epark.invoice.adapter.MonthCardInvoiceAdapter;
import com.lanlatro.epark.invoice.model.MonthCardInvoiceListApi;
import com.lanlatro.epark.invoice.ui.activity.InvoiceInputMonthCardActivity;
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
import com.lanlatro.epark.util.ActivityUtil;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.decoration.DividerItemDecoration;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InvoiceMonthCardFragment extends BasisFragment<BasePresenter> implements MonthCardInvoiceAdapter.OnInvoiceActionListener {

    @BindView(R.id.ptr_electronic_invoice)
    PullToRefreshRecyclerView ptrInvoice;
    @BindView(R.id.electronic_invoice_no_data)
    ListNoDataView emptyView;
    @BindView(R.id.rl_bottom_invoice)
    View rlBottom;

    @BindView(R.id.cb_invoice_all)
    CheckBox checkBox;
    @BindView(R.id.ll_invoice_all)
    View llInvoiceAll;
    @BindView(R.id.ll_root_invoice_tips)
    View llInvoiceTips;
    @BindView(R.id.rl_no_data_tips)
    View rlNoDataTips;

    @BindView(R.id.tx_check_info_count)
    TextView txCheckInfoCount;
    @BindView(R.id.tx_check_info_money)
    TextView txCheckInfoMoney;

    /**
     * Select-all state; it is flipped on a select-all click and then overwritten by
     * refreshSelection, which sets it true only when every non-header row is selected.
     */
    private boolean allChecked = false;
    /**
     * Combined list built by processResult, with header rows mixed in among the records; it is
     * null until the first non-empty response and is not replaced when a later response has no
     * records.
     */
    private ResBaseList<MonthCardInvoiceInfo> invoiceList;
    private PtrParamInfo ptrParams;
    private String cantonId;
    private String cantonName;

    //计算所有选中的
    private BigDecimal totalMoney;
    protected DialogHelper dialogHelper;
    private String invoiceDescription;
    // number of selectable (non-group) items
    private int selectableCount;
    private ListHelper<MonthCardInvoiceInfo> listHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_electronic_invoice_road;
    }

    @Override
    public void initVariables() {

    }

    @Override
    protected void initEvents() {
        // cantonId is copied into ptrParams in initHelper, so the loader only sees the value
        // present when initHelper runs.
        cantonId = getActivity().getIntent().getStringExtra("cantonid");
        cantonName = getActivity().getIntent().getStringExtra("cantonName");
        totalMoney = new BigDecimal("0.00");
        dialogHelper = new DialogHelper(hostActivity);
        registerRxBus();
    }


    @Override
    public void initViews(View view) {
        updateBottomVisibility(false);
        emptyView.showEmptyMessage("您暂无订单可以开票哦！", true);
        initHelper();
        bindCheckAll();
    }

    /**
     * ListHelper owns paging and the adapter; this fragment only supplies the model, adapter and
     * divider and hooks the click and data callbacks back into toggleItem and processResult.
     */
    private void initHelper() {
        ListHelper.Builder builder = new ListHelper.Builder();
        ptrParams = new PtrParamInfo();
        ptrParams.cantonid = cantonId;
        builder.setFragment(this).setActivity(hostActivity).setRefreshView(ptrInvoice)
                .setEmptyView(emptyView).setStartPage(1)
                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listHelper = new ListHelper<MonthCardInvoiceInfo>(builder, ptrParams) {

            @Override
            public ModelProvider getModel() {
                return new MonthCardInvoiceListApi();
            }

            @Override
            public MultiItemTypeAdapter<MonthCardInvoiceInfo> getAdapter(Activity activity, List<MonthCardInvoiceInfo> datas) {
                return new MonthCardInvoiceAdapter(activity, datas).setOnActionListener(InvoiceMonthCardFragment.this);
            }

            @Override
            protected RecyclerView.ItemDecoration getItemDecoration() {
                return new DividerItemDecoration(hostActivity, 1);
            }
        };
        listHelper.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(v, holder, position);
                toggleItem(position);
            }
        });
        // processData lets the fragment reshape each response before the helper shows it; onError
        // hides the bottom bar so a failed load never leaves stale totals visible.
        listHelper.setDataLoadListener(new DataLoadListener(true) {

            @Override
            public ResBaseList processData(ResBaseList result) {
                return processResult(result);
            }

            @Override
            public void onError(ResBaseList result) {
                updateBottomVisibility(false);
            }
        });

    }

    /**
     * The checkbox and its surrounding row share one listener, so tapping either flips the flag;
     * setChecked then overrides the checkbox's own toggle so both stay in step. With no data, only
     * the flag and checkbox change.
     */
    private void bindCheckAll() {
        View.OnClickListener onclick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allChecked = !allChecked;
                checkBox.setChecked(allChecked);
                if (invoiceList != null && invoiceList.data != null && !invoiceList.data.isEmpty()) {
                    for (MonthCardInvoiceInfo roadAccountInfo : invoiceList.data) {
                        roadAccountInfo.setSelect(allChecked);
                    }
                    // Select flags are changed in place on the shared list, so the adapter only
                    // needs a redraw before the totals are recomputed.
                    listHelper.refreshAdapter(null);
                    refreshSelection();
                }
            }
        };

        checkBox.setOnClickListener(onclick);
        llInvoiceAll.setOnClickListener(onclick);
    }

    private void setAllSelected(boolean isSelected) {
        if (invoiceList == null || invoiceList.data == null || invoiceList.data.isEmpty()) {
            return;
        }
        for (MonthCardInvoiceInfo roadAccountInfo : invoiceList.data) {
            roadAccountInfo.setSelect(isSelected);
        }
        listHelper.refreshAdapter(null);
        refreshSelection();
    }

    /**
     * Position indexes the combined list, headers included; e.g. road [r1, r2] and park [p1] give
     * [header, r1, r2, header, p1], so position 3 is a header and is ignored.
     */
    private void toggleItem(int position) {
        if (invoiceList == null || invoiceList.data == null || invoiceList.data.size() <= position)
            return;
        MonthCardInvoiceInfo item = invoiceList.data.get(position);
        if (item.isGroup())
            return;
        item.setSelect(!item.isSelect());
        listHelper.refreshAdapter(null);
        refreshSelection();
    }

    /**
     * The bottom submit bar and the two tip areas are mutually exclusive: records shown means bar
     * visible and tips hidden, and vice versa.
     */
    private void updateBottomVisibility(boolean isShow) {
        rlBottom.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rlNoDataTips.setVisibility(isShow ? View.GONE : View.VISIBLE);
        llInvoiceTips.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Assumes the API returns a MonthCardInvoiceList; any other ResBaseList subtype fails the cast
     * with ClassCastException.
     */
    private ResBaseList<MonthCardInvoiceInfo> processResult(ResBaseList<MonthCardInvoiceInfo> response) {
        if (response == null)
            return null;

        MonthCardInvoiceList res = (MonthCardInvoiceList) response;
        List<MonthCardInvoiceInfo> road = res.road;
        List<MonthCardInvoiceInfo> park = res.park;
        invoiceDescription = res.description;
        // If neither group has records, the response is returned untouched and invoiceList keeps
        // whatever it held before.
        if ((road == null || road.isEmpty()) && (park == null || park.isEmpty())) {
            updateBottomVisibility(false);
            return response;
        }
        updateBottomVisibility(true);
        List<MonthCardInvoiceInfo> all = new ArrayList<>();
        // Counts only real records, not headers; e.g. 2 road and 3 park records give 5, and
        // refreshSelection compares the selected count against this.
        int selectableCount = 0;
        if (road != null && !road.isEmpty()) {
            MonthCardInvoiceInfo type = new MonthCardInvoiceInfo();
            type.groupname = "路边月卡";
            all.add(type);
            all.addAll(road);
            selectableCount += road.size();
        }
        if (park != null && !park.isEmpty()) {
            MonthCardInvoiceInfo type = new MonthCardInvoiceInfo();
            type.groupname = "停车场月卡";
            all.add(type);
            all.addAll(park);
            selectableCount += park.size();
        }
        // The helper displays response.data, so replacing it with the grouped list is what puts
        // the headers on screen.
        res.data = all;
        invoiceList = res;
        this.selectableCount = selectableCount;
        refreshSelection();
        return response;
    }

    private void refreshSelection() {
        if (invoiceList == null || invoiceList.data == null || invoiceList.data.isEmpty()) {
            return;
        }
        int selectCount = 0;
        // The sum's scale is the largest scale among its addends, so starting from 0.00 keeps at
        // least two decimal places in the amount label.
        totalMoney = new BigDecimal("0.00");
        for (MonthCardInvoiceInfo roadAccountInfo : invoiceList.data) {
            if (roadAccountInfo.isSelect() && !roadAccountInfo.isGroup()) {
                selectCount++;
                totalMoney = totalMoney.add(new BigDecimal(roadAccountInfo.amount));
            }
        }

        txCheckInfoCount.setText(String.valueOf(selectCount));
        txCheckInfoMoney.setText(totalMoney.toString());
        // Select-all turns on only when every record is selected; e.g. with 5 records and 4
        // selected it is cleared even though the user just pressed select-all.
        allChecked = selectCount == selectableCount;
        checkBox.setChecked(allChecked);
    }

    @OnClick({R.id.btn_invoice_next, R.id.head_right_tv})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.head_right_tv:
                ActivityUtil.startActivity(hostActivity, ElectronicInvoiceRecordActivity.class);
                break;
            case R.id.btn_invoice_next:
                submitInvoice();
                break;
        }
    }


    /**
     * Only checks that at least one non-header row is selected; the full list, headers and
     * unselected rows included, is passed on with request code 1.
     */
    private void submitInvoice() {
        boolean hasCheck = false;
        if (invoiceList != null && invoiceList.data != null) {
            for (MonthCardInvoiceInfo info : invoiceList.data) {
                if (info.isSelect() && !info.isGroup()) {
                    hasCheck = true;
                    break;
                }
            }
        }

        if (hasCheck) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", invoiceList);
            ActivityUtil.startActivityForResult(hostActivity, InvoiceInputMonthCardActivity.class, bundle, 1);
        } else {
            showToast("请选择开票所需记录");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads with the same parameters, whatever the request code, so records
        // already invoiced drop out of the list.
        if (resultCode == Activity.RESULT_OK) {
            listHelper.load(ptrParams);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialogHelper != null)
            dialogHelper.dismiss();
        if (listHelper != null) {
            listHelper.release();
        }
    }

    @OnClick({R.id.tx_invoice_apply_tips, R.id.tx_invoice_histroy})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tx_invoice_apply_tips:
                onApplyTipsClick();
                break;
            case R.id.tx_invoice_histroy:
                onHistoryClick();
                break;
        }
    }

    @Override
    public void onApplyTipsClick() {
        // invoiceDescription comes from the latest processed response, so before the first load
        // this always shows the toast.
        if (TextUtils.isEmpty(invoiceDescription)) {
            showToast("暂无开票金额说明");
            return;
        }
        dialogHelper.showDialog(invoiceDescription, null, null, true, hostActivity.getString(R.string.warm_prompt_i_know), "", false, false, false);
        // The dialog can only be closed through its button, not with back or an outside tap.
        dialogHelper.getDialog().setCancelable(false);
    }

    @Override
    public void onHistoryClick() {
        ActivityUtil.startActivity(hostActivity, ElectronicInvoiceRecordActivity.class);
    }
}
