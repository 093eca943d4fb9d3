/*
 * Butter Knife binding for ForgetPwdActivity: the constructor assigns the four view fields from
 * the layout, and unbind() clears them, so unbind() may run only once per binding.
 */
package com.lanlatro.epark.login.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

/**
 * Looks up ForgetPwdActivity's bound views by id. unbind() nulls them again.
 */
public class ForgetPwdActivity_ViewBinding implements Unbinder {
	private ForgetPwdActivity target;

	@UiThread
	public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
		// The one-argument form searches the window's decor view, which covers the whole content
		// layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view has another type, and the
		// quoted field name appears in that error.
		target.etPhone = Utils.findRequiredViewAsType(source, R.id.forget_phone, "field 'etPhone'", EditText.class);
		target.etCode = Utils.findRequiredViewAsType(source, R.id.forget_code, "field 'etCode'", EditText.class);
		target.btnCode = Utils.findRequiredViewAsType(source, R.id.forget_code_btn, "field 'btnCode'", TextView.class);
		target.btnNext = Utils.findRequiredViewAsType(source, R.id.forget_next, "field 'btnNext'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ForgetPwdActivity target = this.target;
		// A second unbind() fails here because target was already set to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etPhone = null;
		target.etCode = null;
		target.btnCode = null;
		target.btnNext = null;
	}
}
