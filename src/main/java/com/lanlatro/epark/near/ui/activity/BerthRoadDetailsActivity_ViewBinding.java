/*
 * Connects BerthRoadDetailsActivity's view fields to views in its layout through ButterKnife's
 * Utils lookups, and clears them again in unbind. The one-argument constructor passes the window's
 * decor view as the search root to the two-argument constructor, which does the binding. The
 * fields are filled at construction and stay set until unbind nulls both them and the stored
 * activity. A second unbind call therefore finds no activity and throws.
 */
package com.lanlatro.epark.near.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.BenthFlowLayout;

public class BerthRoadDetailsActivity_ViewBinding implements Unbinder {
    private BerthRoadDetailsActivity activity;

    @UiThread
    public BerthRoadDetailsActivity_ViewBinding(BerthRoadDetailsActivity activity) {
        // The decor view is the root of the whole window hierarchy, so every id in the activity's
        // content view can be found from it.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public BerthRoadDetailsActivity_ViewBinding(BerthRoadDetailsActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType fails when the id is absent or the view cannot be cast to the
        // given class. The quoted field description names the field in that failure message.
        activity.ptrBerthDetail = Utils.findRequiredViewAsType(source, R.id.ptr_berth_detail, "field 'ptrBerthDetail'", RecyclerView.class);
        // findRequiredView returns a plain View with no cast, so the fields bound this way only
        // need to be typed as View.
        activity.llMonitor = Utils.findRequiredView(source, R.id.ll_monitor, "field 'llMonitor'");
        activity.berth_name = Utils.findRequiredViewAsType(source, R.id.tv_berth_name, "field 'berth_name'", TextView.class);
        activity.benth_deaddress = Utils.findRequiredViewAsType(source, R.id.tv_berth_address, "field 'benth_deaddress'", TextView.class);
        activity.benth_delookmap = Utils.findRequiredView(source, R.id.berth_delookmap, "field 'benth_delookmap'");
        activity.benth_destartnavegation = Utils.findRequiredView(source, R.id.berth_destart_navegation, "field 'benth_destartnavegation'");
        activity.viewBenthFlow = Utils.findRequiredViewAsType(source, R.id.berth_flow_layout, "field 'viewBenthFlow'", BenthFlowLayout.class);
        activity.benthTimeView = Utils.findRequiredView(source, R.id.berth_time_view, "field 'benthTimeView'");
        activity.benthNav = Utils.findRequiredView(source, R.id.berth_nav, "field 'benthNav'");
        activity.mTv_road_distance = Utils.findRequiredViewAsType(source, R.id.tv_road_distance, "field 'mTv_road_distance'", TextView.class);
        activity.mLlContent = Utils.findRequiredViewAsType(source, R.id.berth_content, "field 'mLlContent'", LinearLayout.class);
        activity.tv_benth_vacantnum = Utils.findRequiredViewAsType(source, R.id.tv_berth_vacantnum, "field 'tv_benth_vacantnum'", TextView.class);
        activity.tv_benth_totalnum = Utils.findRequiredViewAsType(source, R.id.tv_berth_totalnum, "field 'tv_benth_totalnum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BerthRoadDetailsActivity activity = this.activity;
        // The stored activity doubles as the "bound" flag: it is null only after a previous
        // unbind, so a repeated call is rejected here.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so the binding no longer holds
        // the activity even though the local copy is still used below.
        this.activity = null;
        activity.ptrBerthDetail = null;
        activity.llMonitor = null;
        activity.berth_name = null;
        activity.benth_deaddress = null;
        activity.benth_delookmap = null;
        activity.benth_destartnavegation = null;
        activity.viewBenthFlow = null;
        activity.benthTimeView = null;
        activity.benthNav = null;
        activity.mTv_road_distance = null;
        activity.mLlContent = null;
        activity.tv_benth_vacantnum = null;
        activity.tv_benth_totalnum = null;
    }
}
