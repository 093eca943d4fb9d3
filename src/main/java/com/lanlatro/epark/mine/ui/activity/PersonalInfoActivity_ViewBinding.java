/*
 * Assigns PersonalInfoActivity's five view fields by looking each id up under a root view, and
 * unbind() sets them back to null. After unbinding, the activity's callbacks see null fields and
 * have to guard against them.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

/**
 * Looks up PersonalInfoActivity's bound views by id. unbind() nulls them again.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
	private PersonalInfoActivity target;

	@UiThread
	public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
		// With no root given, lookups search the activity's whole window through its decor view,
		// so the content view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
		this.target = target;

		// findRequiredView throws when the id is absent. The quoted field name only goes into that
		// error message.
		target.headItem = Utils.findRequiredView(source, R.id.personal_head_item, "field 'headItem'");
		target.ivHead = Utils.findRequiredViewAsType(source, R.id.personal_head, "field 'ivHead'", ImageView.class);
		target.etNickName = Utils.findRequiredViewAsType(source, R.id.personal_nickname, "field 'etNickName'", EditText.class);
		target.txSave = Utils.findRequiredViewAsType(source, R.id.personal_nickname_save, "field 'txSave'", TextView.class);
		target.txPhone = Utils.findRequiredViewAsType(source, R.id.personal_phone, "field 'txPhone'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PersonalInfoActivity target = this.target;
		// A second unbind() throws instead of doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target reference is dropped before the fields, so this binding no longer holds the
		// activity and a repeated call is detected.
		this.target = null;

		target.headItem = null;
		target.ivHead = null;
		target.etNickName = null;
		target.txSave = null;
		target.txPhone = null;
	}
}
