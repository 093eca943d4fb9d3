/*
 * Connects LogoffActivity's two text fields and two buttons to views under the given root, and
 * wires both buttons to the activity's onClick through debouncing listeners. unbind undoes all of
 * this once; a second call throws IllegalStateException.
 */
package com.lanlatro.epark.logoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

public class LogoffActivity_ViewBinding implements Unbinder {
    private LogoffActivity target;

    private View viewLogoffExit;
    private View viewLogoffOk;

    @UiThread
    public LogoffActivity_ViewBinding(LogoffActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogoffActivity_ViewBinding(final LogoffActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted field name in its message if the id is
        // missing from the layout.
        target.txTips = Utils.findRequiredViewAsType(source, R.id.logoff_tips, "field 'txTips'", TextView.class);
        target.txConditions = Utils.findRequiredViewAsType(source, R.id.logoff_conditions, "field 'txConditions'", TextView.class);
        view = Utils.findRequiredView(source, R.id.logoff_exit, "method 'onClick'");
        viewLogoffExit = view;
        // The debouncing listener drops a quick repeat click, so a fast double tap does not run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.logoff_ok, "method 'onClick'");
        viewLogoffOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared right after the null check, so a second unbind fails that check
        // instead of touching released views.
        LogoffActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txTips = null;
        target.txConditions = null;

        // Listeners are removed so the views stop holding the anonymous listeners, which reference
        // the activity.
        viewLogoffExit.setOnClickListener(null);
        viewLogoffExit = null;
        viewLogoffOk.setOnClickListener(null);
        viewLogoffOk = null;
    }
}
