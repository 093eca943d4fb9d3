/*
 * Binds the pull-to-refresh list and the empty-state view of RefreshNewsActivity, and clears both
 * on unbind. Each lookup throws if its id is missing or the view has a different type.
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

public class RefreshNewsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind, which is what makes a repeated unbind detectable.
     */
    private RefreshNewsActivity target;

    @UiThread
    public RefreshNewsActivity_ViewBinding(RefreshNewsActivity target) {
        // Searches from the window's decor view, covering the entire layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefreshNewsActivity_ViewBinding(RefreshNewsActivity target, View source) {
        this.target = target;

        target.ptrListViewPayOther = Utils.findRequiredViewAsType(source, R.id.pay_other_history_ptr_listview, "field 'ptrListViewPayOther'", PullToRefreshRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.pay_other_history_no_data, "field 'emptyView'", ListNoDataView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefreshNewsActivity target = this.target;
        // Throws on a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared.
        this.target = null;

        target.ptrListViewPayOther = null;
        target.emptyView = null;
    }
}
