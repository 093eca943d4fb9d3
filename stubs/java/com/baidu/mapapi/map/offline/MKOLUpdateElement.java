// Stand-in for the Baidu map SDK (proprietary native SDK, not served by any registry; not a defect):
// the local state of one city's offline package.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
    public static final int DOWNLOADING = 1;
    public static final int SUSPENDED = 3;
    public static final int FINISHED = 4;

    public int cityID;
    public String cityName;
    /** downloaded bytes */
    public int size;
    /** bytes on the server */
    public int serversize;
    /** percent done */
    public int ratio;
    public int status;
}
