// Stand-in for the Baidu map SDK (proprietary native SDK, not served by any registry; not a defect):
// hands back the application context given to SDKInitializer.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    private static Context context;

    private BMapManager() {
    }

    static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
