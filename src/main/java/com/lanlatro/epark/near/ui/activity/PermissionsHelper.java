/*
 * Runs the coarse-location permission flow for ParkBerthDetailActivity. checkLocationPermission
 * either locates at once, shows a rationale with a request object, or asks the system. The
 * activity must pass its permission result to onPermissionsResult, which picks
 * locateWithPermission, onLocationDenied or onLocationNeverAskAgain. Request code 11 ties the
 * request to its result.
 */
package com.lanlatro.epark.near.ui.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 停车场详情页的定位权限申请（PermissionsDispatcher 方式）：有权限时直接定位，否则申请，结果交给页面的回调。
 */
final class PermissionsHelper {

    /**
     * The same code is used for every request and is checked in onPermissionsResult. Results with
     * any other code are ignored.
     */
    private static final int REQUEST_CODE_LOCATION = 11;
    private static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION"};

    private PermissionsHelper() {
    }

    static void checkLocationPermission(ParkBerthDetailActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.locateWithPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
            activity.showLocationRationale(new LocationPermissionRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
        }
    }

    static void onPermissionsResult(ParkBerthDetailActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE_LOCATION) {
            return;
        }
        // For apps targeting below API 23 the grant array is not used; only the current permission
        // state decides, and a missing permission counts as denied.
        if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.onLocationDenied();
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.locateWithPermission();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
            activity.onLocationNeverAskAgain();
        } else {
            activity.onLocationDenied();
        }
    }

    private static final class LocationPermissionRequest implements PermissionRequest {
        /**
         * Weak reference so a pending rationale does not keep the activity alive. If it has been
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<ParkBerthDetailActivity> activityRef;

        private LocationPermissionRequest(ParkBerthDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ParkBerthDetailActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
        }

        @Override
        public void cancel() {
            ParkBerthDetailActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onLocationDenied();
        }
    }
}
