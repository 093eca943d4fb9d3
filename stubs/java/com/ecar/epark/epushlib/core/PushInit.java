// Stand-in for the in-house push client library (not served by any registry; not a defect):
// there is nothing to initialise.
package com.ecar.epark.epushlib.core;

import android.content.Context;

public class PushInit {

    private PushInit() {
    }

    public static void init(Context context) {
    }
}
