// Stand-in for Alipay's payment SDK (billing host, not served by any registry; not a defect):
// no payment can be made here, so every payment answers unpaid (the user cancelled, "6001"). Only a
// test's own call to setPaidForTests(true) makes it answer paid ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paidForTests;

    public PayTask(Activity activity) {
    }

    /** Called only by tests. */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    /** Blocks like the SDK; call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTests) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
        }
        result.put("result", "");
        return result;
    }
}
