/*
 * Butter Knife binding for Forget_TwoStepActivity: the constructor fills the password field and
 * the confirm button, and unbind() nulls both and refuses a second call.
 */
package com.lanlatro.epark.login.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

/**
 * Looks up Forget_TwoStepActivity's bound views by id. unbind() nulls them again.
 */
public class Forget_TwoStepActivity_ViewBinding implements Unbinder {
	private Forget_TwoStepActivity target;

	@UiThread
	public Forget_TwoStepActivity_ViewBinding(Forget_TwoStepActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public Forget_TwoStepActivity_ViewBinding(Forget_TwoStepActivity target, View source) {
		this.target = target;

		// Throws if the id is missing from the layout or the view is not of the expected type.
		target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.forget_new_pwd, "field 'etNewPwd'", EditText.class);
		target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.forget_confirm, "field 'btnConfirm'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		Forget_TwoStepActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target here makes any later unbind() hit the IllegalStateException above.
		this.target = null;

		target.etNewPwd = null;
		target.btnConfirm = null;
	}
}
