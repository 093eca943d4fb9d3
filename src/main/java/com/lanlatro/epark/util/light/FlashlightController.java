/*
 * Each instance remembers what it turned on: either the camera id used for torch mode or the open
 * legacy Camera that must later be released. setFlashlight picks the path by API level. Camera
 * access errors and a missing flash surface as IllegalStateException. Turning the light off needs
 * the same instance, since only it holds that id or Camera.
 */
package com.lanlatro.epark.util.light;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

/**
 * 手电筒（相机闪光灯）开关。
 * Android 6.0 起用 CameraManager 的手电筒模式；更早的系统打开相机并设为常亮，关闭时释放相机。
 */
public class FlashlightController {

    /**
     * Cached after the first successful lookup and reused for later toggles.
     */
    private String torchCameraId;
    @SuppressWarnings("deprecation")
    private Camera camera;

    /**
     * 打开或关闭手电筒。没有带闪光灯的相机或相机被占用时抛出异常。
     */
    public void setFlashlight(Context context, boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTorchMode(context, on);
        } else {
            setCameraFlash(on);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setTorchMode(Context context, boolean on) {
        CameraManager manager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            throw new IllegalStateException("没有相机服务");
        }
        try {
            if (torchCameraId == null) {
                // Turning off before anything was turned on returns early instead of searching the
                // cameras.
                if (!on) {
                    return;
                }
                // If no camera has a flash, findFlashCamera throws and torchCameraId stays null,
                // so the next call searches again.
                torchCameraId = findFlashCamera(manager);
            }
            manager.setTorchMode(torchCameraId, on);
        } catch (CameraAccessException e) {
            throw new IllegalStateException("相机不可用", e);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static String findFlashCamera(CameraManager manager) throws CameraAccessException {
        // The first camera that reports FLASH_INFO_AVAILABLE is used. The value can be null, hence
        // Boolean.TRUE.equals.
        for (String id : manager.getCameraIdList()) {
            Boolean hasFlash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            if (Boolean.TRUE.equals(hasFlash)) {
                return id;
            }
        }
        throw new IllegalStateException("没有带闪光灯的相机");
    }

    @SuppressWarnings("deprecation")
    private void setCameraFlash(boolean on) {
        if (on) {
            if (camera == null) {
                // With no argument, Camera.open opens the first back-facing camera and returns
                // null when there is none. It throws RuntimeException when the camera cannot be
                // connected.
                camera = Camera.open();
                if (camera == null) {
                    throw new IllegalStateException("没有后置相机");
                }
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            // The torch mode is set before the preview starts. Turning off stops the preview and
            // releases the camera so other apps can open it.
            camera.startPreview();
        } else if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Clearing the field lets the next "on" call reopen the camera.
            camera = null;
        }
    }
}
