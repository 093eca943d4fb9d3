/*
 * Connects MonthCardSectionActivity's four annotated view fields to views found by id, either in
 * the activity's window or under a given root view, and sets them back to null in unbind.
 * findRequiredViewAsType receives each field's name for its error message. unbind can run only
 * once, because it clears target before the fields.
 */
package com.lanlatro.epark.trinity.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

public class MonthCardSectionActivity_ViewBinding implements Unbinder {
    private MonthCardSectionActivity target;

    @UiThread
    public MonthCardSectionActivity_ViewBinding(MonthCardSectionActivity target) {
        // The one-argument form searches the whole decor view of the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MonthCardSectionActivity_ViewBinding(MonthCardSectionActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.month_card_section_list, "field 'mRecyclerView'", RecyclerView.class);
        target.rgPlates = Utils.findRequiredViewAsType(source, R.id.month_card_plates, "field 'rgPlates'", RadioGroup.class);
        target.txNoPlate = Utils.findRequiredViewAsType(source, R.id.month_card_no_plate, "field 'txNoPlate'", TextView.class);
        target.btnApply = Utils.findRequiredViewAsType(source, R.id.month_card_apply, "field 'btnApply'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MonthCardSectionActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.rgPlates = null;
        target.txNoPlate = null;
        target.btnApply = null;
    }
}
