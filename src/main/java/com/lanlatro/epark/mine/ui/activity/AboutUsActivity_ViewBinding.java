package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

/**
 * Butter Knife binding that looks up the three annotated views of AboutUsActivity by id, assigns
 * them to its fields and clears them again on unbind. The one-argument constructor binds against
 * the window's decor view. findRequiredViewAsType fails when a view is missing or has another
 * type.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
	private AboutUsActivity activity;

	@UiThread
	public AboutUsActivity_ViewBinding(AboutUsActivity act) {
		this(act, act.getWindow().getDecorView());
	}

	@UiThread
	public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
		this.activity = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.about_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
		target.mTxEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tx_enterprise_name, "field 'mTxEnterpriseName'", TextView.class);
		target.mTxCopyrightTime = Utils.findRequiredViewAsType(source, R.id.tx_copyright_time, "field 'mTxCopyrightTime'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AboutUsActivity target = activity;
		// unbind may run only once; a second call throws because the activity reference was
		// already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		activity = null;

		target.mRecyclerView = null;
		target.mTxEnterpriseName = null;
		target.mTxCopyrightTime = null;
	}
}
