/*
 * Fills the reservation record screen's list field and empty-view field from its layout and clears
 * them on unbind. Each binding object serves one activity and can be unbound once; a second call
 * throws.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class RefreshReservedRecordActivity_ViewBinding implements Unbinder {
  private RefreshReservedRecordActivity target;

  @UiThread
  public RefreshReservedRecordActivity_ViewBinding(RefreshReservedRecordActivity target) {
    // Views are looked up in the window's decor view, which holds the layout only after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefreshReservedRecordActivity_ViewBinding(RefreshReservedRecordActivity target, View source) {
    this.target = target;

    // Fails with an exception that names ptrRecyclerView if record_ptr_recyclerview is missing or
    // has another type.
    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.record_ptr_recyclerview, "field 'ptrRecyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.record_no_data, "field 'emptyView'", ListNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefreshReservedRecordActivity target = this.target;
    // A null target means unbind already ran, so repeating it is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrRecyclerView = null;
    target.emptyView = null;
  }
}
