/*
 * Decodes camera preview frames on this handler's looper thread and reports the outcome to the
 * handler that IBarCode supplies. A message with what 0 carries a frame's bytes, width and height
 * into decode. decode rotates the frame 90 degrees and optionally crops it. It then tries ZXing,
 * then zbarDecode, and then both again on a copy processed by ImagePreProcess. The first non-null
 * Result is posted as what 2, and a failure is posted as what 3. A message with what 1 clears the
 * running flag and quits the looper.
 */
package com.google.zxing.client.android.qcode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import opencv.ImagePreProcess;

final class DecodeHandler extends Handler {
    
    private static final String TAG = DecodeHandler.class.getSimpleName();
    
    private final IBarCode iBarCode;
    /**
     * Built once with the constructor's hints and reused for every frame; zxingDecode resets it
     * after each attempt.
     */
    private final MultiFormatReader multiFormatReader;
    
    /**
     * Cleared by message 1; once false, handleMessage drops every later message, including decode
     * requests still queued.
     */
    private boolean running = true;
    
    DecodeHandler(IBarCode iBarCode, Map<DecodeHintType, Object> hints) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        this.iBarCode = iBarCode;
    }
    
    @Override
    public void handleMessage(android.os.Message message) {
        if (!running)
            return;
        switch (message.what) {
            case 0:
                try {
                    // arg1 and arg2 are the frame width and height as captured, before any
                    // rotation.
                    decode((byte[])message.obj, message.arg1, message.arg2);
                } catch (Exception exception) {
                    ThrowableExtension.printStackTrace(exception);
                }
                break;
            case 1:
                running = false;
                // handleMessage runs on this handler's looper thread, so myLooper returns that
                // looper, and quitting it ends the thread's message loop.
                Looper.myLooper().quit();
                break;
        }
    }
    
    private void decode(byte data[], int width, int height) {
        decode2(data, width, height, null, true);
    }
    
    /**
     * rect, when given, is in the coordinates of the rotated frame, and the trimming below changes
     * it in place.
     */
    private void decode2(byte data[], int width, int height, android.graphics.Rect rect, boolean rotate) {
        byte byteData[];
        if (rotate) {
            byteData = rotateYUV420Degree90(data, width, height);
        } else {
            byteData = data;
        }
        // after a 90 degree rotation the frame's width and height are swapped
        int frameWidth = height;
        int frameHeight = width;
        if (!rotate) {
            frameWidth = width;
            frameHeight = height;
        }
        int decodeWidth;
        int decodeHeight;
        if (rect != null) {
            decodeWidth = rect.width();
            decodeHeight = rect.height();
            // crop dimensions are trimmed to multiples of 6
            if (decodeWidth % 6 != 0) {
                // For a width of 250, 250 % 6 is 4, so 246 is kept and rect.right moves to left +
                // 246.
                decodeWidth -= decodeWidth % 6;
                rect.right = rect.left + decodeWidth;
            }
            if (decodeHeight % 6 != 0) {
                decodeHeight -= decodeHeight % 6;
                rect.bottom = rect.top + decodeHeight;
            }
            // After cropping, byteData holds only the rect region, so the decoders below use the
            // crop size, not the frame size.
            byteData = getMatrix(byteData, frameWidth, frameHeight, rect);
        } else {
            decodeWidth = frameWidth;
            decodeHeight = frameHeight;
        }
        Result result = null;
        try {
            result = zxingDecode(byteData, decodeWidth, decodeHeight);
            if (result != null)
                Log.d(TAG, "decode: Zxing");
            if (result == null) {
                result = zbarDecode(byteData, decodeWidth, decodeHeight);
                if (result != null)
                    Log.d(TAG, "decode: Zbar");
            }
            if (result == null) {
                // A YUV420 image needs one luma byte per pixel plus half as many chroma bytes, so
                // a 480 by 640 image gives 460800.
                byte processedData[] = new byte[(decodeWidth * decodeHeight * 3) / 2];
                ImagePreProcess.preProcess(byteData, decodeWidth, decodeHeight, processedData);
                result = zxingDecode(processedData, decodeWidth, decodeHeight);
                if (result != null)
                    Log.d(TAG, "decode: CV_Zxing");
                if (result == null) {
                    result = zbarDecode(processedData, decodeWidth, decodeHeight);
                    if (result != null)
                        Log.d(TAG, "decode: CV_Zbar");
                }
            }
        } catch (Exception exception) {
            // Any exception ends the remaining attempts, and the frame is reported as a failure
            // unless an earlier attempt had already set result.
            ThrowableExtension.printStackTrace(exception);
        }

        // 处理扫描结果
        Handler handler = iBarCode.getHandler();
        if (result != null) {
            Log.d(TAG, "decode: " + result.getText());
            System.currentTimeMillis();
            if (handler != null) {
                // Both success and failure need iBarCode's handler; if it is null, the outcome is
                // dropped without any message.
                Message.obtain(handler, 2, result).sendToTarget();
                return;
            }
        } else if (handler != null) {
            Message.obtain(handler, 3).sendToTarget();
            return;
        }
    }
    
    private Result zxingDecode(byte data[], int width, int height) {
        Result result = null;
        PlanarYUVLuminanceSource source = iBarCode.getCameraManager().buildLuminanceSource(data, width, height);
        if (source != null) {
            BinaryBitmap binaryBitmap;
            try {
                binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                result = multiFormatReader.decodeWithState(binaryBitmap);
            } catch (Exception exception) {
                // no barcode found in this frame
            } finally {
                // Reset runs whether decoding succeeded or threw, so no reader state from this
                // attempt carries into the next one.
                multiFormatReader.reset();
            }
        }
        return result;
    }
    
    private Result zbarDecode(byte data[], int width, int height) {
        // A null string means nothing was decoded; a hit is wrapped in a Result holding only its
        // text, with no raw bytes, points or format.
        String s = e.a_2.a().a(data, width, height);
        Result result = null;
        if (s != null)
            result = new Result(s, null, null, null);
        return result;
    }
    
    /**
     * Renders the source's thumbnail and stores it as a quality-50 JPEG under barcode_bitmap. It
     * also stores thumbnail width over source width under barcode_scaled_factor, for example 0.5
     * for a 320-wide thumbnail of a 640-wide source.
     */
    private static void bundleThumbnail(PlanarYUVLuminanceSource source, Bundle bundle) {
        int pixels[] = source.renderThumbnail();
        int thumbnailWidth = source.getThumbnailWidth();
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, thumbnailWidth, thumbnailWidth, source.getThumbnailHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 50, stream);
        bundle.putByteArray("barcode_bitmap", stream.toByteArray());
        bundle.putFloat("barcode_scaled_factor", (float)thumbnailWidth / (float)source.getWidth());
    }
    
    private byte[] getMatrix(byte data[], int width, int height, android.graphics.Rect rect) {
        // The output holds a full YUV420 image of the crop size, and the rect must lie inside the
        // width by height frame.
        byte cropped[] = new byte[(rect.width() * rect.height() * 3) / 2];
        ImagePreProcess.getYUVCropRect(data, width, height, cropped, rect.left, rect.top, rect.width(), rect.height());
        return cropped;
    }
    
    /**
     * Rotates a YUV420 frame, with a luma plane followed by an interleaved chroma plane, 90
     * degrees clockwise, so the output is height wide and width high.
     */
    private static byte[] rotateYUV420Degree90(byte data[], int width, int height) {
        byte[] ret = new byte[width * height * 3 / 2];
        int i = 0;
        // Each input column becomes an output row read from bottom to top; with width 4 and height
        // 2, the first output bytes are data[4] and then data[0].
        for (int x = 0; x < width; x++)
            for (int y = height - 1; y >= 0; y--)
                ret[i++] = data[y * width + x];
        
        // The chroma plane is filled backwards from the last byte, taking columns right to left in
        // pairs so each two-byte chroma sample keeps its byte order.
        i = width * height * 3 / 2 - 1;
        for (int x = width - 1; x > 0; x = x - 2)
            for (int y = 0; y < height / 2; y++) {
                ret[i--] = data[(width * height + y * width) + x];
                ret[i--] = data[(width * height + y * width) + (x - 1)];
            }
        
        return ret;
    }
    
}
