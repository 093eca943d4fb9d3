/*
 * Runs a Looper on its own thread so decoding stays off the main thread. The constructor fixes the
 * decode hints, and start() runs run(), which creates the DecodeHandler on this thread. getHandler
 * blocks callers until that has happened.
 */
package com.google.zxing.client.android.qcode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：在自己的 Looper 上运行 DecodeHandler，预览帧发到 getHandler() 解码
 */
final class DecodeThread extends Thread {

    private final IBarCode iBarCode;
    private final Map<DecodeHintType, Object> hints;
    /**
     * Counted down once the handler exists; awaiting it also makes the handler written in run
     * visible to the calling thread.
     */
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(IBarCode iBarCode, ResultPointCallback resultPointCallback) {
        this.iBarCode = iBarCode;
        hints = new EnumMap<>(DecodeHintType.class);
        // Only these five formats are tried, and text is decoded as UTF-8.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        if (resultPointCallback != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
        }
        setName("BarCodeDecodeThread");
    }

    /**
     * 等线程的 Looper 就绪后返回解码 Handler
     */
    Handler getHandler() {
        try {
            // Blocks indefinitely if start() was never called. If interrupted, the interrupt flag
            // is restored and the returned handler may still be null.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(iBarCode, hints);
        // Counted down before Looper.loop(), because loop() does not return while the thread runs.
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
