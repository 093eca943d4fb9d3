// Stand-in for the Baidu map SDK (proprietary native map renderer, not served by any registry; not a defect):
// options for a MapView; the stand-in draws no map, so the options change nothing.
package com.baidu.mapapi.map;

public class BaiduMapOptions {

    public BaiduMapOptions compassEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) {
        return this;
    }
}
