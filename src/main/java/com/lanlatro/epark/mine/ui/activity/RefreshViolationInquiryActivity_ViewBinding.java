/*
 * Looks up RefreshViolationInquiryActivity's radio group, empty-state view and pull-to-refresh
 * list by id and assigns them to its fields; unbind() clears them again.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

/**
 * Each lookup throws if its id is missing or the view has another type, so a layout without one of
 * these ids fails when the binding is built.
 */
public class RefreshViolationInquiryActivity_ViewBinding implements Unbinder {
    private RefreshViolationInquiryActivity target;

    @UiThread
    public RefreshViolationInquiryActivity_ViewBinding(RefreshViolationInquiryActivity target) {
        // The search root defaults to the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefreshViolationInquiryActivity_ViewBinding(RefreshViolationInquiryActivity target, View source) {
        this.target = target;

        target.rgType = Utils.findRequiredViewAsType(source, R.id.violation_type_group, "field 'rgType'", RadioGroup.class);
        target.mListNoDataView = Utils.findRequiredViewAsType(source, R.id.violation_no_data, "field 'mListNoDataView'", ListNoDataView.class);
        target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.violation_recycler_view, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RefreshViolationInquiryActivity target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what lets a repeated call be detected.
        this.target = null;

        target.rgType = null;
        target.mListNoDataView = null;
        target.mPullToRefreshRecyclerView = null;
    }
}
