/*
 * Runs the runtime permission flow for GuideActivity, covering two storage permissions and coarse
 * location. checkAndRequest runs first. It reports success at once if all three are already
 * granted. If a rationale should be shown, it hands a GuidePermissionRequest to the activity.
 * Otherwise it asks the system directly. The activity must forward the system's answer to
 * onPermissionsResult, which sorts it into granted, denied or never-ask-again callbacks.
 */
package com.lanlatro.epark.login.ui.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class GuidePermissions {
    /**
     * Every request uses this code; results carrying any other code fall to the default branch and
     * are ignored.
     */
    private static final int REQUEST_CODE = 0;

    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private GuidePermissions() {
    }

    static void checkAndRequest(GuideActivity target) {
        String[] array = PERMISSIONS;
        boolean hasSelfPermissions = PermissionUtils.hasSelfPermissions(target, array);
        if (hasSelfPermissions) {
            target.onPermissionsGranted();
            return;
        }
        boolean shouldShowRequestPermissionRationale = PermissionUtils.shouldShowRequestPermissionRationale(target, array);
        if (shouldShowRequestPermissionRationale) {
            target.showRationale(new GuidePermissions.GuidePermissionRequest(target));
            return;
        }
        ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
    }

    static void onPermissionsResult(GuideActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                int targetSdkVersion = PermissionUtils.getTargetSdkVersion(target);
                // For apps targeting below API 23 the live permission state is checked as well as
                // grantResults; lacking any one of the three counts as a denial.
                if (targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
                    target.onPermissionsDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionsGranted();
                    return;
                }
                // If something was refused and no rationale would be shown, the user has blocked
                // further prompts, so never-ask-again is reported; otherwise it is a plain denial.
                boolean shouldShowRequestPermissionRationale = PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS);
                if (!shouldShowRequestPermissionRationale) {
                    target.onNeverAskAgain();
                    return;
                }
                target.onPermissionsDenied();
                break;
            default:
                break;
        }
    }

    private static final class GuidePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the activity alive; once it is
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<GuideActivity> weakTarget;

        private GuidePermissionRequest(GuideActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            GuideActivity target = this.weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, GuidePermissions.PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            GuideActivity target = this.weakTarget.get();
            if (target == null) return;
            target.onPermissionsDenied();
        }
    }
}
