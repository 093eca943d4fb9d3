/*
 * Fills ECountTimeView's nine annotated TextView fields by looking up each id under a source view,
 * and sets them back to null on unbind. The one-argument constructor uses the target itself as the
 * source. ButterKnife.bind(this) in the view creates this binding, and the view unbinds it when
 * detached.
 */
package com.lanlatro.epark.view.time;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

public class ECountTimeView_ViewBinding implements Unbinder {
    private ECountTimeView target;

    @UiThread
    public ECountTimeView_ViewBinding(ECountTimeView target) {
        this(target, target);
    }

    @UiThread
    public ECountTimeView_ViewBinding(ECountTimeView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when an id is absent
        // or is not a TextView, so the inflated layout must contain all nine ids. The time-state
        // label is not bound here.
        target.txStubDay1 = Utils.findRequiredViewAsType(source, R.id.tx_stub_day_1, "field 'txStubDay1'", TextView.class);
        target.txStubDay2 = Utils.findRequiredViewAsType(source, R.id.tx_stub_day_2, "field 'txStubDay2'", TextView.class);
        target.txStubDayUnit = Utils.findRequiredViewAsType(source, R.id.tx_stub_day_unit, "field 'txStubDayUnit'", TextView.class);
        target.txStubHour1 = Utils.findRequiredViewAsType(source, R.id.tx_stub_hour_1, "field 'txStubHour1'", TextView.class);
        target.txStubHour2 = Utils.findRequiredViewAsType(source, R.id.tx_stub_hour_2, "field 'txStubHour2'", TextView.class);
        target.txStubHourUnit = Utils.findRequiredViewAsType(source, R.id.tx_stub_hour_unit, "field 'txStubHourUnit'", TextView.class);
        target.txStubMin1 = Utils.findRequiredViewAsType(source, R.id.tx_stub_min_1, "field 'txStubMin1'", TextView.class);
        target.txStubMin2 = Utils.findRequiredViewAsType(source, R.id.tx_stub_min_2, "field 'txStubMin2'", TextView.class);
        target.txStubMinUnit = Utils.findRequiredViewAsType(source, R.id.tx_stub_min_unit, "field 'txStubMinUnit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ECountTimeView target = this.target;
        // target is cleared before the fields, so a second unbind throws here instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txStubDay1 = null;
        target.txStubDay2 = null;
        target.txStubDayUnit = null;
        target.txStubHour1 = null;
        target.txStubHour2 = null;
        target.txStubHourUnit = null;
        target.txStubMin1 = null;
        target.txStubMin2 = null;
        target.txStubMinUnit = null;
    }
}
