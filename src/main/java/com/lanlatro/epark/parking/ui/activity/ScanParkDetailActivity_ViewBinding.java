/*
 * Copies views from a layout into the activity's annotated fields and forwards clicks on three of
 * them to the activity's onClick. The constructor looks up each id in the source view and fails if
 * one is absent. It keeps the three clickable views so that unbind can detach their listeners.
 * unbind can run only once, since it clears the target and throws on a second call.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.ScanDetailPointView;

public class ScanParkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private ScanParkDetailActivity target;

  /**
   * Each of these three views is kept only so unbind can remove its click listener.
   */
  private View plateBindStateView;

  private View scanDetailSubmitView;

  private View backButtonView;

  @UiThread
  public ScanParkDetailActivity_ViewBinding(ScanParkDetailActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanParkDetailActivity_ViewBinding(final ScanParkDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the field if the id is missing, and casts
    // the view to the given class.
    target.txScanDetailMoney = Utils.findRequiredViewAsType(source, R.id.tx_scan_detail_money, "field 'txScanDetailMoney'", TextView.class);
    target.txScanDetailMoneyTip = Utils.findRequiredViewAsType(source, R.id.tx_scan_detail_money_tip, "field 'txScanDetailMoneyTip'", TextView.class);
    target.userMoney = Utils.findRequiredViewAsType(source, R.id.scan_user_money, "field 'userMoney'", LinearLayout.class);
    target.scanPonitOne = Utils.findRequiredViewAsType(source, R.id.scan_ponit_one, "field 'scanPonitOne'", ScanDetailPointView.class);
    target.scanPonitTwo = Utils.findRequiredViewAsType(source, R.id.scan_ponit_two, "field 'scanPonitTwo'", ScanDetailPointView.class);
    target.scanPonitThree = Utils.findRequiredViewAsType(source, R.id.scan_ponit_three, "field 'scanPonitThree'", ScanDetailPointView.class);
    target.scanPonitFour = Utils.findRequiredViewAsType(source, R.id.scan_ponit_four, "field 'scanPonitFour'", ScanDetailPointView.class);
    target.txPlateNum = Utils.findRequiredViewAsType(source, R.id.tx_plate_num, "field 'txPlateNum'", TextView.class);
    target.txPlateType = Utils.findRequiredViewAsType(source, R.id.tx_plate_type, "field 'txPlateType'", TextView.class);
    // Found untyped first because the same view serves both a field and a click listener, then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tx_plate_bind_state, "field 'txPlateBindState' and method 'onClick'");
    target.txPlateBindState = Utils.castView(view, R.id.tx_plate_bind_state, "field 'txPlateBindState'", TextView.class);
    plateBindStateView = view;
    // The debouncing listener ignores a repeat click arriving in quick succession, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txOrderLoc = Utils.findRequiredViewAsType(source, R.id.tx_park_order_loc, "field 'txOrderLoc'", TextView.class);
    target.txOrderEmployee = Utils.findRequiredViewAsType(source, R.id.tx_park_order_employee, "field 'txOrderEmployee'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.scan_detail_no_data, "field 'emptyView'", ListNoDataView.class);
    target.scScanDetail = Utils.findRequiredViewAsType(source, R.id.scan_detail_scroll_view, "field 'scScanDetail'", ScrollView.class);
    target.txOderGoTips = Utils.findRequiredViewAsType(source, R.id.tx_order_going_tips, "field 'txOderGoTips'", TextView.class);
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_scan_detail_submit, "field 'btnScanDetailSubmit' and method 'onClick'");
    target.btnScanDetailSubmit = Utils.castView(view, R.id.btn_scan_detail_submit, "field 'btnScanDetailSubmit'", Button.class);
    scanDetailSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button is bound for its click alone and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanParkDetailActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding onto its views after unbinding.
    target.txScanDetailMoney = null;
    target.txScanDetailMoneyTip = null;
    target.userMoney = null;
    target.scanPonitOne = null;
    target.scanPonitTwo = null;
    target.scanPonitThree = null;
    target.scanPonitFour = null;
    target.txPlateNum = null;
    target.txPlateType = null;
    target.txPlateBindState = null;
    target.txOrderLoc = null;
    target.txOrderEmployee = null;
    target.emptyView = null;
    target.scScanDetail = null;
    target.txOderGoTips = null;
    target.llSubmit = null;
    target.btnScanDetailSubmit = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    plateBindStateView.setOnClickListener(null);
    plateBindStateView = null;
    scanDetailSubmitView.setOnClickListener(null);
    scanDetailSubmitView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
