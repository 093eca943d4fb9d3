/*
 * Binds the arrears fragment's list, empty view and total label: the constructor looks up each
 * required view by id and type and assigns it to the fragment's package-private field, failing
 * with an error naming the field when one is missing. unbind sets those fields back to null and
 * can run only once.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;

public class RecordBackRoadFragment_ViewBinding implements Unbinder {
  private RecordBackRoadFragment target;

  @UiThread
  public RecordBackRoadFragment_ViewBinding(RecordBackRoadFragment target, View source) {
    this.target = target;

    target.ptrListviewStop = Utils.findRequiredViewAsType(source, R.id.stop_ptr_listview, "field 'ptrListviewStop'", PullToRefreshListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.stopDetail_linear, "field 'emptyView'", ListNoDataView.class);
    target.txBackTotal = Utils.findRequiredViewAsType(source, R.id.tx_back_total, "field 'txBackTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordBackRoadFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so every later call reaches the exception above.
    this.target = null;

    target.ptrListviewStop = null;
    target.emptyView = null;
    target.txBackTotal = null;
  }
}
