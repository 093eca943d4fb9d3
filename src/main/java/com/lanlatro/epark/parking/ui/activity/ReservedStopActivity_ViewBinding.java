/*
 * Looks up the reservation screen's search field, search button, area list and empty view by id
 * and stores them in the activity's fields. unbind sets all four back to null. A binding serves
 * one activity and allows one unbind.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class ReservedStopActivity_ViewBinding implements Unbinder {
    private ReservedStopActivity target;

    @UiThread
    public ReservedStopActivity_ViewBinding(ReservedStopActivity target) {
        // Uses the window's decor view as the root, so the layout must be in place before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReservedStopActivity_ViewBinding(ReservedStopActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, and the error
        // names the field.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_reserved_search, "field 'etSearch'", EditText.class);
        target.txSearch = Utils.findRequiredViewAsType(source, R.id.tx_reserved_search, "field 'txSearch'", TextView.class);
        target.ptrList = Utils.findRequiredViewAsType(source, R.id.ptr_reserved_list, "field 'ptrList'", PullToRefreshRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.view_reserved_empty, "field 'emptyView'", ListNoDataView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReservedStopActivity target = this.target;
        // Because target is cleared before the fields, a repeated unbind throws instead of nulling
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.txSearch = null;
        target.ptrList = null;
        target.emptyView = null;
    }
}
