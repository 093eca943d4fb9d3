// Stand-in for the in-house push client library (not served by any registry; not a defect):
// holds the listener type that receives pushed messages.
package com.ecar.epark.epushlib.receiver;

import android.support.annotation.NonNull;

import com.ecar.epark.epushlib.model.PushMessage;

public class EPushReceiver {

    public interface OnPushMessageListener {
        void onPushMessage(@NonNull PushMessage message);
    }

    private EPushReceiver() {
    }
}
