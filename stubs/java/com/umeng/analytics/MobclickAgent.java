// Stand-in for Umeng's analytics SDK (analytics host, not served by any registry; not a defect):
// events are not reported anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
