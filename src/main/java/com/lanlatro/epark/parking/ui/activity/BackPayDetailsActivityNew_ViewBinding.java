/*
 * Connects the views of BackPayDetailsActivityNew's layout to the activity's fields, and sends
 * taps on the pay button to onViewClick. Lookups run against the given root, or against the
 * window's decor view when only the activity is passed. unbind nulls every assigned field and
 * removes the click listener, and it can be called once per binding.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.ListNoDataView;

public class BackPayDetailsActivityNew_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses the null to refuse a second call.
   */
  private BackPayDetailsActivityNew target;

  /**
   * The pay button has no field on the activity, so this reference is the only way unbind can
   * reach it to remove its listener.
   */
  private View backdeButtonView;

  @UiThread
  public BackPayDetailsActivityNew_ViewBinding(BackPayDetailsActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackPayDetailsActivityNew_ViewBinding(final BackPayDetailsActivityNew target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view there is of another class.
    target.backdeplace = Utils.findRequiredViewAsType(source, R.id.backde_place, "field 'backdeplace'", TextView.class);
    target.backdecode = Utils.findRequiredViewAsType(source, R.id.backde_code, "field 'backdecode'", TextView.class);
    target.berthcode = Utils.findRequiredViewAsType(source, R.id.berth_code, "field 'berthcode'", TextView.class);
    target.backdetime = Utils.findRequiredViewAsType(source, R.id.backde_time, "field 'backdetime'", TextView.class);
    target.backdeprice = Utils.findRequiredViewAsType(source, R.id.backde_price, "field 'backdeprice'", TextView.class);
    target.backdestop = Utils.findRequiredViewAsType(source, R.id.backdetail_stop, "field 'backdestop'", TextView.class);
    target.backdesupe = Utils.findRequiredViewAsType(source, R.id.backdetail_supe, "field 'backdesupe'", TextView.class);
    target.viewNoData = Utils.findRequiredViewAsType(source, R.id.view_no_backs, "field 'viewNoData'", ListNoDataView.class);
    target.viewHasBacks = Utils.findRequiredView(source, R.id.view_has_backs, "field 'viewHasBacks'");
    target.viewLayoutDiscount = Utils.findRequiredView(source, R.id.layout_discount_panel, "field 'viewLayoutDiscount'");
    target.txParkingFares = Utils.findRequiredViewAsType(source, R.id.tx_parking_fares, "field 'txParkingFares'", TextView.class);
    target.txDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tx_discount_price, "field 'txDiscountPrice'", TextView.class);
    target.txDiscountRate = Utils.findRequiredViewAsType(source, R.id.tx_discount_rate, "field 'txDiscountRate'", TextView.class);
    // Looked up only to attach the click handler. The description names just the method because no
    // field receives this view.
    view = Utils.findRequiredView(source, R.id.backde_btn, "method 'onViewClick'");
    backdeButtonView = view;
    // Debounced, so taps that arrive before the main thread has handled the previous one are
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BackPayDetailsActivityNew target = this.target;
    // A repeated call to unbind fails here before it touches any of the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backdeplace = null;
    target.backdecode = null;
    target.berthcode = null;
    target.backdetime = null;
    target.backdeprice = null;
    target.backdestop = null;
    target.backdesupe = null;
    target.viewNoData = null;
    target.viewHasBacks = null;
    target.viewLayoutDiscount = null;
    target.txParkingFares = null;
    target.txDiscountPrice = null;
    target.txDiscountRate = null;

    // Removes the listener that holds the activity, then drops the view itself.
    backdeButtonView.setOnClickListener(null);
    backdeButtonView = null;
  }
}
