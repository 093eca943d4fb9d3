/*
 * Shows one car-park stop record passed in the Intent. It uses RecordRoadDetailActivity's extra
 * key and its textOf, timeOf and getStateName helpers, so both record screens format values alike.
 * initVariables reads the record, and initData fills the views only when the record is present.
 * The plate and coupon rows are hidden when they have nothing to show.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.StringUtils;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 停车场停车记录详情
 */
public class RecordParkLotDetailActivity extends BasisActivity {

    @BindView(R.id.record_details_place)
    TextView txPlace;
    @BindView(R.id.record_details_status)
    TextView txStatus;
    @BindView(R.id.record_details_car_plate_panel)
    View panelPlate;
    @BindView(R.id.record_details_car_plate)
    TextView txPlate;
    @BindView(R.id.record_details_in_entry)
    TextView txInEntry;
    @BindView(R.id.record_details_start_time)
    TextView txStartTime;
    @BindView(R.id.record_details_out_entry)
    TextView txOutEntry;
    @BindView(R.id.record_details_end_time)
    TextView txEndTime;
    @BindView(R.id.record_details_bill_duration)
    TextView txDuration;
    @BindView(R.id.record_details_pay_amount)
    TextView txPayAmount;
    @BindView(R.id.record_details_coupon_panel)
    View panelCoupon;
    @BindView(R.id.record_details_coupon)
    TextView txCoupon;
    @BindView(R.id.record_details_actually_amount)
    TextView txActuallyAmount;

    private StopRecodeInfoNew record;

    /**
     * Stores the record under RecordRoadDetailActivity.EXTRA_RECORD, the key that initVariables
     * reads back.
     */
    public static void start(Context context, StopRecodeInfoNew record) {
        Intent intent = new Intent(context, RecordParkLotDetailActivity.class);
        intent.putExtra(RecordRoadDetailActivity.EXTRA_RECORD, record);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_park_lot_detail;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initVariables() {
        // Null when started without the extra; initData then leaves the views as the layout
        // defines them.
        record = (StopRecodeInfoNew) getIntent().getSerializableExtra(RecordRoadDetailActivity.EXTRA_RECORD);
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("停车详情", this, null);
    }

    @Override
    public void initData() {
        super.initData();
        if (record != null) {
            showRecord(record);
        }
    }

    /**
     * Missing text fields become empty strings, and zero times become "--", through the shared
     * helpers.
     */
    protected void showRecord(StopRecodeInfoNew info) {
        txPlace.setText(RecordRoadDetailActivity.textOf(info.parkingarea));
        txStatus.setText(RecordRoadDetailActivity.getStateName(info.state));
        // An empty or null plate hides the whole plate row instead of showing a blank value.
        if (TextUtils.isEmpty(info.carplate)) {
            panelPlate.setVisibility(View.GONE);
        } else {
            panelPlate.setVisibility(View.VISIBLE);
            txPlate.setText(info.carplate);
        }
        txInEntry.setText(RecordRoadDetailActivity.textOf(info.inentryname));
        txStartTime.setText(RecordRoadDetailActivity.timeOf(info.intime));
        txOutEntry.setText(RecordRoadDetailActivity.textOf(info.outentryname));
        txEndTime.setText(RecordRoadDetailActivity.timeOf(info.outtime));
        // duration always goes through StringUtils.formatDuration; unlike the roadside screen,
        // there is no server-given text to prefer.
        txDuration.setText(StringUtils.formatDuration(info.duration));
        txPayAmount.setText(getString(R.string.rmb_zh, MoneyUtils.formatAmount(info.shouldpay)));
        // Only a positive coupon price shows the row. For example, "2.5" is shown with "-" before
        // the formatted amount, and zero hides the row.
        if (MoneyUtils.toDouble(info.couponprice) > 0) {
            panelCoupon.setVisibility(View.VISIBLE);
            txCoupon.setText(getString(R.string.rmb_zh, "-" + MoneyUtils.formatAmount(info.couponprice)));
        } else {
            panelCoupon.setVisibility(View.GONE);
        }
        // The actual pay is shown as given and is not recomputed from shouldpay minus the coupon.
        txActuallyAmount.setText(getString(R.string.rmb_zh, MoneyUtils.formatAmount(info.actualpay)));
    }
}
