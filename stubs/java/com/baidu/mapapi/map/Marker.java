// Stand-in for the Baidu map SDK (proprietary native map renderer, not served by any registry; not a defect):
// a point marker with an icon; nothing is drawn.
package com.baidu.mapapi.map;

public final class Marker extends Overlay {
}
