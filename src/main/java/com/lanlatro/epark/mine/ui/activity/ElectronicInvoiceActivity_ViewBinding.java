/*
 * ButterKnife view binding for ElectronicInvoiceActivity. The constructor looks up the
 * pull-to-refresh list and the no-data view under a root view and stores them in the activity's
 * fields. unbind nulls those fields again. Both views are required, so a layout without either ID
 * fails while binding.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

/**
 * Binds the district list and its empty view.
 */
public class ElectronicInvoiceActivity_ViewBinding implements Unbinder {
  private ElectronicInvoiceActivity target;

  @UiThread
  public ElectronicInvoiceActivity_ViewBinding(ElectronicInvoiceActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicInvoiceActivity_ViewBinding(ElectronicInvoiceActivity target, View source) {
    this.target = target;

    target.ptrCanton = Utils.findRequiredViewAsType(source, R.id.ptr_electronic_invoice_canton, "field 'ptrCanton'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.electronic_invoice_canton_no_data, "field 'emptyView'", ListNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectronicInvoiceActivity target = this.target;
    // The nulled target makes unbind a one-shot call, and a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrCanton = null;
    target.emptyView = null;
  }
}
