/*
 * Wires the BindPlatesActivity fields to views found by id and nulls them again in unbind. The add
 * panel stays a plain View, while the other views are cast to their declared types. Each binding
 * instance can be unbound only once.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.GroupCarNumView;

public class BindPlatesActivity_ViewBinding implements Unbinder {

    private BindPlatesActivity target;

    @UiThread
    public BindPlatesActivity_ViewBinding(BindPlatesActivity target){
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public BindPlatesActivity_ViewBinding(BindPlatesActivity target, View view) {
        this.target = target;

        // findRequiredView throws when the id is absent, and the quoted field name goes into that
        // error message.
        target.mLayoutBindPlates = Utils.findRequiredView(view, R.id.bind_car_add_view, "field 'mLayoutBindPlates'");
        target.mGroupCarNumView = Utils.findRequiredViewAsType(view, R.id.group_car_num, "field 'mGroupCarNumView'", GroupCarNumView.class);
        target.mEnergyCb = Utils.findRequiredViewAsType(view, R.id.item_cb_energy, "field 'mEnergyCb'", CheckBox.class);
        target.btnSubmit = Utils.findRequiredViewAsType(view, R.id.btn_add_car, "field 'btnSubmit'", Button.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.bind_plates_recycler_view, "field 'mRecyclerView'",
                RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BindPlatesActivity target = this.target;
        // target is cleared below, so a second unbind reaches this check and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLayoutBindPlates = null;
        target.mGroupCarNumView = null;
        target.mEnergyCb = null;
        target.btnSubmit = null;
        target.mRecyclerView = null;
    }
}
