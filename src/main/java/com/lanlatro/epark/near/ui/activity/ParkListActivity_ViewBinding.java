/*
 * Binds the list view and the empty-state view of ParkListActivity to their fields by id, failing
 * when either view is missing or of the wrong type, and clears both fields again on unbind.
 */
package com.lanlatro.epark.near.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.ListNoDataView;

public class ParkListActivity_ViewBinding implements Unbinder {
  private ParkListActivity target;

  @UiThread
  public ParkListActivity_ViewBinding(ParkListActivity target) {
    // Searches the activity's whole decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkListActivity_ViewBinding(ParkListActivity target, View source) {
    this.target = target;

    target.mNearParkLv = Utils.findRequiredViewAsType(source, R.id.near_park_lv, "field 'mNearParkLv'", ListView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.list_no_data, "field 'mNoDataView'", ListNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkListActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNearParkLv = null;
    target.mNoDataView = null;
  }
}
