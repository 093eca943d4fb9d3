// Stand-in for the Baidu map SDK (proprietary native SDK, not served by any registry; not a defect):
// one city found by MKOfflineMap.searchCity.
package com.baidu.mapapi.map.offline;

public class MKOLSearchRecord {
    public int cityID;
    public String cityName;
    /** package size in bytes */
    public int size;
}
