/*
 * Assigns the six views of the plate verification screen to the activity's fields and sets them
 * back to null on unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument form searches any root it is given.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

public class VeriCarPlateActivity_ViewBinding implements Unbinder {
    private VeriCarPlateActivity target;

    @UiThread
    public VeriCarPlateActivity_ViewBinding(VeriCarPlateActivity target) {
        // Needs the activity's content view to be set already, because the lookup starts at the
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VeriCarPlateActivity_ViewBinding(VeriCarPlateActivity target, View source) {
        this.target = target;

        // Each lookup throws with the field name if the id is missing or the view is of another
        // type. A layout that lacks any of the six views therefore fails at bind time.
        target.txPlate = Utils.findRequiredViewAsType(source, R.id.veri_car_plate_num, "field 'txPlate'", TextView.class);
        target.txTips = Utils.findRequiredViewAsType(source, R.id.veri_car_tips, "field 'txTips'", TextView.class);
        target.txExample = Utils.findRequiredViewAsType(source, R.id.veri_car_example, "field 'txExample'", TextView.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.veri_car_photo, "field 'ivPhoto'", ImageView.class);
        target.txPhotoTips = Utils.findRequiredViewAsType(source, R.id.veri_car_photo_tips, "field 'txPhotoTips'", TextView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.veri_car_submit, "field 'btnSubmit'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VeriCarPlateActivity target = this.target;
        // A binding can be cleared only once; a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point every view field in the activity is null, so the activity must not use
        // them again.
        target.txPlate = null;
        target.txTips = null;
        target.txExample = null;
        target.ivPhoto = null;
        target.txPhotoTips = null;
        target.btnSubmit = null;
    }
}
