// Stand-in for the Baidu map SDK (proprietary native map renderer, not served by any registry; not a defect):
// a change of centre and/or zoom, worked out against the current status and the view size.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;

public final class MapStatusUpdate {

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    MapStatus applyTo(MapStatus current, int width, int height) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = Float.isNaN(zoom) ? current.zoom : zoom;
        if (bounds != null) {
            newTarget = bounds.getCenter();
            newZoom = fitZoom(bounds, width > 0 ? width : 512, height > 0 ? height : 512, current.zoom);
        }
        return new MapStatus(newTarget, newZoom);
    }

    /** At zoom level z one pixel covers about 2^(18 - z) metres. */
    private static float fitZoom(LatLngBounds b, int width, int height, float fallback) {
        LatLng c = b.getCenter();
        double spanX = DistanceUtil.getDistance(new LatLng(c.latitude, b.southwest.longitude), new LatLng(c.latitude, b.northeast.longitude));
        double spanY = DistanceUtil.getDistance(new LatLng(b.southwest.latitude, c.longitude), new LatLng(b.northeast.latitude, c.longitude));
        double metresPerPixel = Math.max(spanX / width, spanY / height);
        if (metresPerPixel <= 0) {
            return fallback;
        }
        return (float) (18 - Math.log(metresPerPixel) / Math.log(2));
    }
}
