// Stand-in for the Baidu map SDK (proprietary native map renderer, not served by any registry; not a defect):
// common options of the things added to a map.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class OverlayOptions {

    int zIndex;
    boolean visible = true;
    Bundle extraInfo;

    abstract Overlay createOverlay();

    void copyCommon(Overlay overlay) {
        overlay.zIndex = zIndex;
        overlay.visible = visible;
        overlay.extraInfo = extraInfo;
    }
}
