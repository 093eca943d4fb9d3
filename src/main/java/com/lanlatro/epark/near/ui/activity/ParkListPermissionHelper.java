/*
 * Decides how to obtain the coarse location permission for ParkListActivity and routes every
 * outcome back to it. checkLocationPermission starts the flow and either proceeds at once, asks
 * the activity to show a rationale, or requests the permission. The system answer comes back
 * through onRequestPermissionsResult, which the activity must forward. The request code ties the
 * two together. The result ends in initHelper, onLocationDenied or onLocationNeverAskAgain.
 */
package com.lanlatro.epark.near.ui.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Helper to request the location runtime-permission (via PermissionsDispatcher), if it is missing.
 *
 */
final class ParkListPermissionHelper {

    /**
     * Must match the code checked in onRequestPermissionsResult; results carrying any other code
     * are ignored there.
     */
    private static final int REQUEST_CODE_LOCATION = 10;
    private static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION"};

    private ParkListPermissionHelper() {

    }

    /**
     * Three outcomes: already granted calls initHelper at once; if the system says a rationale
     * should be shown, the activity gets a LocationPermissionRequest and decides when to proceed
     * or cancel; otherwise the system dialog is requested directly.
     */
    static void checkLocationPermission(ParkListActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.initHelper();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
            activity.showRationale(new LocationPermissionRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
        }
    }


    static void onRequestPermissionsResult(ParkListActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                // When the app targets below M, grantResults are not relied on and the permission
                // is checked directly; if it is missing, the request counts as denied.
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
                    activity.onLocationDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.initHelper();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
                     activity.onLocationNeverAskAgain();
                } else {
                     activity.onLocationDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Held by the activity while its rationale is shown. It keeps only a weak reference, so a
     * pending rationale does not keep a destroyed activity alive; once the activity is gone,
     * proceed and cancel do nothing.
     */
    private static final class LocationPermissionRequest implements PermissionRequest {
        private final WeakReference<ParkListActivity> activityRef;

        private LocationPermissionRequest(ParkListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ParkListActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
        }

        @Override
        public void cancel() {
            ParkListActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onLocationDenied();
        }
    }

}
