/*
 * Binds CarServicesActivity's banner, service RecyclerView and no-data view to its fields, and
 * clears them again on unbind. The one-argument constructor searches from the activity window's
 * decor view, while the two-argument one searches any root view it is given. A binder can be
 * unbound only once, because a second unbind finds target already null and throws.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.youth.banner.Banner;

/**
 * Binds the banner, the service list and its empty view; all three are required.
 */
public class CarServicesActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets it to null, which also marks this binder as
     * already unbound.
     */
    private CarServicesActivity target;

    @UiThread
    public CarServicesActivity_ViewBinding(CarServicesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarServicesActivity_ViewBinding(CarServicesActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, and the
        // quoted field text only feeds that error message.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.car_services_banner, "field 'mBanner'", Banner.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.car_services_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.car_services_no_data, "field 'mNoDataView'", ListNoDataView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarServicesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBanner = null;
        target.mRecyclerView = null;
        target.mNoDataView = null;
    }
}
