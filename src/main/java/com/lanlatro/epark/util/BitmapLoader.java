/*
 * Decodes an image file in two passes. The first reads only its size; the second decodes with a
 * power-of-two sample size so that neither side exceeds MAX_SIDE.
 */
package com.lanlatro.epark.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 从文件读取图片，按比例缩小以免占用过多内存
 */
public class BitmapLoader {

    /**
     * 读取后宽高都不超过该值（像素）
     */
    private static final int MAX_SIDE = 1024;

    /**
     * @return 解码后的图片，文件不是图片时为 null
     */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and the returned
        // bitmap is null.
        decode(path, options);
        int sampleSize = 1;
        // Example: 3000×2000 needs sampleSize 4, since 1500 at 2 is still over 1024 and 750 at 4
        // is not. The result is about 750×500.
        while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return decode(path, options);
    }

    /**
     * 从文件流解码（流由本方法关闭）；文件打不开时为 null
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
