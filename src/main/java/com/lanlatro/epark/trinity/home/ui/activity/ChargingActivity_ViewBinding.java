/*
 * Binds ChargingActivity's order panel, its six detail TextViews, the no-order text and the end
 * button to the activity's fields, and nulls them on unbind. By default the lookups start at the
 * window's decor view, or at any root given to the second constructor. Unbinding a second time
 * throws.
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

public class ChargingActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is what the guard in unbind checks.
   */
  private ChargingActivity target;

  @UiThread
  public ChargingActivity_ViewBinding(ChargingActivity target) {
    // The decor view is the window's root, so all layout ids can be found below it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargingActivity_ViewBinding(ChargingActivity target, View source) {
    this.target = target;

    // orderView is looked up without a class check, since its field is a plain View; it still
    // throws if the id is missing.
    target.orderView = Utils.findRequiredView(source, R.id.ll_charging_order, "field 'orderView'");
    // These lookups also check the view class and throw, naming the field, on a mismatch or a
    // missing id.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_charging_state, "field 'tvState'", TextView.class);
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_charging_station, "field 'tvStation'", TextView.class);
    target.tvPile = Utils.findRequiredViewAsType(source, R.id.tv_charging_pile, "field 'tvPile'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_charging_start_time, "field 'tvStartTime'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_charging_duration, "field 'tvDuration'", TextView.class);
    target.tvEnergy = Utils.findRequiredViewAsType(source, R.id.tv_charging_energy, "field 'tvEnergy'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_charging_amount, "field 'tvAmount'", TextView.class);
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.tv_charging_none, "field 'tvNone'", TextView.class);
    target.btnEnd = Utils.findRequiredViewAsType(source, R.id.btn_charging_end, "field 'btnEnd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargingActivity target = this.target;
    // Throws if the bindings have already been cleared, so a double unbind cannot pass unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten fields are reset so the activity no longer holds its views.
    target.orderView = null;
    target.tvState = null;
    target.tvStation = null;
    target.tvPile = null;
    target.tvStartTime = null;
    target.tvDuration = null;
    target.tvEnergy = null;
    target.tvAmount = null;
    target.tvNone = null;
    target.btnEnd = null;
  }
}
