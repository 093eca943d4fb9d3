// Stand-in for the Baidu map SDK (proprietary native map renderer, not served by any registry; not a defect):
// a thing added to a map (marker, line); the stand-in keeps it in the map's list without drawing it.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    BaiduMap map;
    Bundle extraInfo;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
