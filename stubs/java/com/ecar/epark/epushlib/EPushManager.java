// Stand-in for the in-house push client library (long connection to a push server, not served by any
// registry; not a defect): the app can set its listener, start, bind and unbind; no push server is
// reached, so no message ever arrives.
package com.ecar.epark.epushlib;

import android.content.Context;

import com.ecar.epark.epushlib.receiver.EPushReceiver;

public class EPushManager {

    private static boolean started;

    private EPushManager() {
    }

    /** No message arrives, so the listener is never called. */
    public static void setListener(Context context, EPushReceiver.OnPushMessageListener messageListener) {
    }

    public static synchronized void start(String serverUrl, int unitId, String terminalNo) {
        started = true;
    }

    /** @return whether the user was bound: needs a started client and a user id */
    public static synchronized boolean bind(Context context, String userId) {
        return started && userId != null && !userId.isEmpty();
    }

    public static synchronized void unbind(Context context) {
    }
}
