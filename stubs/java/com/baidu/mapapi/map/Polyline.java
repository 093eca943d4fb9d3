// Stand-in for the Baidu map SDK (proprietary native map renderer, not served by any registry; not a defect):
// a line through several points; nothing is drawn.
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {
}
