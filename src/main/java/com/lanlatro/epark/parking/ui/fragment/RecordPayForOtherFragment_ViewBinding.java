/*
 * Fills the pay-for-other fragment's plate input, order list and empty view from a source view,
 * and sends search clicks to onViewClick through a debouncing listener. unbind clears the fields
 * and the listener and may run only once.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

/**
 * Binds the plate input, the order list and its empty view, and the search button click.
 */
public class RecordPayForOtherFragment_ViewBinding implements Unbinder {
  private RecordPayForOtherFragment target;

  /**
   * Kept so that unbind can remove the listener.
   */
  private View searchButtonView;

  @UiThread
  public RecordPayForOtherFragment_ViewBinding(final RecordPayForOtherFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view has another type.
    target.etPlate = Utils.findRequiredViewAsType(source, R.id.et_other_plate, "field 'etPlate'", EditText.class);
    target.ptrOrders = Utils.findRequiredViewAsType(source, R.id.ptr_other_orders, "field 'ptrOrders'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.other_no_data, "field 'emptyView'", ListNoDataView.class);
    view = Utils.findRequiredView(source, R.id.btn_other_search, "method 'onViewClick'");
    searchButtonView = view;
    // Debouncing ignores a second click that arrives right after the first, so a double tap starts
    // only one search.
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
    RecordPayForOtherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.etPlate = null;
    target.ptrOrders = null;
    target.emptyView = null;

    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
