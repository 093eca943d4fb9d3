/*
 * Maps a string item flag to the Activity class to open for it, covering four flags. Any other
 * flag gives null, so the caller can skip navigation. The type is marked deprecated.
 */
package com.lanlatro.epark.configure.controls;

import com.lanlatro.epark.configure.utils.Subclass;
import com.lanlatro.epark.mine.ui.activity.AboutUsActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshBackRecordingActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshPayForOtherRecordingActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshStopRecordingActivity;

@Deprecated
public class IntentControls implements Subclass.Marker {

    /**
     * Returns null both for a null flag and for an unlisted flag. The null flag is checked first
     * because switching on a null String throws NullPointerException. Callers must null-check the
     * result before building an Intent.
     */
    public Class getTargetActivity(String flag) {
        if (flag == null) return null;
        Class clazz = null;
        switch (flag) {
            case "ITEM_MINE_PARK_RECORD": {
                clazz = RefreshStopRecordingActivity.class;
            }
            break;
            case "ITEM_MINE_ABOUT_US": {
                clazz = AboutUsActivity.class;
            }
            break;

            case "ITEM_HOME_PAYMENT_ARREARS": {
                clazz = RefreshBackRecordingActivity.class;
            }
            break;
            case "ITEM_HOME_PAYMENT_OTHERS": {
                clazz = RefreshPayForOtherRecordingActivity.class;
            }
            break;
        }
        return clazz;
    }
}
