/*
 * Looks up unpaid orders for a plate the user types and lists them with pull-to-refresh. paramInfo
 * is shared state: initVariables fixes its methodFlag, a search stores the normalized plate and
 * starts a first load, and onResume reloads with it whenever it holds a plate. Refreshing stays
 * disabled until a non-empty plate is searched. Tapping an order that has an id opens its detail
 * page tagged FROM_PAY_FOR_OTHER. initViews calls showIn on the helper, so initVariables must run
 * before it.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.mine.adapter.ViolationInquiryDelegate;
import com.lanlatro.epark.mine.api.ViolationInquiryApi;
import com.lanlatro.epark.mine.entity.ResViolationInquiryEntity;
import com.lanlatro.epark.parking.ui.activity.ScanParkDetailActivity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.presenter.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.view.ListRefreshHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 代人缴费（路边）：输入别人的车牌，列出该车牌待缴的订单（下拉刷新、上拉加载更多），点一条进入订单详情去缴费；
 * 查询过后回到页面时重新加载
 */
public class RecordPayForOtherFragment extends BasisFragment<BasePresenter<ResViolationInquiryEntity>> {

    /**
     * 订单详情页的来源：代人缴费（也是去支付页的请求码）
     */
    public static final int FROM_PAY_FOR_OTHER = 5;

    @BindView(R.id.et_other_plate)
    EditText etPlate;
    @BindView(R.id.ptr_other_orders)
    PullToRefreshRecyclerView ptrOrders;
    @BindView(R.id.other_no_data)
    ListNoDataView emptyView;

    /**
     * Passed to the presenter as its view and then given the presenter back, so both ends are
     * linked before any load.
     */
    private ListRefreshHelper<ResViolationInquiryEntity> listPresenter;
    /**
     * The list the adapter shows; item clicks index into it.
     */
    private final List<ResViolationInquiryEntity> orders = new ArrayList<>();
    private MultiItemTypeAdapter<ResViolationInquiryEntity> adapter;
    /**
     * Holds the query for every load; only onViewClick sets carnumber, and only to a non-empty
     * plate.
     */
    private final PtrParamInfo paramInfo = new PtrParamInfo();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay_for_other;
    }

    @Override
    public void initVariables() {
        // 不是 -1 时查询车牌的欠费订单（getPlateArrearOrdersList）
        paramInfo.methodFlag = 1;
        listPresenter = new ListRefreshHelper<>(ptrOrders, this, emptyView);
        presenter = new BasePresenter<>(getActivity(), listPresenter, new ViolationInquiryApi());
        listPresenter.setPresenter(presenter);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void initViews(View view) {
        emptyView.emptyTip = getString(R.string.pay_other_empty);
        // Hidden at first, so no empty message shows before any plate is searched.
        emptyView.setVisibility(View.GONE);
        adapter = new MultiItemTypeAdapter<>(getContext(), orders);
        adapter.addItemViewDelegate(new ViolationInquiryDelegate());
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                ResViolationInquiryEntity order = orders.get(position);
                // Taps on orders without an id are ignored.
                if (!TextUtils.isEmpty(order.getOrderid())) {
                    ScanParkDetailActivity.start(hostActivity, order.getOrderid(),
                            getString(R.string.pay_other_title), FROM_PAY_FOR_OTHER);
                }
            }
        });
        listPresenter.showIn(ptrOrders.getRefreshableView(), orders, adapter);
        // 查询过车牌后才能刷新
        ptrOrders.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @OnClick(R.id.btn_other_search)
    public void onViewClick(View v) {
        // Trimmed and upper-cased, so " ab123 " is sent as "AB123", and text made only of spaces
        // counts as empty.
        String plate = etPlate.getText().toString().trim().toUpperCase();
        if (plate.isEmpty()) {
            showToast(getString(R.string.pay_other_plate_hint));
            return;
        }
        paramInfo.carnumber = plate;
        // Refreshing is turned on only once a plate has been set.
        ptrOrders.setMode(PullToRefreshBase.Mode.BOTH);
        listPresenter.loadData(paramInfo, BasePresenter.LOAD_FIRST);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从订单详情（缴费后）回来时刷新
        if (!TextUtils.isEmpty(paramInfo.carnumber)) {
            // Runs only when a plate is set; it reuses the last searched plate and asks for
            // LOAD_REFRESH rather than LOAD_FIRST.
            listPresenter.loadData(paramInfo, BasePresenter.LOAD_REFRESH);
        }
    }
}
