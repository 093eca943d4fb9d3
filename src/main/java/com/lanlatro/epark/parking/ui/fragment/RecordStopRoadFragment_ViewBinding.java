/*
 * Looks up the road fragment's pull-to-refresh list and empty view by id, assigns them to its
 * fields, and nulls both fields again on unbind.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;

public class RecordStopRoadFragment_ViewBinding implements Unbinder {
  private RecordStopRoadFragment target;

  @UiThread
  public RecordStopRoadFragment_ViewBinding(RecordStopRoadFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or has another view type, naming the field in
    // the message.
    target.ptrListviewStop = Utils.findRequiredViewAsType(source, R.id.stop_ptr_listview, "field 'ptrListviewStop'", PullToRefreshListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.stopDetail_linear, "field 'emptyView'", ListNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordStopRoadFragment target = this.target;
    // The first call nulls target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrListviewStop = null;
    target.emptyView = null;
  }
}
