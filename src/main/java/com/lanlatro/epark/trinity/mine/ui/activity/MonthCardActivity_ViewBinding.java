/*
 * Connects MonthCardActivity's three annotated view fields to views found by id, either in the
 * activity's window or under a given root view, and clears them again. findRequiredViewAsType
 * receives each field's name for its error message. unbind can run only once: a second call throws
 * because target has already been set to null.
 */
package com.lanlatro.epark.trinity.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class MonthCardActivity_ViewBinding implements Unbinder {
    private MonthCardActivity target;

    @UiThread
    public MonthCardActivity_ViewBinding(MonthCardActivity target) {
        // The one-argument form searches the whole decor view of the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MonthCardActivity_ViewBinding(MonthCardActivity target, View source) {
        this.target = target;

        target.txBuy = Utils.findRequiredViewAsType(source, R.id.month_card_buy, "field 'txBuy'", TextView.class);
        target.mListNoDataView = Utils.findRequiredViewAsType(source, R.id.month_card_no_data, "field 'mListNoDataView'", ListNoDataView.class);
        target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.month_card_recycler_view, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MonthCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind fails at the check above.
        this.target = null;

        target.txBuy = null;
        target.mListNoDataView = null;
        target.mPullToRefreshRecyclerView = null;
    }
}
