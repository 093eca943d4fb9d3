// Stand-in for a device security-check SDK (in-house, not served by any registry; not a defect):
// it checks nothing here.
package security.sdk.core.check.init;

import android.content.Context;

public class SecurityCheck {

    private SecurityCheck() {
    }

    public static void setup(Context context, String key, boolean debug) {
    }

    public static void start(Context context, String key) {
    }
}
