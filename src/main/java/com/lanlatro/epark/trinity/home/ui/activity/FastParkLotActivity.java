/*
 * Shows the user's current in-lot parking orders and a list of nearby lots. Orders load on every
 * onResume and come back through showParkingOrders, which inflates one row per order and then asks
 * for the auto-pay state of the first order's lot. Lock toggles and the paid-enough state then
 * arrive through setLockState and setPayEnough. Nearby lots load only after the location event
 * arrives on RxBus and come back through showNearInfos and setListState, while search and the more
 * button send new requests. nearInfos is the adapter's backing list, so it is changed in place and
 * never replaced.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingLotOrderInfo;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.mine.ui.activity.SettingActivity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.trinity.home.adapter.NearParkAdapter;
import com.lanlatro.epark.trinity.home.api.FastParkLotModel;
import com.lanlatro.epark.trinity.home.contract.FastParkLotContract;
import com.lanlatro.epark.trinity.home.presenter.FastParkLotPresenter;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;

import java.util.ArrayList;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * 停车场：我在场内的订单（锁车/解锁、是否已缴足、无感支付）与附近停车场（搜索、加载更多）
 */
public class FastParkLotActivity extends BasisActivity<FastParkLotPresenter>
        implements FastParkLotContract.FastParkLotView, View.OnClickListener {

    /**
     * 当前页面的统计名
     */
    public String currentPage;

    @BindView(R.id.et_lot_search)
    EditText etSearch;
    @BindView(R.id.tx_lot_search)
    TextView txSearch;
    @BindView(R.id.ll_lot_order_panel)
    View orderPanel;
    @BindView(R.id.ll_lot_orders)
    LinearLayout llOrders;
    @BindView(R.id.tx_lot_pay_enough)
    TextView txPayEnough;
    @BindView(R.id.tx_lot_autopay)
    TextView txAutoPay;
    @BindView(R.id.rv_lot_near)
    RecyclerView rvNear;
    @BindView(R.id.view_lot_empty)
    ListNoDataView emptyView;
    @BindView(R.id.tx_lot_more)
    TextView txMore;

    /**
     * Mirrors the rows in llOrders, with row i showing orders.get(i), and setLockState relies on
     * this index match.
     */
    private final List<ParkingLotOrderInfo> orders = new ArrayList<>();
    /**
     * The same instance that NearParkAdapter reads, so refilling it and notifying the adapter
     * updates the list.
     */
    private final List<NearInfo> nearInfos = new ArrayList<>();
    private NearParkAdapter nearAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_park_lot;
    }

    @Override
    public void initViews() {
        presenter = new FastParkLotPresenter(this, this, new FastParkLotModel());
        nearAdapter = new NearParkAdapter(this, nearInfos);
        rvNear.setLayoutManager(new LinearLayoutManager(this));
        rvNear.setNestedScrollingEnabled(false);
        rvNear.setAdapter(nearAdapter);
        // The order panel, empty view and more button start hidden, and the view callbacks show
        // them once data arrives.
        orderPanel.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        txMore.setVisibility(View.GONE);
        setNoDataView(emptyView);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.lot_title), this, null);
        txSearch.setOnClickListener(this);
        txMore.setOnClickListener(this);
        txAutoPay.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search and is consumed; any other
                // action returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // 附近停车场按位置排序：先定位，定位结束再加载
        registerRxBus();
        // Registering before the request means a location result posted right away is still
        // received.
        LocationHelper.getInstance().requestLocation();
    }

    /**
     * 定位结束（定不到时用上次记下的位置）：加载附近停车场
     */
    @RxBusReact(clazz = String.class, tag = "Helper_REQ_LOC")
    public void onLocationRequested(String event) {
        // Every Helper_REQ_LOC event received while registered calls loadMore, and the event
        // string itself is not read.
        presenter.loadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orders reload on every resume, including the first one.
        presenter.loadParkingOrder();
    }

    private void search() {
        // The keyboard is hidden first, and the query is trimmed, so "  abc " searches "abc" and
        // blank input sends an empty string.
        TitleBarHelper.hideSoftInput(this);
        presenter.searchNearby(etSearch.getText().toString().trim());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_lot_search:
                search();
                break;
            case R.id.tx_lot_more:
                // The more button calls reloadNearby, not loadMore.
                presenter.reloadNearby();
                break;
            case R.id.tx_lot_autopay:
                SettingActivity.startWithAutoPay(this);
                break;
            default:
                break;
        }
    }

    // region 场内订单

    @Override
    public void showParkingOrders(List<ParkingLotOrderInfo> list, boolean parking) {
        // Both the list and the rows are cleared first, so a not-parking answer leaves no stale
        // rows, and a null list counts as not parking.
        orders.clear();
        llOrders.removeAllViews();
        if (!parking || list == null) {
            orderPanel.setVisibility(View.GONE);
            return;
        }
        orders.addAll(list);
        orderPanel.setVisibility(View.VISIBLE);
        for (int i = 0; i < orders.size(); i++) {
            llOrders.addView(buildOrderRow(i));
        }
        try {
            // The auto-pay state is requested only for the first order's lot, and parkid must
            // parse as an int. If it does not, the auto-pay entry is hidden and nothing is
            // requested.
            presenter.loadAutoPayState(Integer.parseInt(orders.get(0).parkid));
        } catch (NumberFormatException e) {
            txAutoPay.setVisibility(View.GONE);
        }
    }

    /**
     * The click listener captures the index and reads orders again at click time, so it sends the
     * lock value most recently stored by setLockState.
     */
    private View buildOrderRow(final int position) {
        ParkingLotOrderInfo order = orders.get(position);
        // The parent is passed with attachToRoot false, so the row gets llOrders' layout params
        // while the caller does the adding.
        View row = getLayoutInflater().inflate(R.layout.item_lot_order, llOrders, false);
        ((TextView) row.findViewById(R.id.tx_lot_order_plate)).setText(order.carplate);
        ((TextView) row.findViewById(R.id.tx_lot_order_park)).setText(order.parkname);
        ((TextView) row.findViewById(R.id.tx_lot_order_time)).setText(getString(R.string.lot_order_time,
                DateDeserializer.formatDateTime(order.intime), order.duration == null ? "" : order.duration));
        ((TextView) row.findViewById(R.id.tx_lot_order_pay)).setText(getString(R.string.lot_order_pay,
                MoneyUtils.formatAmount(order.shouldpay)));
        // The lock request carries the row index so that setLockState can update this row when the
        // answer comes back.
        row.findViewById(R.id.btn_lot_lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParkingLotOrderInfo info = orders.get(position);
                presenter.lockOrder(position, info.orderid, info.lock);
            }
        });
        showLock(row, order.lock);
        return row;
    }

    private void showLock(View row, String lock) {
        // Both labels follow presenter.isLocked: locked shows the locked state with an unlock
        // action, and unlocked shows the reverse.
        boolean locked = presenter.isLocked(lock);
        ((TextView) row.findViewById(R.id.tx_lot_lock_state)).setText(locked ? R.string.lot_locked : R.string.lot_unlocked);
        ((Button) row.findViewById(R.id.btn_lot_lock)).setText(locked ? R.string.lot_unlock : R.string.lot_lock);
    }

    @Override
    public void setLockState(int position, String lockState) {
        // A position outside either the order list or the rows is ignored, for example a reply for
        // index 2 after the list has shrunk to two orders.
        if (position < 0 || position >= orders.size() || position >= llOrders.getChildCount()) {
            return;
        }
        // The model is updated as well as the row, so the next click on this row sends the new
        // lock value.
        orders.get(position).lock = lockState;
        showLock(llOrders.getChildAt(position), lockState);
    }

    @Override
    public void setPayEnough(boolean payEnough) {
        // With no orders, the pay-enough line is hidden whatever the flag says.
        if (orders.isEmpty()) {
            txPayEnough.setVisibility(View.GONE);
            return;
        }
        txPayEnough.setVisibility(View.VISIBLE);
        txPayEnough.setText(payEnough ? R.string.lot_pay_enough : R.string.lot_pay_not_enough);
    }

    @Override
    public void showAutoPay(ResAutoPay autoPay) {
        txAutoPay.setVisibility(View.VISIBLE);
        // Only an isautopay of 1 shows on; a null autoPay or any other value shows off.
        txAutoPay.setText(autoPay != null && autoPay.isautopay == 1 ? R.string.lot_autopay_on : R.string.lot_autopay_off);
    }

    // endregion

    // region 附近停车场

    @Override
    public void showNearInfos(List<NearInfo> list, boolean firstPage) {
        // If the presenter passes back this very list, clearing it would empty the source before
        // the copy, so only a different list is copied. A null list leaves nearInfos empty.
        if (list != nearInfos) {
            nearInfos.clear();
            if (list != null) {
                nearInfos.addAll(list);
            }
        }
        nearAdapter.notifyDataSetChanged();
        // An empty list after the update shows the empty message; otherwise the empty view is
        // hidden.
        if (nearInfos.isEmpty()) {
            showEmpty(getString(R.string.lot_near_empty));
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListState(boolean hasData, boolean reset) {
        // The more button is hidden while nothing is listed, and hasData decides both whether it
        // is enabled and which label it shows.
        txMore.setVisibility(nearInfos.isEmpty() ? View.GONE : View.VISIBLE);
        txMore.setEnabled(hasData);
        txMore.setText(hasData ? R.string.lot_load_more : R.string.lot_no_more);
    }

    @Override
    public void setLoading(boolean success) {
        // A failed load hides the more button only when nothing is listed; a failure while data is
        // shown keeps it.
        if (!success && nearInfos.isEmpty()) {
            txMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String msg) {
        // Empty or null messages are dropped without a toast.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    // endregion
}
