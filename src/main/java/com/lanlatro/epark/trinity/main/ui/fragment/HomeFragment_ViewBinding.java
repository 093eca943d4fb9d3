/*
 * Connects a HomeFragment to its inflated layout. The constructor finds seven views in source and
 * stores them in the fragment's fields. It sends taps on the share, scan and location views to
 * target.onClickEvent. It keeps its own references to those three views so unbind can detach their
 * listeners, after which the fragment's view fields are null.
 */
package com.lanlatro.epark.trinity.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.szchmtech.erefreshlib.library.PullToRefreshScrollView;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View shareView;
    private View scanView;
    private View locationView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from source, and the quoted description
        // names the field, so a layout missing any of these views fails here rather than at first
        // use.
        target.mTitle = Utils.findRequiredView(source, R.id.home_title, "field 'mTitle'");
        
        View share = Utils.findRequiredView(source, R.id.home_share, "field 'mShare' and method 'onClickEvent'");
        target.mShare = share;
        shareView = share;
        // The anonymous listener captures target, which is why unbind must clear it; all three
        // clickable views reach the same onClickEvent, which receives the tapped view.
        share.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        
        View scan = Utils.findRequiredView(source, R.id.home_scan, "field 'mScan' and method 'onClickEvent'");
        target.mScan = scan;
        scanView = scan;
        scan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        
        View location = Utils.findRequiredView(source, R.id.home_location, "field 'mLocation' and method 'onClickEvent'");
        // The field is typed TextView, so castView checks the found view's type and fails with the
        // description otherwise; the listener is still set on the uncast view.
        target.mLocation = Utils.castView(location, R.id.home_location, "field 'mLocation'", TextView.class);
        locationView = location;
        location.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.home_scroll_view, "field 'mScrollView'", PullToRefreshScrollView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.home_empty_view, "field 'mEmptyView'");
        
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of running the cleanup twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mShare = null;
        target.mScan = null;
        target.mLocation = null;
        target.mScrollView = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
        
        // Removing each listener drops its captured reference to the fragment; the view fields are
        // needed for this, so they are nulled only afterwards.
        shareView.setOnClickListener(null);
        shareView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        locationView.setOnClickListener(null);
        locationView = null;
    }
}
