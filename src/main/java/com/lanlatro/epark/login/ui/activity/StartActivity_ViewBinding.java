/*
 * Binds StartActivity's root frame and background image fields from its layout and clears them
 * again in unbind, which can run only once.
 */
package com.lanlatro.epark.login.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

public class StartActivity_ViewBinding implements Unbinder {
    private StartActivity target;

    @UiThread
    public StartActivity_ViewBinding(StartActivity target) {
        // Searches from the decor view, the window's root, so every id in the activity layout
        // resolves.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StartActivity_ViewBinding(StartActivity target, View source) {
        this.target = target;

        target.view_root = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'view_root'", FrameLayout.class);
        target.iv_start_bg = Utils.findRequiredViewAsType(source, R.id.iv_start_bg, "field 'iv_start_bg'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        StartActivity target = this.target;
        // Throws on a second unbind because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_root = null;
        target.iv_start_bg = null;
    }
}
