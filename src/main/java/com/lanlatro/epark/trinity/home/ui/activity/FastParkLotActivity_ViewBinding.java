/*
 * Connects FastParkLotActivity's view fields to the views in its layout and later detaches them.
 * The constructor looks up each id under a root view and stores the result in the matching field.
 * It fails at once if any view is absent or of the wrong class. unbind nulls the same fields so
 * the activity stops holding the views, and each binder serves a single bind and unbind cycle.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.ListNoDataView;

public class FastParkLotActivity_ViewBinding implements Unbinder {
    private FastParkLotActivity target;

    /**
     * Binds against the window's decor view, so every id is searched across the whole window
     * content.
     */
    @UiThread
    public FastParkLotActivity_ViewBinding(FastParkLotActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FastParkLotActivity_ViewBinding(FastParkLotActivity target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_lot_search, "field 'etSearch'", EditText.class);
        target.txSearch = Utils.findRequiredViewAsType(source, R.id.tx_lot_search, "field 'txSearch'", TextView.class);
        // orderPanel is read as a plain View, so no class check is made for it.
        target.orderPanel = Utils.findRequiredView(source, R.id.ll_lot_order_panel, "field 'orderPanel'");
        target.llOrders = Utils.findRequiredViewAsType(source, R.id.ll_lot_orders, "field 'llOrders'", LinearLayout.class);
        target.txPayEnough = Utils.findRequiredViewAsType(source, R.id.tx_lot_pay_enough, "field 'txPayEnough'", TextView.class);
        target.txAutoPay = Utils.findRequiredViewAsType(source, R.id.tx_lot_autopay, "field 'txAutoPay'", TextView.class);
        target.rvNear = Utils.findRequiredViewAsType(source, R.id.rv_lot_near, "field 'rvNear'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.view_lot_empty, "field 'emptyView'", ListNoDataView.class);
        target.txMore = Utils.findRequiredViewAsType(source, R.id.tx_lot_more, "field 'txMore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FastParkLotActivity target = this.target;
        // A second unbind throws instead of passing silently; target is cleared before the fields,
        // which is what makes the repeat detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.txSearch = null;
        target.orderPanel = null;
        target.llOrders = null;
        target.txPayEnough = null;
        target.txAutoPay = null;
        target.rvNear = null;
        target.emptyView = null;
        target.txMore = null;
    }
}
