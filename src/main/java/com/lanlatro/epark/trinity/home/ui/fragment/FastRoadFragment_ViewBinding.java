/*
 * Attaches FastRoadFragment's view fields and click handling, then undoes both. The constructor
 * looks up every id under the given root and checks presence and class. It wires the coupon area
 * and the apply button to the fragment's single onClickEvent, which must tell them apart by view
 * id. unbind nulls the fields and then removes both listeners through the views it kept, so the
 * fragment stops receiving clicks from a layout it has left.
 */
package com.lanlatro.epark.trinity.home.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.trinity.widget.GroupEditTextViewNew;
import com.lanlatro.epark.view.ListPayTypeView;
import com.lanlatro.epark.view.numberpicker.NumberPickerView;

/**
 * Binds FastRoadFragment's views and its two click handlers (apply, coupon). unbind clears them once.
 */
public class FastRoadFragment_ViewBinding implements Unbinder {
    private FastRoadFragment target;

    /**
     * Kept apart from the fragment's fields, so unbind can still reach these views to detach their
     * listeners after the fields are nulled.
     */
    private View viewApplyBtn;
    private View viewLayoutCoupon;

    /**
     * target is final because the click listeners capture it.
     */
    @UiThread
    public FastRoadFragment_ViewBinding(final FastRoadFragment target, View source) {
        this.target = target;
        // Reused for both views that get a click listener.
        View view;
        // The description names both the field and the method, so the error for an absent view
        // says what needed it.
        view = Utils.findRequiredView(source, R.id.layout_coupon, "field 'mLayoutCoupon' and method 'onClickEvent'");
        target.mLayoutCoupon = view;
        viewLayoutCoupon = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // released on the main thread. This holds across both listeners, so a fast double tap
        // calls onClickEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apply_btn, "field 'mBtnApply' and method 'onClickEvent'");
        // The apply button is found untyped first, so the same view can be kept for its listener,
        // and is then cast to Button with a class check.
        target.mBtnApply = Utils.castView(view, R.id.apply_btn, "field 'mBtnApply'", Button.class);
        viewApplyBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        // The remaining views are looked up without click wiring; those bound as plain View get no
        // class check.
        target.mLayoutDiscount = Utils.findRequiredView(source, R.id.layout_discount, "field 'mLayoutDiscount'");
        target.mTextDiscountRate = Utils.findRequiredViewAsType(source, R.id.tx_discount_rate, "field 'mTextDiscountRate'", TextView.class);
        target.mTextDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tx_discount_price, "field 'mTextDiscountPrice'", TextView.class);
        target.mTextCouponPrice = Utils.findRequiredViewAsType(source, R.id.tx_coupon_price, "field 'mTextCouponPrice'", TextView.class);
        target.mTextCouponCount = Utils.findRequiredViewAsType(source, R.id.tx_coupon_count, "field 'mTextCouponCount'", TextView.class);
        target.mLayoutEvents = Utils.findRequiredView(source, R.id.layout_events, "field 'mLayoutEvents'");
        target.mLayoutDivider = Utils.findRequiredView(source, R.id.layout_divider, "field 'mLayoutDivider'");
        target.mLayoutPayWay = Utils.findRequiredView(source, R.id.layout_pay_way, "field 'mLayoutPayWay'");
        // The car plate, pay way and car type lists share the ListPayTypeView class.
        target.mLvCarPlate = Utils.findRequiredViewAsType(source, R.id.list_view_car_plate, "field 'mLvCarPlate'", ListPayTypeView.class);
        target.mLvPayWay = Utils.findRequiredViewAsType(source, R.id.list_view_pay_way, "field 'mLvPayWay'", ListPayTypeView.class);
        target.mLvCarType = Utils.findRequiredViewAsType(source, R.id.list_view_car_type, "field 'mLvCarType'", ListPayTypeView.class);
        target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.view_time_picker, "field 'mTimePicker'", NumberPickerView.class);
        target.mLayoutPicker = Utils.findRequiredView(source, R.id.layout_picker, "field 'mLayoutPicker'");
        target.mTextBerthTime = Utils.findRequiredViewAsType(source, R.id.tx_berth_time, "field 'mTextBerthTime'", TextView.class);
        target.mTextBerthEnergyTips = Utils.findRequiredViewAsType(source, R.id.tx_berth_energy_tips, "field 'mTextBerthEnergyTips'", TextView.class);
        target.mTextBerthTips = Utils.findRequiredViewAsType(source, R.id.tx_berth_tips, "field 'mTextBerthTips'", TextView.class);
        target.mLayoutShouldPay = Utils.findRequiredView(source, R.id.layout_should_pay, "field 'mLayoutShouldPay'");
        target.mTextShouldPay = Utils.findRequiredViewAsType(source, R.id.tx_should_pay, "field 'mTextShouldPay'", TextView.class);
        target.mLayoutActualPay = Utils.findRequiredView(source, R.id.layout_actual_pay, "field 'mLayoutActualPay'");
        target.mTextActualPay = Utils.findRequiredViewAsType(source, R.id.tx_actual_pay, "field 'mTextActualPay'", TextView.class);
        target.mLayoutCarType = Utils.findRequiredView(source, R.id.layout_car_type, "field 'mLayoutCarType'");
        // A wrong widget class for any of the checkboxes fails here, with the field name in the
        // message.
        target.mCbCarType = Utils.findRequiredViewAsType(source, R.id.checkbox_car_type, "field 'mCbCarType'", CheckBox.class);
        target.mLayoutCarPlate = Utils.findRequiredView(source, R.id.layout_car_plate, "field 'mLayoutCarPlate'");
        target.mCbCarPlate = Utils.findRequiredViewAsType(source, R.id.checkbox_car_plate, "field 'mCbCarPlate'", CheckBox.class);
        target.mCbPayWay = Utils.findRequiredViewAsType(source, R.id.checkbox_pay_type, "field 'mCbPayWay'", CheckBox.class);
        target.mCbLight = Utils.findRequiredViewAsType(source, R.id.checkbox_light, "field 'mCbLight'", CheckBox.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.fast_road_scroll_view, "field 'mScrollView'", ScrollView.class);
        // GroupEditTextViewNew is the app's own view class, and the same class check applies to
        // it.
        target.mGroupEdit = Utils.findRequiredViewAsType(source, R.id.view_edit_group, "field 'mGroupEdit'", GroupEditTextViewNew.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FastRoadFragment target = this.target;
        // A repeated unbind throws; target is cleared before any field, which makes the repeat
        // detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 30 fields set in the constructor are cleared here, in a different order.
        target.mLayoutDiscount = null;
        target.mTextDiscountRate = null;
        target.mTextDiscountPrice = null;
        target.mLayoutCoupon = null;
        target.mTextCouponPrice = null;
        target.mTextCouponCount = null;
        target.mLayoutEvents = null;
        target.mLayoutDivider = null;
        target.mBtnApply = null;
        target.mLayoutPayWay = null;
        target.mLvCarPlate = null;
        target.mLvPayWay = null;
        target.mLvCarType = null;
        target.mTimePicker = null;
        target.mLayoutPicker = null;
        target.mTextBerthTime = null;
        target.mTextBerthEnergyTips = null;
        target.mTextBerthTips = null;
        target.mLayoutShouldPay = null;
        target.mTextShouldPay = null;
        target.mLayoutActualPay = null;
        target.mTextActualPay = null;
        target.mLayoutCarType = null;
        target.mCbCarType = null;
        target.mLayoutCarPlate = null;
        target.mCbCarPlate = null;
        target.mCbPayWay = null;
        target.mCbLight = null;
        target.mScrollView = null;
        target.mGroupEdit = null;

        // Listeners are removed through the kept references, since the fragment's fields are
        // already null at this point.
        viewLayoutCoupon.setOnClickListener(null);
        viewLayoutCoupon = null;
        viewApplyBtn.setOnClickListener(null);
        viewApplyBtn = null;
    }
}
