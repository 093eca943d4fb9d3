/*
 * Shows an image that first fits the view, then can be pinch-zoomed between 1x and 4x, panned
 * while zoomed, and reset by a double tap. baseMatrix fits and centres the drawable and is rebuilt
 * by resetMatrix whenever the drawable or view size changes. zoomMatrix gathers gestures in view
 * coordinates, and applyMatrix combines the two into the image matrix after every change. The
 * scale field tracks the total zoom so each pinch step can be clamped.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可缩放图片：双指缩放（1 到 4 倍），放大后可拖动，双击还原。A single tap is still a click.
 */
public class ZoomImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The wanted total is clamped to 1..4 and the matrix gets only the ratio to the
                // current total: at scale 3.5 a step of 1.5 gives target 4 and factor about 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = target / scale;
                scale = target;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Back at 1x the leftover pans are thrown away, so the image snaps back to its
                // fitted place.
                if (scale == 1f) zoomMatrix.reset();
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A tap confirmed as not part of a double tap still reaches any click listener.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                scale = 1f;
                zoomMatrix.reset();
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // Scroll distances are old minus new position, so they are negated to move the
                    // image with the finger; at 1x scrolling is swallowed.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the whole gesture coming to
        // this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (baseMatrix != null) {
            // null only while the super constructor sets an android:src drawable
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /** Fits the image into the view, centred, and drops any zoom. */
    private void resetMatrix() {
        scale = 1f;
        zoomMatrix.reset();
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int vw = getWidth(), vh = getHeight();
        if (drawable != null && vw > 0 && vh > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
            // The smaller ratio fits the whole image: a 2000x1000 image in a 1080x1920 view gives
            // 0.54, a 1080x540 picture moved down 690 px to centre it. With no drawable or no size
            // yet the base stays identity.
            float fit = Math.min(vw / dw, vh / dh);
            baseMatrix.postScale(fit, fit);
            baseMatrix.postTranslate((vw - dw * fit) / 2f, (vh - dh * fit) / 2f);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies zoomMatrix after baseMatrix, so focus points and pans stay in view
        // pixels.
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }
}
