/*
 * Binds the tab strip and pager of RefreshContributionRecordActivity from its view tree and
 * releases them on unbind. Each lookup throws if its id is missing or the view has the wrong type.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.flyco.tablayout.SlidingTabLayout;

public class RefreshContributionRecordActivity_ViewBinding implements Unbinder {

    /**
     * Cleared by the first unbind; a second call then throws.
     */
    private RefreshContributionRecordActivity target;

    @UiThread
    public RefreshContributionRecordActivity_ViewBinding(RefreshContributionRecordActivity target) {
        // Uses the window's decor view so the whole layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefreshContributionRecordActivity_ViewBinding(RefreshContributionRecordActivity target, View source) {
        this.target = target;

        target.tablayoutStop = Utils.findRequiredViewAsType(source, R.id.tablayout_stop, "field 'tablayoutStop'", SlidingTabLayout.class);
        target.viewPagerStop = Utils.findRequiredViewAsType(source, R.id.view_pager_stop, "field 'viewPagerStop'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefreshContributionRecordActivity target = this.target;
        // Rejects a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Forgets the activity before its view fields are set to null.
        this.target = null;

        target.tablayoutStop = null;
        target.viewPagerStop = null;
    }
}
