// Stand-in for the Baidu map SDK (proprietary native map renderer, not served by any registry; not a defect):
// a view shown over the map at a point; the stand-in adds the view to the MapView so it can be seen and tapped.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
