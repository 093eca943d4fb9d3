/*
 * Wires ScanFragment's annotated fields and its click handler to the inflated layout. The
 * constructor looks up five required views by id and stores them in the fragment's fields; the
 * lookup utilities fail if a required view is missing. It also attaches debouncing click listeners
 * to the album, lamp and manual-entry views, and each listener calls target.onClick. unbind clears
 * those fields and listeners and may run only once.
 */
package com.lanlatro.epark.trinity.home.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

public class ScanFragment_ViewBinding implements Unbinder {

    private ScanFragment target;

    /**
     * Kept so unbind can detach the click listeners it set.
     */
    private View viewIvAlbum;
    private View viewIvLamp;
    private View viewScanManualBtn;

    @UiThread
    public ScanFragment_ViewBinding(final ScanFragment target, View source) {
        this.target = target;
        View view;
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mSurfaceView'", SurfaceView.class);
        target.mScanCropLayout = Utils.findRequiredView(source, R.id.scan_crop_layout, "field 'mScanCropLayout'");
        target.mScanLineView = Utils.findRequiredView(source, R.id.scan_line_view, "field 'mScanLineView'");
        target.mScanTipsLayout = Utils.findRequiredView(source, R.id.scan_tips_layout, "field 'mScanTipsLayout'");
        target.mScanManualLayout = Utils.findRequiredView(source, R.id.scan_manual_layout, "field 'mScanManualLayout'");
        view = Utils.findRequiredView(source, R.id.iv_album, "method 'onClick'");
        viewIvAlbum = view;
        // The debouncing listener filters out rapid repeated clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_lamp, "method 'onClick'");
        viewIvLamp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.scan_manual_btn, "method 'onClick'");
        viewScanManualBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ScanFragment target = this.target;
        // A second unbind throws rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later call fails the check above.
        this.target = null;

        target.mSurfaceView = null;
        target.mScanCropLayout = null;
        target.mScanLineView = null;
        target.mScanTipsLayout = null;
        target.mScanManualLayout = null;

        // Removing the listeners stops them from calling into the released fragment.
        viewIvAlbum.setOnClickListener(null);
        viewIvAlbum = null;
        viewIvLamp.setOnClickListener(null);
        viewIvLamp = null;
        viewScanManualBtn.setOnClickListener(null);
        viewScanManualBtn = null;
    }
}
