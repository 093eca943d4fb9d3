/*
 * Binds the tab strip, the pager and the title bar's right-hand text of
 * RefreshPayForOtherRecordingActivity, and clears all three on unbind. Each of the three lookups
 * throws if its id is missing or the view has the wrong type, so after construction none of the
 * bound fields is null.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.flyco.tablayout.SlidingTabLayout;

public class RefreshPayForOtherRecordingActivity_ViewBinding implements Unbinder {

    /**
     * Held until the first unbind sets it to null. A second call then throws.
     */
    private RefreshPayForOtherRecordingActivity target;

    @UiThread
    public RefreshPayForOtherRecordingActivity_ViewBinding(RefreshPayForOtherRecordingActivity target) {
        // Starts the search from the window's decor view, so views outside the content area, such
        // as the title bar text, can also be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefreshPayForOtherRecordingActivity_ViewBinding(RefreshPayForOtherRecordingActivity target, View source) {
        this.target = target;
        target.tablayoutStop = Utils.findRequiredViewAsType(source, R.id.tablayout_stop, "field 'tablayoutStop'", SlidingTabLayout.class);
        target.viewPagerStop = Utils.findRequiredViewAsType(source, R.id.view_pager_stop, "field 'viewPagerStop'", ViewPager.class);
        // This lookup is required, so the layout must contain head_right_text.
        target.txTitleRight = Utils.findRequiredViewAsType(source, R.id.head_right_text, "field 'txTitleRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefreshPayForOtherRecordingActivity target = this.target;
        // Rejects unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Forgets the activity first, then sets each bound field to null.
        this.target = null;
        target.tablayoutStop = null;
        target.viewPagerStop = null;
        target.txTitleRight = null;
    }
}
