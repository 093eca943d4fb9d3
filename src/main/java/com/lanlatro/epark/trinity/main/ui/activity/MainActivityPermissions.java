/*
 * Drives the main activity's runtime permission requests for coarse location and external-storage
 * writes, with one entry method per permission and one shared result dispatcher. An entry method
 * calls the granted callback at once if the permission is held; otherwise it either shows a
 * rationale with a PermissionRequest or asks the system with request code 18 or 19. The activity's
 * onRequestPermissionsResult forwards to dispatchPermissionResult, which maps the code back to the
 * granted, denied or never-ask-again callback. The request objects hold the activity weakly, so a
 * pending rationale does not keep a destroyed activity reachable.
 */
package com.lanlatro.epark.trinity.main.ui.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissions {
    /**
     * The request codes must stay distinct, because dispatchPermissionResult tells the two flows
     * apart by them alone.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 18;
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};
    private static final int STORAGE_PERMISSION_REQUEST = 19;
    private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private MainActivityPermissions() {
    }

    static void requestLocationPermission(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.onLocationPermissionGranted();
        } else {
            // The rationale path hands the activity a request object; the system dialog appears
            // only once that object's proceed is called.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                target.showLocationRationale(new LocationPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, LOCATION_PERMISSION_REQUEST);
            }
        }
    }

    static void requestStoragePermission(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.onStoragePermissionGranted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                target.showStorageRationale(new StoragePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, STORAGE_PERMISSION_REQUEST);
            }
        }
    }

    static void dispatchPermissionResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
        case LOCATION_PERMISSION_REQUEST:
            // For apps targeting below API 23 the grant array is not relied on; the permission
            // actually held is checked, and if it is missing the result counts as denied.
            if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
                target.onLocationPermissionDenied();
                return;
            }
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.onLocationPermissionGranted();
            } else {
                // After a denial, if the rationale should no longer be shown the user has chosen
                // not to be asked again, so the never-ask-again callback runs instead of the plain
                // denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                    target.onLocationNeverAskAgain();
                } else {
                    target.onLocationPermissionDenied();
                }
            }
            break;
        case STORAGE_PERMISSION_REQUEST:
            // Same pre-API-23 check as for location, here for the storage permission.
            if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
                target.onStoragePermissionDenied();
                return;
            }
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.onStoragePermissionGranted();
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStoragePermissionDenied();
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * proceed re-issues the location request with code 18 and cancel reports a denial; both do
     * nothing once the activity has been garbage-collected.
     */
    private static final class LocationPermissionRequest implements PermissionRequest {
        private final WeakReference<MainActivity> weakTarget;

        private LocationPermissionRequest(MainActivity target) {
            this.weakTarget = new WeakReference<MainActivity>(target);
        }

        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, LOCATION_PERMISSION_REQUEST);
        }

        public void cancel() {
            MainActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onLocationPermissionDenied();
        }
    }

    /**
     * Storage counterpart of the location request, using code 19 and the storage callbacks.
     */
    private static final class StoragePermissionRequest implements PermissionRequest {
        private final WeakReference<MainActivity> weakTarget;

        private StoragePermissionRequest(MainActivity target) {
            this.weakTarget = new WeakReference<MainActivity>(target);
        }

        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, STORAGE_PERMISSION_REQUEST);
        }

        public void cancel() {
            MainActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onStoragePermissionDenied();
        }
    }
}
