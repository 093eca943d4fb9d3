/*
 * Looks up the pay screen's views in a root view and stores them in PayActivity's package-visible
 * fields. It also routes clicks on the pay button and the balance row to PayActivity.onClick. Both
 * clickable views are kept so that unbind can detach their listeners. unbind may run only once.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

/**
 * Binds the pay screen's fields, and the balance row and pay button clicks to onClick.
 * PaySubActivity has no binding of its own, so ButterKnife uses this one for it too.
 */
public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View balanceRowView;

  private View payButtonView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // The root is the window's decor view, so the content layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.txPayName = Utils.findRequiredViewAsType(source, R.id.tx_pay_name, "field 'txPayName'", TextView.class);
    target.txPayAmount = Utils.findRequiredViewAsType(source, R.id.tx_pay_amount, "field 'txPayAmount'", TextView.class);
    target.txPayBalance = Utils.findRequiredViewAsType(source, R.id.tx_pay_balance, "field 'txPayBalance'", TextView.class);
    target.ivPayBalance = Utils.findRequiredViewAsType(source, R.id.iv_pay_balance, "field 'ivPayBalance'", ImageView.class);
    target.rvPayWay = Utils.findRequiredViewAsType(source, R.id.rv_pay_way, "field 'rvPayWay'", RecyclerView.class);
    // btn_pay is both a field and a click target, so one lookup serves both. findRequiredView
    // throws if the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    payButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled,
    // which limits repeated pay requests from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The balance row has no field; it is kept only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_pay_balance, "method 'onClick'");
    balanceRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws rather than touching views it has already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txPayName = null;
    target.txPayAmount = null;
    target.txPayBalance = null;
    target.ivPayBalance = null;
    target.rvPayWay = null;
    target.btnPay = null;

    // The listeners are removed before the references are dropped, so the views stop calling back
    // into the activity.
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    balanceRowView.setOnClickListener(null);
    balanceRowView = null;
  }
}
