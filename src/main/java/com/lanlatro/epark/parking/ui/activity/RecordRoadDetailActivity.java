/*
 * Shows one roadside stop record passed in the Intent. It also provides static helpers that the
 * car-park record screen uses: the extra key, state names, null-to-empty text and time formatting.
 * initVariables reads the record, and initData fills the views only if the record is present. The
 * discount and coupon rows appear only when the record has them. The discount rate label is filled
 * only when the layout contains it.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.StringUtils;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 路边停车记录详情
 */
public class RecordRoadDetailActivity extends BasisActivity {

    /**
     * RecordParkLotDetailActivity also uses this key for both writing and reading, so changing it
     * affects both screens.
     */
    public static final String EXTRA_RECORD = "stop_record";

    @BindView(R.id.record_details_place)
    TextView txPlace;
    @BindView(R.id.record_details_status)
    TextView txStatus;
    @BindView(R.id.record_details_car_plate_panel)
    View panelPlate;
    @BindView(R.id.record_details_car_plate)
    TextView txPlate;
    @BindView(R.id.record_details_berth_code)
    TextView txBerthCode;
    @BindView(R.id.record_details_start_time)
    TextView txStartTime;
    @BindView(R.id.record_details_bill_time)
    TextView txBillTime;
    @BindView(R.id.record_details_end_time)
    TextView txEndTime;
    @BindView(R.id.record_details_bill_duration)
    TextView txBillDuration;
    @BindView(R.id.record_details_pay_amount)
    TextView txPayAmount;
    @BindView(R.id.record_details_discount)
    TextView txDiscount;
    @BindView(R.id.record_details_coupon)
    TextView txCoupon;
    @BindView(R.id.record_details_actually_amount)
    TextView txActuallyAmount;
    @BindView(R.id.record_details_discount_panel)
    View panelDiscount;
    @BindView(R.id.record_details_coupon_panel)
    View panelCoupon;
    @Nullable
    @BindView(R.id.tx_discount_rate)
    TextView txDiscountRate;

    private StopRecodeInfoNew record;

    public static void start(Context context, StopRecodeInfoNew record) {
        Intent intent = new Intent(context, RecordRoadDetailActivity.class);
        intent.putExtra(EXTRA_RECORD, record);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_road_detail;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initVariables() {
        // Null without the extra; initData then skips showRecord.
        record = (StopRecodeInfoNew) getIntent().getSerializableExtra(EXTRA_RECORD);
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

    protected void showRecord(StopRecodeInfoNew info) {
        txPlace.setText(textOf(info.parkingarea));
        txStatus.setText(getStateName(info.state));
        // An empty or null plate hides the plate row.
        if (TextUtils.isEmpty(info.carplate)) {
            panelPlate.setVisibility(View.GONE);
        } else {
            panelPlate.setVisibility(View.VISIBLE);
            txPlate.setText(info.carplate);
        }
        txBerthCode.setText(textOf(info.berthcode));
        txStartTime.setText(timeOf(info.intime));
        // The billing start time has its own row; a zero value shows "--" through timeOf.
        txBillTime.setText(timeOf(info.billstart));
        txEndTime.setText(timeOf(info.outtime));
        // 计费时长：服务端给出的文字，没有时按分钟数换算
        txBillDuration.setText(!TextUtils.isEmpty(info.billduration) ? info.billduration
                : StringUtils.formatDuration(info.duration));
        txPayAmount.setText(getString(R.string.rmb_zh, MoneyUtils.formatAmount(info.shouldpay)));

        // isDiscount alone decides whether the panel shows; the discount amount and rate are
        // formatted only in that case.
        if (info.isDiscount()) {
            panelDiscount.setVisibility(View.VISIBLE);
            txDiscount.setText(getString(R.string.discount_rmb_zh, MoneyUtils.formatAmount(info.discountprice)));
            if (txDiscountRate != null) {
                txDiscountRate.setText(getString(R.string.discount_rare, MoneyUtils.formatRate(info.discountrate)));
            }
        } else {
            panelDiscount.setVisibility(View.GONE);
        }

        // Same rule as the car-park screen: only a positive coupon price shows the row, prefixed
        // with a minus sign.
        if (MoneyUtils.toDouble(info.couponprice) > 0) {
            panelCoupon.setVisibility(View.VISIBLE);
            txCoupon.setText(getString(R.string.rmb_zh, "-" + MoneyUtils.formatAmount(info.couponprice)));
        } else {
            panelCoupon.setVisibility(View.GONE);
        }
        // The actual pay is shown as given and is not computed from the amounts above.
        txActuallyAmount.setText(getString(R.string.rmb_zh, MoneyUtils.formatAmount(info.actualpay)));
    }

    /**
     * 订单状态：1 停车中，2 已缴费，3 欠费，4 已补缴
     */
    public static String getStateName(String state) {
        // The state is compared as a string, so a null state, "0" or "01" all give the empty
        // string.
        if ("1".equals(state)) {
            return "停车中";
        } else if ("2".equals(state)) {
            return "已缴费";
        } else if ("3".equals(state)) {
            return "欠费";
        } else if ("4".equals(state)) {
            return "已补缴";
        }
        return "";
    }

    /**
     * Turns null into an empty string; the car-park screen uses it too.
     */
    static String textOf(String text) {
        return text != null ? text : "";
    }

    /**
     * 没有的时间（0，如还在停车）显示为 "--"
     */
    static String timeOf(long millis) {
        // Any value of zero or below, such as 0 or -1, shows "--"; positive millisecond values are
        // formatted as date and time.
        return millis > 0 ? DateDeserializer.formatDateTime(millis) : "--";
    }
}
