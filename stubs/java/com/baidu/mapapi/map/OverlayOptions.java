// Stand-in for the Baidu map SDK (proprietary native map renderer, not served by any registry; not a defect):
// common options of the things added to a map.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class OverlayOptions {

    Bundle extraInfo;

    abstract Overlay createOverlay();
}
