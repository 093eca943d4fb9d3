/*
 * Shows the details of one unpaid parking fee and opens the payment screen for it. The arrears id
 * arrives in the launching intent. The presenter built in initViews uses that id to request the
 * detail in initData, then reports back through showBackDetail and showHasBacks. Those methods
 * fill the labels and switch between the detail view and the empty view. The pay button builds an
 * intent from the stored detail and opens PaySubActivity for a result, and a successful result
 * closes this screen.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.parking.contract.BackPayContract;
import com.lanlatro.epark.parking.presenter.BackPayPresenter;
import com.lanlatro.epark.parking.model.BackPayModel;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.StringUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.view.ListNoDataView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 欠费补缴详情 backpaydetails
 */
public class BackPayDetailsActivityNew extends BasisActivity<BackPayPresenter> implements BackPayContract.BackPayView {

    @BindView(R.id.backde_place)
    TextView backdeplace;
    @BindView(R.id.backde_code)
    TextView backdecode;
    @BindView(R.id.berth_code)
    TextView berthcode;
    @BindView(R.id.backde_time)
    public TextView backdetime;
    @BindView(R.id.backde_price)
    public TextView backdeprice;
    @BindView(R.id.backdetail_stop)
    TextView backdestop;
    @BindView(R.id.backdetail_supe)
    public TextView backdesupe;
    @BindView(R.id.tx_parking_fares)
    TextView txParkingFares;
    @BindView(R.id.tx_discount_price)
    TextView txDiscountPrice;
    @BindView(R.id.tx_discount_rate)
    TextView txDiscountRate;
    @BindView(R.id.layout_discount_panel)
    View viewLayoutDiscount;
    @BindView(R.id.view_no_backs)
    ListNoDataView viewNoData;
    @BindView(R.id.view_has_backs)
    View viewHasBacks;

    /**
     * Last detail received from the presenter. It stays null until showBackDetail runs, and the
     * pay path does nothing while it is null.
     */
    protected ResBackDetail backDetail;

    /**
     * Extra keys that startPayActivity puts on the payment intent. EXTRA_ARREARS_ID is also the
     * key read from this activity's own launching intent.
     */
    public static final String EXTRA_ARREARS_MONEY = "arrears_money";
    public static final String EXTRA_ARREARS_ORDER_ID = "arrears_order_id";
    public static final String EXTRA_ARREARS_BOOKRECORD_ID = "arrears_bookrecord_id";
    public static final String EXTRA_ARREARS_ID = "arrears_arrears_id";
    public static final String EXTRA_ARREARS_ADDRESS = "arrears_address";
    public static final String EXTRA_ARREARS_COUPON_NO = "arrears_couponno";

    /**
     * Read once from the launching intent. When it is null or empty, startPayActivity returns
     * without opening the payment screen.
     */
    protected String arrearsId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_backpay_details_new2;
    }

    @Override
    public void initViews() {
        presenter = new BackPayPresenter(this, this, new BackPayModel());
    }

    @Override
    protected void initVariables() {
        arrearsId = getIntent().getStringExtra(EXTRA_ARREARS_ID);

    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.payment_arrears_title), hostActivity, null);
        EventTracker.onEvent(hostActivity, "Overdue_detail");
    }

    @Override
    public void initData() {
        super.initData();
        // Needs the presenter from initViews and the id from initVariables. A null id is passed on
        // unchanged.
        presenter.requestBackDetail(arrearsId);
    }

    @Override
    public void showBackDetail(ResBackDetail backDetail) {
        this.backDetail = backDetail;
        // Missing text fields are shown as empty strings rather than the word null.
        backdeplace.setText(backDetail.secname != null ? backDetail.secname : "");
        backdecode.setText(backDetail.ordercode != null ? backDetail.ordercode : "");
        berthcode.setText(backDetail.berthcode != null ? backDetail.berthcode : "");
        // Puts the bill start time and the out time on two lines, joined by spaces, the separator
        // character and a line break.
        String time = DateDeserializer.formatDateTime(backDetail.billstarttime) + "   至\n" + DateDeserializer.formatDateTime(backDetail.outtime);
        backdetime.setText(time);
        backdeprice.setText(getString(R.string.rmb_zh, MoneyUtils.formatAmount(backDetail.shouldpay)));
        backdestop.setText(StringUtils.formatDuration(backDetail.applyduration));
        backdesupe.setText(StringUtils.formatDuration(backDetail.arrearstime));

        // The discount rows are filled only when the detail reports a discount. Otherwise the
        // whole panel is hidden and its labels keep whatever text they held before.
        if (backDetail.isDiscount()) {
            viewLayoutDiscount.setVisibility(View.VISIBLE);
            txDiscountRate.setText(getString(R.string.discount_rare, MoneyUtils.formatRate(backDetail.discountrate)));
            txDiscountPrice.setText(getString(R.string.discount_rmb_zh, MoneyUtils.formatAmount(backDetail.discountprice)));
            txParkingFares.setText(getString(R.string.rmb_zh, MoneyUtils.formatAmount(backDetail.orderprice)));
        } else {
            viewLayoutDiscount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHasBacks(boolean hasBacks) {
        // After each call exactly one of the two views is visible.
        if (hasBacks) {
            viewHasBacks.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
        } else {
            viewNoData.setVisibility(View.VISIBLE);
            viewHasBacks.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.backde_btn)
    public void onViewClick(View v) {
        int getId = v.getId();
        switch (getId) {
            /*补缴按钮*/
            case R.id.backde_btn:
                EventTracker.onEvent(hostActivity, "Overdue_detail_paynow");
                initHelper();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the one startPayActivity uses. Only a successful return from that
        // screen closes this one, so cancelling payment leaves the details showing.
        if (3 == requestCode && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * 点击补缴按钮的时候的初始化相关的逻辑。
     */
    protected void initHelper() {
        // Pays the full amount due with no coupon, so startPayActivity leaves the coupon extra
        // off.
        if (backDetail != null) {
            startPayActivity(backDetail.shouldpay, null);
        }
    }

    protected void startPayActivity(String shouldpay, String couponNo) {
        if (backDetail != null) {
            if (arrearsId == null || arrearsId.isEmpty())
                return;
            try {
                Intent intent = new Intent(hostActivity, PaySubActivity.class);
                intent.putExtra("INTENT_FROM_FLAG", 3);
                // shouldpay is parsed here. A null or non-numeric amount throws, the catch below
                // handles it, and the payment screen is not opened.
                intent.putExtra(EXTRA_ARREARS_MONEY, Double.parseDouble(shouldpay));
                intent.putExtra(EXTRA_ARREARS_ORDER_ID, backDetail.orderid);
                intent.putExtra(EXTRA_ARREARS_BOOKRECORD_ID, backDetail.bookrecordid);
                intent.putExtra(EXTRA_ARREARS_ID, arrearsId);
                // The address extra is the localized arrears label, then a hyphen, then the
                // section name.
                String addrReader = hostActivity.getString(R.string.string_arrears).concat("-");
                intent.putExtra(EXTRA_ARREARS_ADDRESS, addrReader + backDetail.secname);
                // The coupon extra is added only when the coupon number is non-empty.
                if (couponNo != null && !couponNo.isEmpty())
                    intent.putExtra(EXTRA_ARREARS_COUPON_NO, couponNo);
                // Started for a result with code 3, so that onActivityResult can match the return.
                hostActivity.startActivityForResult(intent, 3);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
