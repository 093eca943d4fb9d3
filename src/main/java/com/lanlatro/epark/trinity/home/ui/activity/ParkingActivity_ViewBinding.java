/*
 * Fills ParkingActivity's bound view fields from its layout and clears them again. Each field is
 * found by id below a root view and cast to its declared class. A view that is absent or of
 * another class therefore fails in the constructor instead of at first use. unbind sets every one
 * of the same fields back to null, and a binder instance can be unbound only once.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.time.ECountTimeView;

public class ParkingActivity_ViewBinding implements Unbinder {
    private ParkingActivity target;

    /**
     * Without an explicit root, the window's decor view is searched, which covers all content set
     * by the activity.
     */
    @UiThread
    public ParkingActivity_ViewBinding(ParkingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParkingActivity_ViewBinding(ParkingActivity target, View source) {
        this.target = target;

        // cardView is only shown or hidden by the activity, so it is bound as a plain View without
        // a cast.
        target.cardView = Utils.findRequiredView(source, R.id.ll_parking_card, "field 'cardView'");
        target.txPlate = Utils.findRequiredViewAsType(source, R.id.tx_parking_plate, "field 'txPlate'", TextView.class);
        target.txPlace = Utils.findRequiredViewAsType(source, R.id.tx_parking_place, "field 'txPlace'", TextView.class);
        target.txInTime = Utils.findRequiredViewAsType(source, R.id.tx_parking_intime, "field 'txInTime'", TextView.class);
        target.txPayMode = Utils.findRequiredViewAsType(source, R.id.tx_parking_paymode, "field 'txPayMode'", TextView.class);
        target.txTimeLabel = Utils.findRequiredViewAsType(source, R.id.tx_parking_time_label, "field 'txTimeLabel'", TextView.class);
        // ECountTimeView is the app's own view, and the class check applies to it just as to the
        // platform widgets.
        target.timeView = Utils.findRequiredViewAsType(source, R.id.view_parking_time, "field 'timeView'", ECountTimeView.class);
        target.btnRenew = Utils.findRequiredViewAsType(source, R.id.btn_parking_renew, "field 'btnRenew'", Button.class);
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_parking_pay, "field 'btnPay'", Button.class);
        target.llOthers = Utils.findRequiredViewAsType(source, R.id.ll_parking_others, "field 'llOthers'", LinearLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.view_parking_empty, "field 'emptyView'", ListNoDataView.class);
        target.btnPark = Utils.findRequiredViewAsType(source, R.id.btn_parking_park, "field 'btnPark'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ParkingActivity target = this.target;
        // Throws on a repeated unbind; the target reference is cleared before the fields, so the
        // activity is no longer reachable from this binder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardView = null;
        target.txPlate = null;
        target.txPlace = null;
        target.txInTime = null;
        target.txPayMode = null;
        target.txTimeLabel = null;
        target.timeView = null;
        target.btnRenew = null;
        target.btnPay = null;
        target.llOthers = null;
        target.emptyView = null;
        target.btnPark = null;
    }
}
