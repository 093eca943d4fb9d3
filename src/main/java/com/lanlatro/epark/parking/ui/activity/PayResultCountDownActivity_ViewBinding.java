/*
 * Finds the result screen's five views in a root view and assigns them to the activity's fields;
 * unbind clears those fields and may be called only once. No click listener is bound here, because
 * the activity attaches its own listener to the done button in initEvents.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

public class PayResultCountDownActivity_ViewBinding implements Unbinder {
    private PayResultCountDownActivity target;

    @UiThread
    public PayResultCountDownActivity_ViewBinding(PayResultCountDownActivity target) {
        // The root is the window's decor view; each required lookup throws if its id is missing
        // from the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayResultCountDownActivity_ViewBinding(PayResultCountDownActivity target, View source) {
        this.target = target;

        target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_pay_result, "field 'ivResult'", ImageView.class);
        target.txResult = Utils.findRequiredViewAsType(source, R.id.tx_pay_result, "field 'txResult'", TextView.class);
        target.txMessage = Utils.findRequiredViewAsType(source, R.id.tx_pay_result_message, "field 'txMessage'", TextView.class);
        target.txCountdown = Utils.findRequiredViewAsType(source, R.id.tx_pay_result_countdown, "field 'txCountdown'", TextView.class);
        target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_pay_result_done, "field 'btnDone'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayResultCountDownActivity target = this.target;
        // Calling unbind a second time throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.ivResult = null;
        target.txResult = null;
        target.txMessage = null;
        target.txCountdown = null;
        target.btnDone = null;
    }
}
