/*
 * Wraps the legacy android.hardware.Camera for the scanner. openDriver opens and configures the
 * camera and attaches the preview surface, and startPreview starts frames. requestPreviewFrame
 * asks for exactly one frame to be posted as a message to a given Handler, and the scan loop
 * repeats that request for each frame. stopPreview and closeDriver undo these steps, and setTorch
 * changes the flash mode. Public methods are synchronized, but the preview callback is not, so it
 * reads the shared fields once into locals.
 */
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 相机封装：打开/关闭相机、预览、闪光灯，按需取一帧预览数据交给解码 Handler
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();

    private Camera camera;
    private boolean previewing;
    /** 预览帧尺寸（相机方向，未旋转） */
    private Point previewSize;
    /**
     * Target of the next one-shot frame. It is cleared once a frame is sent or preview stops, so a
     * stale handler never receives a frame.
     */
    private Handler previewHandler;
    private int previewMessage;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera theCamera) {
            Handler handler = previewHandler;
            Point size = previewSize;
            if (handler != null && size != null && data != null) {
                // DecodeHandler：obj 为 NV21 数据，arg1 宽，arg2 高
                handler.obtainMessage(previewMessage, size.x, size.y, data).sendToTarget();
                // Cleared so each request yields at most one message; the next frame needs another
                // requestPreviewFrame.
                previewHandler = null;
            } else {
                Log.d(TAG, "Got preview callback, but no handler or resolution available");
            }
        }
    };

    public CameraManager(Context context) {
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * 打开相机并把预览输出到 holder；已打开时只更新预览输出
     *
     * @throws IOException 没有可用的相机或相机打不开
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            try {
                // Camera.open() without an id opens the first back-facing camera and returns null
                // when there is none, which becomes the IOException below.
                theCamera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("Failed to open camera", e);
            }
            if (theCamera == null) {
                throw new IOException("No camera available");
            }
            camera = theCamera;
            // Configured only when newly opened; calling openDriver on an open camera just rebinds
            // the surface.
            configure(theCamera);
        }
        theCamera.setPreviewDisplay(holder);
    }

    private void configure(Camera theCamera) {
        try {
            Camera.Parameters parameters = theCamera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            List<Camera.Size> supported = parameters.getSupportedPreviewSizes();
            if (supported != null && !supported.isEmpty()) {
                // 取不超过 1920x1080 的最大尺寸
                Camera.Size best = null;
                for (Camera.Size s : supported) {
                    // Example: with 2560x1440, 1920x1080 and 1280x720 supported, 2560x1440 exceeds
                    // the 2,073,600-pixel cap and 1920x1080 wins as the largest remaining area. If
                    // every size is larger, the camera's current size is kept.
                    if (s.width * s.height <= 1920 * 1080 && (best == null || s.width * s.height > best.width * best.height)) {
                        best = s;
                    }
                }
                if (best != null) {
                    parameters.setPreviewSize(best.width, best.height);
                    size = best;
                }
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                // Continuous focus is preferred and auto focus is the fallback; otherwise the
                // focus mode is left unchanged.
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            theCamera.setParameters(parameters);
            // Read back after setParameters so previewSize holds the size the camera actually
            // uses.
            Camera.Size actual = theCamera.getParameters().getPreviewSize();
            if (actual != null) {
                size = actual;
            }
            if (size != null) {
                previewSize = new Point(size.width, size.height);
            }
        } catch (RuntimeException e) {
            // Rejected parameters leave previewSize as it was, possibly null, and the viewfinder
            // then skips drawing.
            Log.w(TAG, "Camera rejected parameters", e);
        }
        // 竖屏显示
        theCamera.setDisplayOrientation(90);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // Preview is stopped before release, and previewHandler is cleared below so no message
            // is sent for a released camera.
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
            previewHandler = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // The pending one-shot callback is removed first so no frame is delivered after
            // preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
        previewHandler = null;
    }

    /**
     * 开关闪光灯；相机不支持时不做任何事
     */
    public synchronized void setTorch(boolean newSetting) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        String mode = newSetting ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // setParameters runs only when the mode is supported and differs from the current one, so
        // repeated light readings asking for the same state change nothing.
        if (flashModes != null && flashModes.contains(mode) && !mode.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * 取下一帧预览数据，发给 handler 的 message
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        // Ignored unless preview is running. A second call before a frame arrives replaces the
        // handler and message of the first.
        if (camera != null && previewing && handler != null) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * 预览帧尺寸（相机方向），相机未打开时为 null
     */
    public synchronized Point getPreviewSize() {
        return previewSize;
    }

    /**
     * 由整帧 YUV 数据建立亮度源
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // The Y plane alone needs width*height bytes, e.g. 2,073,600 for a 1920x1080 frame, so
        // shorter data yields null.
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        // The crop covers the whole frame, and the final false leaves the image unmirrored.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
