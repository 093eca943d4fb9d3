// Stand-in for the Baidu map SDK (proprietary native SDK, not served by any registry; not a defect):
// receives offline map events.
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
    void onGetOfflineMapState(int type, int state);
}
