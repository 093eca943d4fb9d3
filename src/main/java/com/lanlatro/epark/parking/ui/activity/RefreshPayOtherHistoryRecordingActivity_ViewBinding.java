/*
 * Connects a history screen's pull-to-refresh list and empty-state view to the activity's fields,
 * and clears them again. The two-argument constructor looks both views up under the given root
 * view. unbind sets the fields back to null and may run only once for each binding object.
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

/**
 * Binds the history list and its empty view.
 */
public class RefreshPayOtherHistoryRecordingActivity_ViewBinding implements Unbinder {
  private RefreshPayOtherHistoryRecordingActivity target;

  @UiThread
  public RefreshPayOtherHistoryRecordingActivity_ViewBinding(RefreshPayOtherHistoryRecordingActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefreshPayOtherHistoryRecordingActivity_ViewBinding(RefreshPayOtherHistoryRecordingActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a PullToRefreshRecyclerView; the quoted field
    // name only appears in that error message.
    target.ptrHistory = Utils.findRequiredViewAsType(source, R.id.ptr_pay_other_history, "field 'ptrHistory'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.pay_other_no_data, "field 'emptyView'", ListNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefreshPayOtherHistoryRecordingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the check above instead of
    // repeating silently.
    this.target = null;

    target.ptrHistory = null;
    target.emptyView = null;
  }
}
