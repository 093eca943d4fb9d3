/*
 * Fills the screen's tablayoutStop and viewPagerStop fields from a view tree and clears both again
 * in unbind. When only the activity is passed, its window's decor view is searched, so binding has
 * to come after setContentView, or the lookups fail.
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

/**
 * Binds the tab strip and pager of the parking record screen. Both are required.
 */
public class RefreshStopRecordingActivity_ViewBinding implements Unbinder {

    private RefreshStopRecordingActivity target;

    @UiThread
    public RefreshStopRecordingActivity_ViewBinding(RefreshStopRecordingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefreshStopRecordingActivity_ViewBinding(RefreshStopRecordingActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws at once, naming the field in the
        // message, instead of leaving the field null.
        target.tablayoutStop = Utils.findRequiredViewAsType(source, R.id.tablayout_stop, "field 'tablayoutStop'", SlidingTabLayout.class);
        target.viewPagerStop = Utils.findRequiredViewAsType(source, R.id.view_pager_stop, "field 'viewPagerStop'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefreshStopRecordingActivity target = this.target;
        // A repeated unbind is refused because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tablayoutStop = null;
        target.viewPagerStop = null;
    }
}
