/*
 * Binds FastChargeFragment's four view fields from the given root view and clears them in unbind.
 * Each lookup checks both presence and class, so a layout lacking one of these ids fails as soon
 * as the binder is built.
 */
package com.lanlatro.epark.trinity.home.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

public class FastChargeFragment_ViewBinding implements Unbinder {
  private FastChargeFragment target;

  /**
   * Only a constructor with an explicit root exists, as a fragment has no window of its own.
   */
  @UiThread
  public FastChargeFragment_ViewBinding(FastChargeFragment target, View source) {
    this.target = target;

    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_charge_code, "field 'etCode'", EditText.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_charge_tips, "field 'tvTips'", TextView.class);
    target.cbTorch = Utils.findRequiredViewAsType(source, R.id.cb_charge_torch, "field 'cbTorch'", CheckBox.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_charge_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastChargeFragment target = this.target;
    // Refuses a second unbind; after the first, the fragment's fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.tvTips = null;
    target.cbTorch = null;
    target.btnConfirm = null;
  }
}
