/*
 * Assigns the charge fragment's list and empty view from a source view and sets them to null on
 * unbind; a second unbind throws IllegalStateException.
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

public class RecordChargeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private RecordChargeFragment target;

  @UiThread
  public RecordChargeFragment_ViewBinding(RecordChargeFragment target, View source) {
    this.target = target;

    // Throws if either id is absent under source or the view has another type.
    target.ptrListviewCharge = Utils.findRequiredViewAsType(source, R.id.stop_ptr_listview, "field 'ptrListviewCharge'", PullToRefreshListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.stopDetail_linear, "field 'emptyView'", ListNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordChargeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrListviewCharge = null;
    target.emptyView = null;
  }
}
