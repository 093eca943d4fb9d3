package com.google.zxing.client.android.qcode;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;

/**
 * 扫码界面：提供相机与结果 Handler，接收解码结果
 */
public interface IBarCode {

    /**
     * 接收解码结果的 Handler（BarCodeScannerHandler），相机关闭时为 null
     */
    Handler getHandler();

    CameraManager getCameraManager();

    /**
     * 解码成功
     *
     * @param result      解码结果
     * @param barcode     二维码缩略图，没有时为 null
     * @param scaleFactor 缩略图与预览帧的宽度比
     */
    void handleDecode(Result result, Bitmap barcode, float scaleFactor);
}
