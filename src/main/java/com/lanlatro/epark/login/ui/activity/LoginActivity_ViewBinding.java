/*
 * Butter Knife binding that fills LoginActivity's view fields from the window's decor view or from
 * a given root, and nulls them again in unbind. Every field uses a required lookup, which fails
 * when the id is absent. The one exception is tx_register, an optional lookup that is left null
 * when the layout has no tx_register_tips.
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

public class LoginActivity_ViewBinding implements Unbinder {
	private LoginActivity target;

	@UiThread
	public LoginActivity_ViewBinding(LoginActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LoginActivity_ViewBinding(LoginActivity target, View source) {
		this.target = target;

		target.ivClose = Utils.findRequiredView(source, R.id.iv_login_close, "field 'ivClose'");
		target.ivHead = Utils.findRequiredView(source, R.id.iv_login_head, "field 'ivHead'");
		target.etName = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'etName'", EditText.class);
		target.etPwd = Utils.findRequiredViewAsType(source, R.id.login_pw, "field 'etPwd'", EditText.class);
		target.tx_forget = Utils.findRequiredViewAsType(source, R.id.tx_forget, "field 'tx_forget'", TextView.class);
		target.tx_register = Utils.findOptionalViewAsType(source, R.id.tx_register_tips, "field 'tx_register'", TextView.class);
		target.btnLogin = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'btnLogin'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LoginActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before the fields, so a second unbind hits the null check above
		// and throws.
		this.target = null;

		target.ivClose = null;
		target.ivHead = null;
		target.etName = null;
		target.etPwd = null;
		target.tx_forget = null;
		target.tx_register = null;
		target.btnLogin = null;
	}
}
