// Stand-in for the Baidu map SDK (proprietary native map renderer, not served by any registry; not a defect):
// a point of interest tapped on the map (the stand-in shows none).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {

    private final String name;
    private final LatLng position;

    MapPoi(String name, LatLng position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }
}
