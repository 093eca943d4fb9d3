/*
 * Runs the camera permission flow for a FastChargeFragment. It checks the current grant, shows the
 * fragment's rationale when the platform advises one, or asks the system directly. It then turns
 * the system's answer into the fragment's granted, denied or never-ask-again callback.
 * requestCameraPermission starts the flow. The fragment has to pass its permission results into
 * handleCameraPermissionResult, which reacts only to request code 16.
 */
package com.lanlatro.epark.trinity.home.ui.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FastChargeCameraPermissions {
  /**
   * The request code sent with every camera request from this class, both direct and after a
   * rationale; results carrying any other code are ignored.
   */
  private static final int REQUEST_CAMERA = 16;

  private static final String[] CAMERA_PERMISSIONS = {
    "android.permission.CAMERA"
  };

  private FastChargeCameraPermissions() {
  }

  static void requestCameraPermission(FastChargeFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
      target.onCameraPermissionGranted();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CAMERA_PERMISSIONS)) {
        target.showCameraRationale(new FastChargeCameraRationale(target));
      } else {
        target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
      }
    }
  }

  static void handleCameraPermissionResult(FastChargeFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA:
        // Below API 23, permissions are granted at install time, so the real permission state is
        // checked here instead of the grant array.
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
          target.onCameraPermissionDenied();
          break;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onCameraPermissionGranted();
        } else {
          // When the platform no longer offers a rationale after a refusal, the user chose never
          // ask again, which gets its own callback.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CAMERA_PERMISSIONS)) {
            target.onCameraNeverAskAgain();
          } else {
            target.onCameraPermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the fragment weakly so a rationale dialog left open doesn't keep it in memory; once the
   * fragment is collected, proceed and cancel do nothing.
   */
  private static final class FastChargeCameraRationale implements PermissionRequest {
    private final WeakReference<FastChargeFragment> weakTarget;

    private FastChargeCameraRationale(FastChargeFragment target) {
      this.weakTarget = new WeakReference<FastChargeFragment>(target);
    }

    @Override
    public void proceed() {
      FastChargeFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
    }

    @Override
    public void cancel() {
      FastChargeFragment target = weakTarget.get();
      if (target == null) return;
      target.onCameraPermissionDenied();
    }
  }
}
