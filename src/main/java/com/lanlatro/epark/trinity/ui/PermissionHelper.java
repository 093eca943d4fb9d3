package com.lanlatro.epark.trinity.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：检查、申请，并把结果交给回调。The host forwards onRequestPermissionsResult here.
 */
public class PermissionHelper {

    /** Request code of requestPermissions(Fragment, String[]). */
    public static final int REQUEST_CODE_DEFAULT = 1;

    private final Activity activity;
    private PermissionCallback2 resultCallback;
    private PermissionCallback permissionCallback;

    public PermissionHelper(Activity activity, PermissionCallback2 resultCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * @return true when every permission is already granted; otherwise the missing ones are
     * requested from the activity and false is returned.
     */
    public boolean requestPermissions(int requestCode, String[] permissions) {
        List<String> denied = findDenied(permissions);
        if (denied.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
        return false;
    }

    /**
     * Requests the missing permissions through the fragment, with REQUEST_CODE_DEFAULT.
     */
    public void requestPermissions(Fragment fragment, String[] permissions) {
        checkPermissions(fragment, REQUEST_CODE_DEFAULT, permissions);
    }

    public boolean checkPermissions(String[] permissions) {
        return findDenied(permissions).isEmpty();
    }

    /**
     * @return true when every permission is granted; otherwise the missing ones are requested
     * through the fragment and false is returned.
     */
    public boolean checkPermissions(Fragment fragment, int requestCode, String[] permissions) {
        List<String> denied = findDenied(permissions);
        if (denied.isEmpty()) {
            return true;
        }
        fragment.requestPermissions(denied.toArray(new String[denied.size()]), requestCode);
        return false;
    }

    /**
     * Reports the denied permissions to PermissionCallback2 (null when all were granted), and a
     * full grant to PermissionCallback.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        List<String> denied = new ArrayList<>();
        boolean interrupted = permissions.length == 0;
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (resultCallback != null) {
            resultCallback.onPermissionResult(requestCode, denied.isEmpty() && !interrupted ? null : denied);
        }
        if (denied.isEmpty() && !interrupted && permissionCallback != null) {
            permissionCallback.onPermissionGranted(requestCode);
        }
    }

    private List<String> findDenied(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public interface PermissionCallback {
        void onPermissionGranted(int requestCode);
    }

    public interface PermissionCallback2 {
        /**
         * @param denied the permissions not granted, or null when all were granted
         */
        boolean onPermissionResult(int requestCode, @Nullable List<String> denied);
    }
}
