/*
 * Binds ModifyLoginPwdActivity's two MaterialEditText fields and its submit button by id, using
 * required lookups that fail if any id is missing. unbind nulls these fields. The close icon is
 * not bound here; the activity finds it with findViewById.
 */
package com.lanlatro.epark.login.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

import materialedittext.MaterialEditText;

public class ModifyLoginPwdActivity_ViewBinding implements Unbinder {
	private ModifyLoginPwdActivity target;

	@UiThread
	public ModifyLoginPwdActivity_ViewBinding(ModifyLoginPwdActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ModifyLoginPwdActivity_ViewBinding(ModifyLoginPwdActivity target, View source) {
		this.target = target;

		target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", MaterialEditText.class);
		target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", MaterialEditText.class);
		target.btnModifyPwd = Utils.findRequiredViewAsType(source, R.id.btn_modify_pwd, "field 'btnModifyPwd'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ModifyLoginPwdActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes a repeated unbind throw instead of running twice.
		this.target = null;

		target.etOldPwd = null;
		target.etNewPwd = null;
		target.btnModifyPwd = null;
	}
}
