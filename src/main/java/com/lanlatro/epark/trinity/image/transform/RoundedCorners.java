/*
 * Glide bitmap transformation that center-crops the source to the requested size and then redraws
 * it as a rectangle with rounded corners on an ARGB_8888 bitmap. The corner radius is fixed in
 * pixels when the object is built, and it is also part of the cache id. The pooled and cropped
 * intermediates are given back to the pool or recycled.
 */
package com.lanlatro.epark.trinity.image.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 设置圆角
 * 填充后居中截取
 */
public class RoundedCorners extends BitmapTransformation {
    private float radius;

    public RoundedCorners(Context context, int radiusDp) {
        super(context);
        // Uses the system display density, not the passed context: with a density of 3, 8 dp
        // becomes a 24 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // 缩放
        final Bitmap toReuse = pool.get(outWidth, outHeight, toTransform.getConfig() != null
                ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        // centerCrop scales the source to fill outWidth by outHeight and trims the overflow,
        // drawing into toReuse when one was found.
        Bitmap result = TransformationUtils.centerCrop(toReuse, toTransform, outWidth, outHeight);

        if (toReuse != null && toReuse != result) {
            if (!pool.put(toReuse)) {
                toReuse.recycle();
            }
        }

        // 圆角
        Bitmap roundedCorners = pool.get(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
        if (roundedCorners == null) {
            roundedCorners = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(roundedCorners);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        BitmapShader shader = new BitmapShader(result, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        // The same radius is used on both axes, so each corner is a circular arc.
        canvas.drawRoundRect(new RectF(0, 0, result.getWidth(), result.getHeight()), radius, radius, paint);

        // The cropped intermediate is released unless it is the caller's own source bitmap.
        if (result != toTransform && !pool.put(result)) {
            result.recycle();
        }
        return roundedCorners;
    }

    @Override
    public String getId() {
        // Appending the rounded pixel radius gives each radius its own cache entry; a radius of
        // 24.0 adds "24" to the class name.
        return getClass().getName() + Math.round(radius);
    }

}
