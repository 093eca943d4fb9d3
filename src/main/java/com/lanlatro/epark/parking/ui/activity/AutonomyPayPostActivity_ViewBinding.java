/*
 * Connects the views of AutonomyPayPostActivity's layout to the activity's fields, and sends taps
 * on the pay button to the activity's click method. The one-argument constructor uses the window's
 * decor view as the lookup root and passes it to the two-argument constructor, which resolves
 * every id against that root. unbind reverses this work: it nulls each field that was assigned on
 * the activity and removes the pay button's listener. It may run only once for each binding.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshScrollView;

public class AutonomyPayPostActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set in the constructor and nulled by unbind, which uses the null
   * to detect a repeated call.
   */
  private AutonomyPayPostActivity target;

  /**
   * Pay button, kept here only so that unbind can remove the listener set on it, because the
   * activity's field for it is nulled there.
   */
  private View payButtonView;

  @UiThread
  public AutonomyPayPostActivity_ViewBinding(AutonomyPayPostActivity target) {
    // Searches the whole window, so the activity's content view must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutonomyPayPostActivity_ViewBinding(final AutonomyPayPostActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class, so the layout and these fields must stay in step.
    target.ptrAuto = Utils.findRequiredViewAsType(source, R.id.ptr_auto_scroll, "field 'ptrAuto'", PullToRefreshScrollView.class);
    target.cardView = Utils.findRequiredView(source, R.id.cardview_auto_detail, "field 'cardView'");
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.list_no_data_auto_post, "field 'emptyView'", ListNoDataView.class);
    target.txAutoPlateNum = Utils.findRequiredViewAsType(source, R.id.tx_auto_plate_num, "field 'txAutoPlateNum'", TextView.class);
    target.txAutoMoney = Utils.findRequiredViewAsType(source, R.id.tx_auto_money, "field 'txAutoMoney'", TextView.class);
    target.autoRlMoney = Utils.findRequiredViewAsType(source, R.id.auto_rl_money, "field 'autoRlMoney'", RelativeLayout.class);
    target.txAutoLocation = Utils.findRequiredViewAsType(source, R.id.tx_auto_location, "field 'txAutoLocation'", TextView.class);
    target.txAutoBerth = Utils.findRequiredViewAsType(source, R.id.tx_auto_berth, "field 'txAutoBerth'", TextView.class);
    target.txAutoTimeIn = Utils.findRequiredViewAsType(source, R.id.tx_auto_time_in, "field 'txAutoTimeIn'", TextView.class);
    target.lineAutoTimeIn = Utils.findRequiredView(source, R.id.line_auto_time_in, "field 'lineAutoTimeIn'");
    target.txAutoHasPay = Utils.findRequiredViewAsType(source, R.id.tx_auto_has_pay, "field 'txAutoHasPay'", TextView.class);
    target.txAutoShouldPay = Utils.findRequiredViewAsType(source, R.id.tx_auto_should_pay, "field 'txAutoShouldPay'", TextView.class);
    target.txDiscountRate = Utils.findRequiredViewAsType(source, R.id.tx_auto_discount_rate, "field 'txDiscountRate'", TextView.class);
    target.rlAutoResult = Utils.findRequiredView(source, R.id.rl_auto_post_btn, "field 'rlAutoResult'");
    // The description names both the field and the click method because one view serves both. It
    // appears only in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_atuo_pay, "field 'btnAtuoPay' and method 'click'");
    target.btnAtuoPay = Utils.castView(view, R.id.btn_atuo_pay, "field 'btnAtuoPay'", Button.class);
    payButtonView = view;
    // Wrapped in ButterKnife's debouncing listener, which ignores further clicks until the main
    // thread has finished with the one it just delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.txHasPayTip = Utils.findRequiredViewAsType(source, R.id.tx_has_pay_tip, "field 'txHasPayTip'", TextView.class);
    target.txPayTip = Utils.findRequiredViewAsType(source, R.id.tx_pay_tip, "field 'txPayTip'", TextView.class);
    target.tx_has_pay_tip_title = Utils.findRequiredViewAsType(source, R.id.tx_has_pay_tip_title, "field 'tx_has_pay_tip_title'", TextView.class);
    target.tx_auto_time_length = Utils.findRequiredViewAsType(source, R.id.tx_auto_time_length, "field 'tx_auto_time_length'", TextView.class);
    target.ll_pay_tip_icon = Utils.findRequiredView(source, R.id.ll_pay_tip_icon, "field 'll_pay_tip_icon'");
    target.llCouponRoot = Utils.findRequiredView(source, R.id.item_coupon_operate_layout, "field 'llCouponRoot'");
    target.txCouponMoney = Utils.findRequiredViewAsType(source, R.id.tx_coupon_money, "field 'txCouponMoney'", TextView.class);
    target.txCouponCount = Utils.findRequiredViewAsType(source, R.id.tx_coupon_count, "field 'txCouponCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutonomyPayPostActivity target = this.target;
    // A second call to unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call is caught by the check above.
    this.target = null;

    target.ptrAuto = null;
    target.cardView = null;
    target.emptyView = null;
    target.txAutoPlateNum = null;
    target.txAutoMoney = null;
    target.autoRlMoney = null;
    target.txAutoLocation = null;
    target.txAutoBerth = null;
    target.txAutoTimeIn = null;
    target.lineAutoTimeIn = null;
    target.txAutoHasPay = null;
    target.txAutoShouldPay = null;
    target.txDiscountRate = null;
    target.rlAutoResult = null;
    target.btnAtuoPay = null;
    target.txHasPayTip = null;
    target.txPayTip = null;
    target.tx_has_pay_tip_title = null;
    target.tx_auto_time_length = null;
    target.ll_pay_tip_icon = null;
    target.llCouponRoot = null;
    target.txCouponMoney = null;
    target.txCouponCount = null;

    // Removes the listener, whose anonymous class holds the activity, so the button no longer
    // keeps the activity reachable after unbinding.
    payButtonView.setOnClickListener(null);
    payButtonView = null;
  }
}
