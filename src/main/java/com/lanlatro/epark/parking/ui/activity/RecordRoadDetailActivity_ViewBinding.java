/*
 * Binds the views of the roadside parking record detail screen into fields of
 * RecordRoadDetailActivity, and clears them again later. The constructor looks up each view by
 * resource id under a root view and assigns it to a field on the target. unbind sets those same
 * fields back to null. Each binding can be unbound only once, because the first unbind call drops
 * the target reference.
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
 * 路边停车单详情View 绑定view配置
 */
public class RecordRoadDetailActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind knows which activity's fields to clear. It becomes null after the first
     * unbind, which is how a second call is detected.
     */
    private RecordRoadDetailActivity target;

    @UiThread
    public RecordRoadDetailActivity_ViewBinding(RecordRoadDetailActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's window
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecordRoadDetailActivity_ViewBinding(RecordRoadDetailActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing under source or the view is not a
        // TextView. The quoted field name only appears in that error message.
        target.txPlace = Utils.findRequiredViewAsType(source, R.id.record_details_place, "field 'txPlace'", TextView.class);
        target.txStatus = Utils.findRequiredViewAsType(source, R.id.record_details_status, "field 'txStatus'", TextView.class);
        // Bound as a plain View with no type cast, so any view class under this id is accepted.
        target.panelPlate = Utils.findRequiredView(source, R.id.record_details_car_plate_panel, "field 'panelPlate'");
        target.txPlate = Utils.findRequiredViewAsType(source, R.id.record_details_car_plate, "field 'txPlate'", TextView.class);
        target.txBerthCode = Utils.findRequiredViewAsType(source, R.id.record_details_berth_code, "field 'txBerthCode'", TextView.class);
        target.txStartTime = Utils.findRequiredViewAsType(source, R.id.record_details_start_time, "field 'txStartTime'", TextView.class);
        target.txBillTime = Utils.findRequiredViewAsType(source, R.id.record_details_bill_time, "field 'txBillTime'", TextView.class);
        target.txEndTime = Utils.findRequiredViewAsType(source, R.id.record_details_end_time, "field 'txEndTime'", TextView.class);
        target.txBillDuration = Utils.findRequiredViewAsType(source, R.id.record_details_bill_duration, "field 'txBillDuration'", TextView.class);
        target.txPayAmount = Utils.findRequiredViewAsType(source, R.id.record_details_pay_amount, "field 'txPayAmount'", TextView.class);
        target.txDiscount = Utils.findRequiredViewAsType(source, R.id.record_details_discount, "field 'txDiscount'", TextView.class);
        target.txCoupon = Utils.findRequiredViewAsType(source, R.id.record_details_coupon, "field 'txCoupon'", TextView.class);
        target.txActuallyAmount = Utils.findRequiredViewAsType(source, R.id.record_details_actually_amount, "field 'txActuallyAmount'", TextView.class);
        target.panelDiscount = Utils.findRequiredView(source, R.id.record_details_discount_panel, "field 'panelDiscount'");
        target.panelCoupon = Utils.findRequiredView(source, R.id.record_details_coupon_panel, "field 'panelCoupon'");
        // Unlike every other lookup here, this one is optional: if the layout has no
        // tx_discount_rate, the field is left null instead of throwing, so code that uses
        // txDiscountRate must handle null.
        target.txDiscountRate = Utils.findOptionalViewAsType(source, R.id.tx_discount_rate, "field 'txDiscountRate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordRoadDetailActivity target = this.target;
        // A second unbind fails here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so this binding no longer
        // holds the activity.
        this.target = null;

        target.txPlace = null;
        target.txStatus = null;
        target.panelPlate = null;
        target.txPlate = null;
        target.txBerthCode = null;
        target.txStartTime = null;
        target.txBillTime = null;
        target.txEndTime = null;
        target.txBillDuration = null;
        target.txPayAmount = null;
        target.txDiscount = null;
        target.txCoupon = null;
        target.txActuallyAmount = null;
        target.panelDiscount = null;
        target.panelCoupon = null;
        target.txDiscountRate = null;
    }
}
