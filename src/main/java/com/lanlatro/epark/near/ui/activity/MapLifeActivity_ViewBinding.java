/*
 * Binds MapLifeActivity's headRightTv and title fields through ButterKnife lookups rooted at the
 * decor view or a given view, and nulls them in unbind. unbind throws when it is called a second
 * time.
 */
package com.lanlatro.epark.near.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

public class MapLifeActivity_ViewBinding implements Unbinder {
    private MapLifeActivity activity;

    @UiThread
    public MapLifeActivity_ViewBinding(MapLifeActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MapLifeActivity_ViewBinding(MapLifeActivity activity, View source) {
        this.activity = activity;
        activity.headRightTv = Utils.findRequiredViewAsType(source, R.id.head_right_tv, "field 'headRightTv'", TextView.class);
        // title uses the untyped lookup, matching its plain View field type.
        activity.title = Utils.findRequiredView(source, R.id.ll_title, "field 'title'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MapLifeActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.headRightTv = null;
        activity.title = null;
    }
}
