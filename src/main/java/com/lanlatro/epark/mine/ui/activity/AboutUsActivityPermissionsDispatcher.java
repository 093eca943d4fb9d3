/*
 * Runs AboutUsActivity.saveToSdCard only when both storage permissions are held, asking the system
 * for them when needed. saveToSdCardWithPermissionCheck starts the flow, passing through
 * showStorageRationale when the platform says a rationale is due. The activity must forward its
 * permission result to onRequestPermissionsResult, which turns the answer for this request code
 * into saveToSdCard, onStoragePermissionDenied or onStoragePermissionNeverAskAgain.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * AboutUsActivity 的存储权限请求：把申请结果分发给它标注的回调（@NeedsPermission saveToSdCard 等）
 */
final class AboutUsActivityPermissionsDispatcher {
    /**
     * Matched in onRequestPermissionsResult; results with any other code are ignored.
     */
    private static final int REQUEST_SAVETOSDCARD = 0;

    /**
     * Both permissions are checked and requested together.
     */
    private static final String[] PERMISSION_SAVETOSDCARD = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private AboutUsActivityPermissionsDispatcher() {
    }

    static void saveToSdCardWithPermissionCheck(AboutUsActivity target) {
        // 已有权限时直接执行，不弹系统对话框
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVETOSDCARD)) {
            target.saveToSdCard();
        } else {
            // 之前拒绝过（未勾选不再询问）时先说明原因
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVETOSDCARD)) {
                target.showStorageRationale(new AboutUsActivitySaveToSdCardPermissionRequest(target));
            } else {
                // No rationale is due, so the system dialog opens at once.
                ActivityCompat.requestPermissions(target, PERMISSION_SAVETOSDCARD, REQUEST_SAVETOSDCARD);
            }
        }
    }

    /**
     * grantResults must be the array the activity received for the same request.
     */
    static void onRequestPermissionsResult(AboutUsActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SAVETOSDCARD:
                // 目标版本低于 23 时 grantResults 不可靠，直接查权限
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVETOSDCARD)) {
                    target.onStoragePermissionDenied();
                    return;
                }
                // verifyPermissions needs every entry granted; with one denied the save does not
                // run.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.saveToSdCard();
                } else {
                    // 拒绝后不再需要说明，即用户选了不再询问
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVETOSDCARD)) {
                        target.onStoragePermissionNeverAskAgain();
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
     * Handed to showStorageRationale so the rationale UI can continue with proceed or stop with
     * cancel; the activity is held weakly so an open rationale does not keep a destroyed activity
     * alive.
     */
    private static final class AboutUsActivitySaveToSdCardPermissionRequest implements PermissionRequest {
        private final WeakReference<AboutUsActivity> weakTarget;

        private AboutUsActivitySaveToSdCardPermissionRequest(AboutUsActivity target) {
            this.weakTarget = new WeakReference<AboutUsActivity>(target);
        }

        @Override
        public void proceed() {
            AboutUsActivity target = weakTarget.get();
            // If the activity has been collected, the request is dropped without a callback.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SAVETOSDCARD, REQUEST_SAVETOSDCARD);
        }

        @Override
        public void cancel() {
            AboutUsActivity target = weakTarget.get();
            if (target == null) return;
            // Cancelling the rationale is reported as an ordinary denial, not as never-ask-again.
            target.onStoragePermissionDenied();
        }
    }
}
