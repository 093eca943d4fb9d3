/*
 * Draws the candidate finder points reported during decoding over the camera preview. The decoder
 * reports points through the callback from getResultPointCallback, which appends them to a bounded
 * list. drawViewfinder clears that list when a new decode round starts, and onDraw scales each
 * point from frame to view coordinates. setCameraManager must be called before anything is drawn.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.client.android.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 覆盖在相机预览上的视图：画出解码过程中找到的定位点（取景框由页面布局自己画）
 */
public final class ViewfinderView extends View {

    private static final int MAX_RESULT_POINTS = 20;
    /**
     * ARGB value whose alpha of 0xC0 makes the dots partly transparent.
     */
    private static final int POINT_COLOR = 0xC0FFBD21;
    private static final float POINT_SIZE = 6.0f;

    private final Paint paint;
    private CameraManager cameraManager;
    /** 定位点（解码线程写入，主线程绘制），坐标为旋转后的预览帧坐标 */
    private final List<ResultPoint> possibleResultPoints = new ArrayList<>();

    private final ResultPointCallback resultPointCallback = new ResultPointCallback() {
        @Override
        public void foundPossibleResultPoint(ResultPoint point) {
            addPossibleResultPoint(point);
        }
    };

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(POINT_COLOR);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public ResultPointCallback getResultPointCallback() {
        return resultPointCallback;
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
            if (possibleResultPoints.size() > MAX_RESULT_POINTS) {
                // Drops the oldest point, so the 21st point pushes out the first and at most 20
                // remain.
                possibleResultPoints.remove(0);
            }
        }
        // postInvalidate rather than invalidate, because points arrive on the decoding thread.
        postInvalidate();
    }

    /**
     * 开始新一轮解码：清掉旧的定位点并重画
     */
    public void drawViewfinder() {
        synchronized (possibleResultPoints) {
            possibleResultPoints.clear();
        }
        // Uses invalidate, so this must run on the main thread.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = cameraManager;
        Point preview = manager == null ? null : manager.getPreviewSize();
        if (preview == null || preview.x <= 0 || preview.y <= 0) {
            return;
        }
        // 解码的帧已旋转 90 度：宽为预览高，高为预览宽
        float scaleX = getWidth() / (float) preview.y;
        // Example: with a 1920x1080 preview and a 720x1280 view, both scales are 0.667, and a
        // frame point at (540, 960) is drawn at (360, 640).
        float scaleY = getHeight() / (float) preview.x;
        // Locked because the decoding thread may add points while they are being drawn.
        synchronized (possibleResultPoints) {
            for (ResultPoint point : possibleResultPoints) {
                canvas.drawCircle(point.getX() * scaleX, point.getY() * scaleY, POINT_SIZE, paint);
            }
        }
    }
}
