// Stand-in for the Baidu map SDK (proprietary native SDK, not served by any registry; not a defect):
// initialisation only keeps the application context for the other stand-in classes.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        BMapManager.setContext(context.getApplicationContext());
    }
}
