/*
 * Connects the wallet activity's fields to views found by id under a source view, and sends
 * recharge clicks to onViewClick through a debouncing listener. unbind sets those fields to null,
 * detaches the listener, and may run only once.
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
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

/**
 * Binds the wallet's balance text, history list and empty view, and the recharge button click.
 */
public class WalletSubActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which is how a second unbind is detected.
   */
  private WalletSubActivity target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View rechargeButtonView;

  @UiThread
  public WalletSubActivity_ViewBinding(WalletSubActivity target) {
    // Without an explicit source, views are looked up under the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletSubActivity_ViewBinding(final WalletSubActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the member in that error.
    target.txBalance = Utils.findRequiredViewAsType(source, R.id.tx_wallet_balance, "field 'txBalance'", TextView.class);
    target.ptrHistory = Utils.findRequiredViewAsType(source, R.id.ptr_wallet_history, "field 'ptrHistory'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.wallet_no_data, "field 'emptyView'", ListNoDataView.class);
    view = Utils.findRequiredView(source, R.id.btn_wallet_recharge, "method 'onViewClick'");
    rechargeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletSubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txBalance = null;
    target.ptrHistory = null;
    target.emptyView = null;

    rechargeButtonView.setOnClickListener(null);
    rechargeButtonView = null;
  }
}
