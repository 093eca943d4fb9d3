/*
 * Draws one mark per page in a centred row. The mark at position is a rounded bar selectedWidth
 * wide in selectedColor; the others are circles of diameter dotSize in normalColor, with gap
 * between marks. onMeasure and onDraw compute the same row width, so the measured size fits the
 * drawing. Size and count setters request a new layout and a redraw, while colour and position
 * setters only redraw. With fewer than two pages nothing is drawn.
 */
package com.lanlatro.epark.trinity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.support.annotation.IntegerRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 轮播图下方的页码圆点：当前页的点画成长条（选中宽度），其余为圆点。
 */
public class ViewIndicator extends View {

    /**
     * Reused on every draw rather than allocated for each mark.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int count;
    private int position;
    private float dotSize;
    private float selectedWidth;
    private float gap;
    /**
     * Alpha 0x66 is 102 of 255, about 40% opacity.
     */
    private int normalColor = Color.parseColor("#66FFFFFF");
    private int selectedColor = Color.WHITE;

    public ViewIndicator(Context context) {
        this(context, null);
    }

    public ViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default sizes in dp, converted to pixels here.
        dotSize = dp(6);
        selectedWidth = dp(12);
        gap = dp(5);
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        // Keeps position inside the new count, falling back to the first page.
        if (position >= this.count) {
            position = 0;
        }
        requestLayout();
        invalidate();
    }

    /**
     * Sizes in dp, read from integer resources: the selected dot's width, and the height that is
     * also every other dot's diameter.
     */
    public void setSizeSelectResources(@IntegerRes int widthRes, @IntegerRes int heightRes) {
        // Each integer value is taken as dp, so a resource value of 14 becomes 14dp in pixels.
        selectedWidth = dp(getResources().getInteger(widthRes));
        dotSize = dp(getResources().getInteger(heightRes));
        requestLayout();
        invalidate();
    }

    /**
     * The selected dot gets the colour, the others the same colour at 40% opacity.
     */
    public void setColorResourcesForAlpha(@ColorRes int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        selectedColor = color;
        // Keeps the RGB bits and replaces the alpha with 0x66, so 0xFF1A8CFF becomes 0x661A8CFF.
        normalColor = (color & 0x00FFFFFF) | (0x66 << 24);
        invalidate();
    }

    public void setDrawableColor(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        invalidate();
    }

    /** 切换到第 position 页 */
    public void to(int position) {
        // Ignored when there are no pages, which also keeps the modulo below from dividing by
        // zero.
        if (count > 0) {
            // The double modulo maps any index into range: with count 4, -1 becomes 3 and 5
            // becomes 1.
            this.position = ((position % count) + count) % count;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example with the defaults and count 4: one 12dp bar plus three pairs of a 6dp dot and a
        // 5dp gap gives 12 + 3 × 11 = 45dp.
        float width = count == 0 ? 0 : selectedWidth + (count - 1) * (dotSize + gap);
        // resolveSize lets the parent's exact or maximum size override the wanted size.
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(dotSize) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 1) {
            return;
        }
        float total = selectedWidth + (count - 1) * (dotSize + gap);
        // Centred within the actual width, which may differ from the size asked for in onMeasure.
        float x = (getWidth() - total) / 2f;
        float top = (getHeight() - dotSize) / 2f;
        // Using half the dot height as the corner radius makes round dots and a bar with
        // semicircular ends.
        float radius = dotSize / 2f;
        for (int i = 0; i < count; i++) {
            float w = i == position ? selectedWidth : dotSize;
            paint.setColor(i == position ? selectedColor : normalColor);
            rect.set(x, top, x + w, top + dotSize);
            canvas.drawRoundRect(rect, radius, radius, paint);
            x += w + gap;
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
