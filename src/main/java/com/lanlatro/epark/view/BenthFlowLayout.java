/*
 * Lays out discount tag views left to right and wraps to a new row when the next tag would pass
 * the right padding edge. setDiscountData rebuilds the children as styled TextViews from the
 * discount list. onMeasure and onLayout then walk the same children with the same spacing between
 * tags and between rows, so the measured height matches where the tags end up. GONE children take
 * no space.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlatro.epark.http.entity.RoadDataModel;

import java.util.List;

/**
 * 泊位优惠标签：每条优惠一个标签，一行放不下时换行。
 */
public class BenthFlowLayout extends ViewGroup {

    /**
     * Gap in pixels, used both between tags on a row and between rows; set once from 6 dp.
     */
    private int spacing;

    public BenthFlowLayout(Context context) {
        this(context, null);
    }

    public BenthFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(6);
    }

    /**
     * Replaces the tags with one per discount description; entries with an empty description are
     * skipped.
     */
    public void setDiscountData(Context context, List<RoadDataModel.DataEntity.DiscountInfo> infos) {
        // Old tags are removed first, so a null list leaves the layout empty.
        removeAllViews();
        if (infos == null) {
            return;
        }
        for (RoadDataModel.DataEntity.DiscountInfo info : infos) {
            if (info == null || TextUtils.isEmpty(info.discountdesc)) {
                continue;
            }
            TextView tag = new TextView(context);
            tag.setText(info.discountdesc);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tag.setTextColor(Color.parseColor("#FF7A1A"));
            tag.setPadding(dp(6), dp(2), dp(6), dp(2));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(2));
            // The stroke width 1 is in pixels, not dp, so the border stays one pixel at every
            // density.
            bg.setStroke(1, Color.parseColor("#FF7A1A"));
            tag.setBackground(bg);
            // Plain LayoutParams are enough because only width and height are read; no margins are
            // used.
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The usable row width excludes horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width no wrapping happens, so every tag stays on one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // measureChild subtracts this view's padding, so when the width is bounded, a tag is
            // limited to the usable row width.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // A wrap happens only when the row already holds a tag. For example, with maxWidth
            // 300, spacing 12, a row at 200 and a 100 px tag: 200 + 12 + 100 = 312 > 300, so the
            // tag starts a new row. The first tag on a row is always placed, even when too wide.
            if (!unbounded && lineWidth > 0 && lineWidth + spacing + w > maxWidth) {
                // 换行
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // Spacing is added only between tags on a row, never before the first one.
            lineWidth += (lineWidth > 0 ? spacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last row's height is added here because the loop adds a row only when it wraps. With
        // no children the height is 0 plus padding.
        height += lineHeight;
        // resolveSize keeps the content size unless the spec is EXACTLY or an AT_MOST limit is
        // smaller.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in local coordinates; x tracks the left edge for the next tag.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // x > left padding means the row already holds a tag. Since x already includes the
            // trailing spacing, this test equals onMeasure's lineWidth + spacing + w > maxWidth
            // when the final width equals the measured one.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * Converts dp to pixels with this view's display density and truncates, so 6 dp at density 3
     * gives 18 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
