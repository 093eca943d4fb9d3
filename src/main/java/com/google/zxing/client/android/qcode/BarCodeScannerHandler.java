/*
 * Drives the scan loop on the main thread. The constructor starts the decode thread and the
 * preview and asks for the first frame. Each failed frame is answered with a request for the next
 * one, while a decoded result stops the loop and goes to IBarCode.handleDecode.
 * MSG_RESTART_PREVIEW resumes scanning after a result, and quitSynchronously ends both the loop
 * and the decode thread.
 */
package com.google.zxing.client.android.qcode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;

/**
 * 扫码流程的消息处理（主线程）：开始预览，逐帧交给解码线程，解码结果交给 IBarCode。
 * <ul>
 * <li>2：解码成功，obj 为 Result；</li>
 * <li>3：本帧没有识别出，取下一帧；</li>
 * <li>5：重新开始预览并解码。</li>
 * </ul>
 * 解码线程的 DecodeHandler 收 0（解码一帧）与 1（退出）。
 */
public final class BarCodeScannerHandler extends Handler {

    public static final int MSG_DECODE = 0;
    public static final int MSG_QUIT = 1;
    public static final int MSG_DECODE_SUCCEEDED = 2;
    public static final int MSG_DECODE_FAILED = 3;
    public static final int MSG_RESTART_PREVIEW = 5;

    /**
     * PREVIEW while frames are requested, SUCCESS after a result and ready to restart, DONE after
     * quitSynchronously; nothing leaves DONE.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final IBarCode iBarCode;
    private final CameraManager cameraManager;
    private final ViewfinderView viewfinderView;
    private final DecodeThread decodeThread;
    private State state;

    public BarCodeScannerHandler(IBarCode iBarCode, CameraManager cameraManager, ViewfinderView viewfinderView) {
        super(Looper.getMainLooper());
        this.iBarCode = iBarCode;
        this.cameraManager = cameraManager;
        this.viewfinderView = viewfinderView;
        decodeThread = new DecodeThread(iBarCode, viewfinderView == null ? null : viewfinderView.getResultPointCallback());
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below go ahead. Preview is
        // started first because requestPreviewFrame ignores requests while not previewing.
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_DECODE_SUCCEEDED:
                state = State.SUCCESS;
                // No thumbnail is passed, so the bitmap is null and the scale factor is fixed at
                // 1.0.
                iBarCode.handleDecode((Result) message.obj, null, 1.0f);
                break;
            case MSG_DECODE_FAILED:
                // 本帧没有二维码，继续取下一帧
                if (state == State.PREVIEW) {
                    cameraManager.requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
                }
                break;
            case MSG_RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
            default:
                break;
        }
    }

    /**
     * 停止预览并结束解码线程（最多等半秒）
     */
    public void quitSynchronously() {
        // Set first so a failure message arriving later requests no further frame.
        state = State.DONE;
        cameraManager.stopPreview();
        Message.obtain(decodeThread.getHandler(), MSG_QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops queued results and requests, so IBarCode gets no callbacks from this handler after
        // quitting.
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
        removeMessages(MSG_RESTART_PREVIEW);
    }

    private void restartPreviewAndDecode() {
        // Acts only at start or after a result. While previewing or after quitting the call does
        // nothing, so duplicate restarts do not request extra frames.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
            if (viewfinderView != null) {
                viewfinderView.drawViewfinder();
            }
        }
    }
}
