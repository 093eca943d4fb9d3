/*
 * Binds CarServicesLeafletActivity's image, title and description views to its fields, and nulls
 * them on unbind. Lookups start from the window's decor view unless another root is passed, and
 * unbinding twice throws.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

/**
 * Binds the leaflet's image, title and description; all three are required.
 */
public class CarServicesLeafletActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private CarServicesLeafletActivity target;

    @UiThread
    public CarServicesLeafletActivity_ViewBinding(CarServicesLeafletActivity target) {
        // The decor view is the root of the window, so every view in the activity's layout can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarServicesLeafletActivity_ViewBinding(CarServicesLeafletActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field in its message, when the id is absent or
        // has the wrong view class.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.car_services_leaflet_image, "field 'mImageView'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.car_services_leaflet_title, "field 'mTitleView'", TextView.class);
        target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.car_services_leaflet_description, "field 'mDescriptionView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarServicesLeafletActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mTitleView = null;
        target.mDescriptionView = null;
    }
}
