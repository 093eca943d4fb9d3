/*
 * ButterKnife view binding for the invoice record screen. The constructor finds the
 * pull-to-refresh list and the no-data view under a root view and assigns them to the activity's
 * fields. unbind nulls both fields. Both views are required IDs, so binding fails if either is
 * missing from the layout.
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
 * Binds the invoice record list and its empty view.
 */
public class ElectronicInvoiceRecordActivity_ViewBinding implements Unbinder {
  private ElectronicInvoiceRecordActivity target;

  @UiThread
  public ElectronicInvoiceRecordActivity_ViewBinding(ElectronicInvoiceRecordActivity target) {
    // With no explicit root, the window's decor view is searched, which requires the content view
    // to be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicInvoiceRecordActivity_ViewBinding(ElectronicInvoiceRecordActivity target, View source) {
    this.target = target;

    target.ptrRecord = Utils.findRequiredViewAsType(source, R.id.ptr_invoice_record, "field 'ptrRecord'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.invoice_record_no_data, "field 'emptyView'", ListNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectronicInvoiceRecordActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrRecord = null;
    target.emptyView = null;
  }
}
