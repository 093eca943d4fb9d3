/*
 * Binds LogoffApplyActivity's seven view fields to views found under the given root, and routes
 * clicks on the get-code and submit buttons to the activity's onClick through debouncing
 * listeners. unbind clears every field and listener, and throws IllegalStateException if it is
 * called again.
 */
package com.lanlatro.epark.logoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

public class LogoffApplyActivity_ViewBinding implements Unbinder {
    private LogoffApplyActivity target;

    private View viewLogoffSecurityCodeGet;
    private View viewLogoffOk;

    @UiThread
    public LogoffApplyActivity_ViewBinding(LogoffApplyActivity target) {
        // Roots the lookups at the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogoffApplyActivity_ViewBinding(final LogoffApplyActivity target, View source) {
        this.target = target;

        View view;
        target.txPhone = Utils.findRequiredViewAsType(source, R.id.logoff_user_phone, "field 'txPhone'", TextView.class);
        target.etSecurityCode = Utils.findRequiredViewAsType(source, R.id.logoff_security_code, "field 'etSecurityCode'", EditText.class);
        // Found once as a plain View, so the same instance serves as the click target and, after
        // castView, as txGetCode.
        view = Utils.findRequiredView(source, R.id.logoff_security_code_get, "field 'txGetCode' and method 'onClick'");
        target.txGetCode = Utils.castView(view, R.id.logoff_security_code_get, "field 'txGetCode'", TextView.class);
        viewLogoffSecurityCodeGet = view;
        // Debouncing keeps a quick double tap from starting two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etReason = Utils.findRequiredViewAsType(source, R.id.logoff_reason, "field 'etReason'", EditText.class);
        target.txReasonLength = Utils.findRequiredViewAsType(source, R.id.logoff_reason_length, "field 'txReasonLength'", TextView.class);
        // layoutTips is declared as a plain View, so it needs no cast.
        target.layoutTips = Utils.findRequiredView(source, R.id.logoff_tips_layout, "field 'layoutTips'");
        target.txTips = Utils.findRequiredViewAsType(source, R.id.logoff_tips, "field 'txTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.logoff_ok, "method 'onClick'");
        viewLogoffOk = view;
        // The same debouncing guards submit against a duplicate application from one quick double
        // tap.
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
        LogoffApplyActivity target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txPhone = null;
        target.etSecurityCode = null;
        target.txGetCode = null;
        target.etReason = null;
        target.txReasonLength = null;
        target.layoutTips = null;
        target.txTips = null;

        // Listeners are detached before the references are dropped, so the views stop calling into
        // the activity.
        viewLogoffSecurityCodeGet.setOnClickListener(null);
        viewLogoffSecurityCodeGet = null;
        viewLogoffOk.setOnClickListener(null);
        viewLogoffOk = null;
    }
}
