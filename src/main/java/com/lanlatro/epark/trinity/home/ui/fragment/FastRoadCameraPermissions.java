/*
 * Runs the same permission flow as the fast-charge variant, but for FastRoadFragment. A grant,
 * either at once or from the system result, goes straight to toggleFlashlight, and the result
 * handler reacts only to request code 17. The rationale holds the fragment weakly. Proceeding from
 * it re-issues the same request, and cancelling reports a denial.
 */
package com.lanlatro.epark.trinity.home.ui.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FastRoadCameraPermissions {
  /**
   * Results are matched against this code in handleCameraPermissionResult; a different code falls
   * through to the default branch untouched.
   */
  private static final int REQUEST_CAMERA = 17;

  private static final String[] CAMERA_PERMISSIONS = {
    "android.permission.CAMERA"
  };

  private FastRoadCameraPermissions() {
  }

  static void requestCameraPermission(FastRoadFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
      target.toggleFlashlight();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CAMERA_PERMISSIONS)) {
        target.showCameraRationale(new FastRoadCameraRationale(target));
      } else {
        target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
      }
    }
  }

  static void handleCameraPermissionResult(FastRoadFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA:
        // On pre-23 targets the grant array isn't relied on; a missing permission is reported as
        // denied straight away.
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
          target.onCameraDenied();
          break;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.toggleFlashlight();
        } else {
          // No rationale after a refusal means the user blocked further prompts, reported
          // separately from a plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CAMERA_PERMISSIONS)) {
            target.onCameraNeverAskAgain();
          } else {
            target.onCameraDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class FastRoadCameraRationale implements PermissionRequest {
    private final WeakReference<FastRoadFragment> weakTarget;

    private FastRoadCameraRationale(FastRoadFragment target) {
      this.weakTarget = new WeakReference<FastRoadFragment>(target);
    }

    @Override
    public void proceed() {
      FastRoadFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
    }

    @Override
    public void cancel() {
      FastRoadFragment target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
