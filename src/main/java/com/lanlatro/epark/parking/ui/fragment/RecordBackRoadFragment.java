/*
 * Arrears list screen: a pull-to-refresh list is fed by a BasePresenter over a BackRecordModel
 * through ListRefreshHelper. Loaded rows are copied into backDetails, which the adapter shares,
 * and each loaded page also updates the total line through processData and showSummary. initEvents
 * relies on the helper and presenter built in initVariables, and onResume triggers the loads.
 * Tapping a row opens the detail activity with the arrear id; the adapter's pay button opens
 * PaySubActivity with the arrear's payment fields.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.configure.utils.Subclass;
import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.parking.adapter.BackRefreshAdapterNew;
import com.lanlatro.epark.parking.model.BackRecordModel;
import com.lanlatro.epark.parking.entity.ResBackRecord;
import com.lanlatro.epark.parking.ui.activity.BackPayDetailsActivityNew;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.listener.DataLoadListener;
import com.lanlatro.epark.publics.helper.mvp.presenter.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.view.ListRefreshHelper;
import com.lanlatro.epark.publics.view.BaseView;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RecordBackRoadFragment extends BasisFragment<BasePresenter>
        implements AdapterView.OnItemClickListener, BackRefreshAdapterNew.OnPayClickListener, BaseView {

    @BindView(R.id.stop_ptr_listview)
    PullToRefreshListView ptrListviewStop;
    @BindView(R.id.stopDetail_linear)
    ListNoDataView emptyView;
    @BindView(R.id.tx_back_total)
    TextView txBackTotal;

    private ListRefreshHelper listPresenter;
    /**
     * Passed unchanged to BackRecordModel when the presenter is built.
     */
    private String stateFilter = "1";
    /**
     * The same list instance is handed to the adapter, so it is refilled in place and never
     * replaced.
     */
    private List<ResBackDetail> backDetails;//PTR's List
    private BackRefreshAdapterNew adapter;
    /**
     * True only until the first onResume, which decides between the immediate load and the delayed
     * reload.
     */
    private boolean firstLoad = true;
    private Bundle arguments;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_back_record;
    }

    @Override
    public void initVariables() {
        // The refresh helper wraps the list and empty view; initEvents later links it back to the
        // presenter built here.
        listPresenter = new ListRefreshHelper(ptrListviewStop, this, emptyView);
        BackRecordModel model = new BackRecordModel(stateFilter);
        presenter = new BasePresenter(getActivity(), listPresenter, model);
        presenter.setLoadListener(new DataLoadListener(false){
            @Override
            public ResBaseList processData(ResBaseList list) {
                showSummary(list);
                return list;
            }
        });
    }

    @Override
    protected void initEvents() {
        backDetails = new ArrayList<>();
        // Subclass.newSubclassInstance is given the Context and the shared list; if it returns
        // null, the base adapter is built with the same two arguments.
        adapter = Subclass.newSubclassInstance(BackRefreshAdapterNew.class, Subclass.createParameter(Context.class, getContext()).put(List.class, backDetails));
        adapter = adapter == null ? new BackRefreshAdapterNew(getContext(), backDetails) : adapter;
        adapter.setListener(this);//设置监听(用于调起支付界面)
        // Only pull-down refresh is enabled; there is no pull-up paging.
        ptrListviewStop.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        final ListView refreshableView = ptrListviewStop.getRefreshableView();
        refreshableView.setAdapter(adapter);//记录
        refreshableView.setOnItemClickListener(this);

        listPresenter.setDataCallback(new ListRefreshHelper.ListDataCallback<ResBackDetail>() {
            @Override
            public void onDataLoaded(List<ResBackDetail> list) {
                // Clearing and refilling in place keeps the adapter's list reference valid before
                // it is notified.
                backDetails.clear();//清除
                backDetails.addAll(list);//添加
                adapter.notifyDataSetChanged();//通知更新
            }
        });

        listPresenter.setPresenter(presenter);
    }

    @Override
    public void initViews(View view) {
        txBackTotal.setVisibility(View.GONE);
        EventTracker.onEvent(hostActivity, "Overdue_list");
    }

    //首次显示时加载，之后每次回到页面延迟1秒后重新加载
    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            // The first load runs at once; later resumes reload after a one-second delay, skipped
            // if the host activity is gone or finishing.
            listPresenter.loadData(null, 1);
            firstLoad = false;
        } else {
            ptrListviewStop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(null != hostActivity && !hostActivity.isFinishing()){
                        listPresenter.loadData(null, 2);
                    }
                }
            }, 1000);
        }
    }

    //region Processing with clicked item
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of backDetails indices, so the row at position 1 opens
        // element 0.
        openDetail(backDetails.get(position -1), position);
    }

    protected void openDetail(ResBackDetail arrear, int position) {
        // The detail screen class is looked up through Subclass.findSubclass with
        // BackPayDetailsActivityNew as the base type.
        Class<? extends Activity> clazz = Subclass.findSubclass(BackPayDetailsActivityNew.class);
        startDetailActivity(clazz, arrear, position);
    }

    protected <T extends Activity> void startDetailActivity(Class<T> clazz,
                                                            ResBackDetail arrear, int position) {
        Intent intent = new Intent(getActivity(), clazz);
        // Only the arrear id is passed; the position argument is not used.
        intent.putExtra("arrears_arrears_id", arrear.arrearid);//欠费记录
        startActivity(intent);
    }

    @Override

    public void onPayClick(ResBackDetail arrear, int position) {
        EventTracker.onEvent(hostActivity, "Overdue_paynow");
        Intent intent = new Intent(getContext(), PaySubActivity.class);
        //各个参数对应的支付记录标识信息
        intent.putExtra("INTENT_FROM_FLAG", 3);
        // shouldpay is parsed with Double.parseDouble, which throws NumberFormatException if it is
        // not a number.
        intent.putExtra("arrears_money", Double.parseDouble(arrear.shouldpay));
        intent.putExtra("arrears_order_id", arrear.orderid);
        intent.putExtra("arrears_bookrecord_id", arrear.bookrecordid);
        // The address label is the arrears string resource, a hyphen, then the section name.
        intent.putExtra("arrears_address", getString(R.string.string_arrears).concat("-")+arrear.secname);
        intent.putExtra("arrears_arrears_id", arrear.arrearid);
        startActivityForResult(intent, 3);
    }//endregion of clicked

    //region Processing with summary of arrears
    public void showSummary(ResBaseList result) {
        // The result must be a ResBackRecord, or the cast throws ClassCastException.
        ResBackRecord backRecord = (ResBackRecord) result;
        // The line is shown only when there is at least one arrear, with the count and the amount
        // formatted by MoneyUtils.
        if (backRecord.totalcount > 0) {
            setSummaryText(getString(R.string.payment_arrears_summation,
                    String.valueOf(backRecord.totalcount), MoneyUtils.formatAmount(backRecord.totalpay)));
            txBackTotal.setVisibility(View.VISIBLE);
        } else {
            txBackTotal.setVisibility(View.GONE);
        }
    }

    public void setSummaryText(String string) {
        // The first span runs from index 1 up to the first "笔", so that character must appear
        // after index 1 or setSpan throws; for example, with "笔" at index 3, characters 1 and 2
        // are colored. If "：" is missing, lastIndexOf gives -1, so the second span starts at 0 and
        // colors the whole string.
        SpannableString spanString = new SpannableString(string);
        //高亮"笔"前面的笔数
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_theme_02)),
                1, string.indexOf("笔"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //高亮最后一个冒号后面的数额
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_theme_02)),
                string.lastIndexOf("：") + 1, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txBackTotal.setText(spanString);
    }//endregion of onSummaryLoaded
}
