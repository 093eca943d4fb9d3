/*
 * Binds ChargeDetailActivity's seven info TextViews, its status line and its start button to the
 * activity's fields, and clears all nine on unbind. Views are looked up from the window's decor
 * view by default, or from any root passed to the second constructor. An unbound binder cannot be
 * unbound again.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

public class ChargeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, and null afterwards.
   */
  private ChargeDetailActivity target;

  @UiThread
  public ChargeDetailActivity_ViewBinding(ChargeDetailActivity target) {
    // Delegates with the decor view, the window's root, so every layout id is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeDetailActivity_ViewBinding(ChargeDetailActivity target, View source) {
    this.target = target;

    // Each field must exist in the layout with the named class, otherwise the lookup throws with
    // the quoted field name in its message.
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_charge_station, "field 'tvStation'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_charge_state, "field 'tvState'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_charge_code, "field 'tvCode'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_charge_type, "field 'tvType'", TextView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_charge_power, "field 'tvPower'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_charge_price, "field 'tvPrice'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_charge_address, "field 'tvAddress'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_charge_status, "field 'tvStatus'", TextView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_charge_start, "field 'btnStart'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeDetailActivity target = this.target;
    // A second unbind finds target null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views after unbinding.
    target.tvStation = null;
    target.tvState = null;
    target.tvCode = null;
    target.tvType = null;
    target.tvPower = null;
    target.tvPrice = null;
    target.tvAddress = null;
    target.tvStatus = null;
    target.btnStart = null;
  }
}
