/*
 * Fills the payment fragment's recycler view and empty view from a source view, and unbind sets
 * them to null once; calling unbind again throws IllegalStateException.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class RecordContributionFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and its null check guards against a second call.
   */
  private RecordContributionFragment target;

  @UiThread
  public RecordContributionFragment_ViewBinding(RecordContributionFragment target, View source) {
    this.target = target;

    // Throws when the id is missing under source or the view's type differs, and the quoted text
    // names the field.
    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.record_ptr_recyclerview, "field 'ptrRecyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.record_no_data, "field 'emptyView'", ListNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordContributionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrRecyclerView = null;
    target.emptyView = null;
  }
}
