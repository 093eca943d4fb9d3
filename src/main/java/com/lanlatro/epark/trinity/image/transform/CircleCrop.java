/*
 * Glide bitmap transformation that center-crops the source to the requested size and then draws
 * the largest centered circle from it onto an ARGB_8888 bitmap. Intermediate bitmaps are given
 * back to the pool, or recycled when the pool refuses them, so only the circle bitmap leaves
 * transform.
 */
package com.lanlatro.epark.trinity.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 显示为圆形
 * 填充后居中截取
 */
public class CircleCrop extends BitmapTransformation {
    public CircleCrop(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // 缩放
        final Bitmap toReuse = pool.get(outWidth, outHeight, toTransform.getConfig() != null
                ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        Bitmap result = TransformationUtils.centerCrop(toReuse, toTransform, outWidth, outHeight);

        // If centerCrop returned a bitmap other than the pooled one, the pooled bitmap is unused
        // and goes back to the pool or is recycled.
        if (toReuse != null && toReuse != result) {
            if (!pool.put(toReuse)) {
                toReuse.recycle();
            }
        }

        // 圆形
        int destMinEdge = Math.min(result.getWidth(), result.getHeight());
        // Offsets center the square in the cropped image: a 300x200 result gives destMinEdge 200,
        // srcX 50 and srcY 0.
        int srcX = (result.getWidth() - destMinEdge) / 2;
        int srcY = (result.getHeight() - destMinEdge) / 2;

        Bitmap squared = Bitmap.createBitmap(result, srcX, srcY, destMinEdge, destMinEdge);
        // ARGB_8888 keeps an alpha channel, so pixels outside the drawn circle can stay
        // transparent.
        Bitmap circle = pool.get(destMinEdge, destMinEdge, Bitmap.Config.ARGB_8888);
        if (circle == null) {
            circle = Bitmap.createBitmap(destMinEdge, destMinEdge, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        BitmapShader shader = new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // A circle centered at (r, r) with radius r touches all four edges of the square; squared
        // has the same size as circle, so the CLAMP shader maps it pixel for pixel.
        float r = destMinEdge / 2f;
        canvas.drawCircle(r, r, r, paint);

        // The cropped intermediate is released unless it is the caller's own source bitmap.
        if (result != toTransform && !pool.put(result)) {
            result.recycle();
        }
        return circle;
    }

    @Override
    public String getId() {
        // The id is part of Glide's cache key; the class name is enough because this
        // transformation has no parameters.
        return getClass().getName();
    }

}
