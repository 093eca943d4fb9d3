/*
 * Draws a pill-shaped switch entirely in onDraw: the track colour and the knob's side follow
 * isChecked(), and the knob is white when enabled, light grey otherwise. Toggling comes from
 * CompoundButton's own click handling.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

/**
 * 开关按钮：圆角底槽加圆形滑块，选中时底槽变色、滑块在右。A tap toggles it, as for any
 * CompoundButton.
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Removing the default button drawable and background leaves onDraw as the only source of
        // pixels.
        setButtonDrawable(null);
        setBackground(null);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 50x30dp is the wanted size; resolveSize still obeys an exact or at-most size from the
        // parent.
        setMeasuredDimension(resolveSize(dp(50), widthMeasureSpec), resolveSize(dp(30), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float radius = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(isChecked() ? Color.parseColor("#1A8CFF") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = dp(2);
        // At 50x30dp and density 2 (100x60 px) the knob centre is x=30 unchecked or x=70 checked,
        // with radius 30 minus the 4 px inset, so 26.
        float cx = isChecked() ? w - radius : radius;
        paint.setColor(isEnabled() ? Color.WHITE : Color.parseColor("#F2F2F2"));
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
