// Stand-in for the Baidu map SDK (proprietary native SDK and network search service, not served by any registry; not a defect):
// one leg of a route.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteStep {

    /** metres */
    protected int distance;
    protected List<LatLng> wayPoints;

    public int getDistance() {
        return distance;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
