/*
 * Wires RegisterActivity's view fields to the views in its layout and routes taps on the privacy
 * policy text to onViewClicked. The one-argument constructor searches the window's decor view,
 * while the two-argument one accepts any root view. unbind reverses the work: it nulls every field
 * it set and detaches the click listener. It can run only once per binding.
 */
package com.lanlatro.epark.login.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.login.view.EImgVeriCodeView;
import com.lanlatro.epark.pub.huangdao.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View privacyPolicyView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // The decor view is the window's root, so every id in the activity layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the field if the id is absent from the layout;
        // the typed variants also fail if the view is of a different class.
        target.backBtn = Utils.findRequiredView(source, R.id.iv_register_close, "field 'backBtn'");
        target.ivHead = Utils.findRequiredView(source, R.id.iv_register_head, "field 'ivHead'");
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etSecurityCode = Utils.findRequiredViewAsType(source, R.id.code_tx, "field 'etSecurityCode'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.btnSecurityCode = Utils.findRequiredViewAsType(source, R.id.code_btn, "field 'btnSecurityCode'", TextView.class);
        target.evcView = Utils.findRequiredViewAsType(source, R.id.evc_view, "field 'evcView'", EImgVeriCodeView.class);
        target.cbSave = Utils.findRequiredViewAsType(source, R.id.save_check, "field 'cbSave'", CheckBox.class);
        target.txRegisterUrl = Utils.findRequiredViewAsType(source, R.id.tx_register_url, "field 'txRegisterUrl'", TextView.class);
        target.he = Utils.findRequiredViewAsType(source, R.id.he, "field 'he'", TextView.class);
        view = Utils.findRequiredView(source, R.id.park_privacy_policy, "method 'onViewClicked'");
        target.park_privacy_policy = Utils.castView(view, R.id.park_privacy_policy, "field 'park_privacy_policy'", TextView.class);
        // Kept here so unbind can remove the listener; nulling the activity's field alone would
        // leave it attached.
        privacyPolicyView = view;
        // The debouncing listener drops further taps until the current click has been handled, so
        // a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws, since the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtn = null;
        target.ivHead = null;
        target.etPhone = null;
        target.etSecurityCode = null;
        target.etPwd = null;
        target.btnSecurityCode = null;
        target.evcView = null;
        target.cbSave = null;
        target.txRegisterUrl = null;
        target.he = null;
        target.park_privacy_policy = null;
        target.btnCommit = null;

        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
