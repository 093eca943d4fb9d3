/*
 * Binds the car-park record screen's thirteen views to the activity's fields by id and clears them
 * again on unbind. The two panels are kept as plain View because the activity only toggles their
 * visibility. The other eleven are cast to TextView.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

/**
 * 停车场停车单详情View 绑定view配置
 */
public class RecordParkLotDetailActivity_ViewBinding implements Unbinder {
    private RecordParkLotDetailActivity target;

    @UiThread
    public RecordParkLotDetailActivity_ViewBinding(RecordParkLotDetailActivity target) {
        // The root is the window's decor view, so the content layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecordParkLotDetailActivity_ViewBinding(RecordParkLotDetailActivity target, View source) {
        this.target = target;
        // Every lookup is required, so a layout without one of these ids throws here instead of
        // leaving a null field for showRecord.
        target.txPlace = Utils.findRequiredViewAsType(source, R.id.record_details_place, "field 'txPlace'", TextView.class);
        target.txStatus = Utils.findRequiredViewAsType(source, R.id.record_details_status, "field 'txStatus'", TextView.class);
        // No cast is needed, because panelPlate is only shown or hidden.
        target.panelPlate = Utils.findRequiredView(source, R.id.record_details_car_plate_panel, "field 'panelPlate'");
        target.txPlate = Utils.findRequiredViewAsType(source, R.id.record_details_car_plate, "field 'txPlate'", TextView.class);
        target.txInEntry = Utils.findRequiredViewAsType(source, R.id.record_details_in_entry, "field 'txInEntry'", TextView.class);
        target.txStartTime = Utils.findRequiredViewAsType(source, R.id.record_details_start_time, "field 'txStartTime'", TextView.class);
        target.txOutEntry = Utils.findRequiredViewAsType(source, R.id.record_details_out_entry, "field 'txOutEntry'", TextView.class);
        target.txEndTime = Utils.findRequiredViewAsType(source, R.id.record_details_end_time, "field 'txEndTime'", TextView.class);
        target.txDuration = Utils.findRequiredViewAsType(source, R.id.record_details_bill_duration, "field 'txDuration'", TextView.class);
        target.txPayAmount = Utils.findRequiredViewAsType(source, R.id.record_details_pay_amount, "field 'txPayAmount'", TextView.class);
        // Like panelPlate, the coupon panel is only shown or hidden.
        target.panelCoupon = Utils.findRequiredView(source, R.id.record_details_coupon_panel, "field 'panelCoupon'");
        target.txCoupon = Utils.findRequiredViewAsType(source, R.id.record_details_coupon, "field 'txCoupon'", TextView.class);
        target.txActuallyAmount = Utils.findRequiredViewAsType(source, R.id.record_details_actually_amount, "field 'txActuallyAmount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordParkLotDetailActivity target = this.target;
        // The target is cleared first, so a second unbind sees null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views once binding ends.
        target.txPlace = null;
        target.txStatus = null;
        target.panelPlate = null;
        target.txPlate = null;
        target.txInEntry = null;
        target.txStartTime = null;
        target.txOutEntry = null;
        target.txEndTime = null;
        target.txDuration = null;
        target.txPayAmount = null;
        target.panelCoupon = null;
        target.txCoupon = null;
        target.txActuallyAmount = null;
    }
}
