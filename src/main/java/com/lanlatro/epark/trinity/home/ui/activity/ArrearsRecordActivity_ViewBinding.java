/*
 * Binds the activity's tab layout and pager fields to their views by id. unbind nulls those fields
 * so the activity drops its view references. Each binding instance can be unbound only once.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ArrearsRecordActivity_ViewBinding implements Unbinder {

    private ArrearsRecordActivity activity;

    @UiThread
    public ArrearsRecordActivity_ViewBinding(ArrearsRecordActivity activity){
        // With no root given, lookups search the window's decor view, which is the whole activity
        // hierarchy.
        this(activity,activity.getWindow().getDecorView());
    }

    @UiThread
    public ArrearsRecordActivity_ViewBinding(ArrearsRecordActivity activity, View view) {
        this.activity = activity;

        // Each id is looked up under view and cast to the field type; the quoted name appears in
        // the error raised when the view is absent.
        activity.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'mTabLayout'",
                com.flyco.tablayout.SlidingTabLayout.class);
        activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'",
                ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ArrearsRecordActivity activity = this.activity;
        // The reference is nulled below, so a second unbind reaches this check and throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.mTabLayout = null;
        activity.mViewPager = null;
    }
}
