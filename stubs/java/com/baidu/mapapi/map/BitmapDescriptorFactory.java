// Stand-in for the Baidu map SDK (proprietary native map renderer, not served by any registry; not a defect):
// makes marker icons from a resource, a bitmap or a laid-out view.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.BMapManager;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** Needs SDKInitializer.initialize first; null if the resource is no bitmap. */
    public static BitmapDescriptor fromResource(int resourceId) {
        Context context = BMapManager.getContext();
        Bitmap bitmap = context == null ? null : BitmapFactory.decodeResource(context.getResources(), resourceId);
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }
}
