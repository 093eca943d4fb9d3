/*
 * Looks up DiscountActivity's count text, no-data view and RecyclerView by id and assigns them to
 * its fields; unbind clears those fields again. No click bindings are made here.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.ListNoDataView;

public class DiscountActivity_ViewBinding implements Unbinder {
    private DiscountActivity target;

    @UiThread
    public DiscountActivity_ViewBinding(DiscountActivity target) {
        // Searches from the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscountActivity_ViewBinding(DiscountActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view has a different type.
        target.txCount = Utils.findRequiredViewAsType(source, R.id.discount_count, "field 'txCount'", TextView.class);
        target.mListNoDataView = Utils.findRequiredViewAsType(source, R.id.discount_no_data, "field 'mListNoDataView'", ListNoDataView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.discount_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DiscountActivity target = this.target;
        // Unbinding twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txCount = null;
        target.mListNoDataView = null;
        target.mRecyclerView = null;
    }
}
