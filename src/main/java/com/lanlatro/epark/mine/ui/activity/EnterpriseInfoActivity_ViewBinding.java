/*
 * ButterKnife view binding that assigns the four company info text views to the activity's fields
 * and nulls them on unbind.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

/**
 * All four views are looked up as required TextViews, so a missing ID or a view of another type
 * fails while binding.
 */
public class EnterpriseInfoActivity_ViewBinding implements Unbinder {
    private EnterpriseInfoActivity target;

    @UiThread
    public EnterpriseInfoActivity_ViewBinding(EnterpriseInfoActivity target) {
        // The one-argument form searches the window's decor view, so the activity's layout must be
        // set before it is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnterpriseInfoActivity_ViewBinding(EnterpriseInfoActivity target, View source) {
        this.target = target;

        target.mTxName = Utils.findRequiredViewAsType(source, R.id.tx_enterprise_name, "field 'mTxName'", TextView.class);
        target.mTxPhone = Utils.findRequiredViewAsType(source, R.id.tx_enterprise_phone, "field 'mTxPhone'", TextView.class);
        target.mTxWorkTime = Utils.findRequiredViewAsType(source, R.id.tx_enterprise_worktime, "field 'mTxWorkTime'", TextView.class);
        target.mTxWebsite = Utils.findRequiredViewAsType(source, R.id.tx_enterprise_website, "field 'mTxWebsite'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EnterpriseInfoActivity target = this.target;
        // The target is cleared on the first unbind, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxName = null;
        target.mTxPhone = null;
        target.mTxWorkTime = null;
        target.mTxWebsite = null;
    }
}
