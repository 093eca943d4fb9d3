/*
 * Draws 1-pixel dividers over a RecyclerView's visible children with a single Paint whose color
 * comes from a resource. getItemOffsets reserves one pixel below each item, and onDrawOver paints
 * the horizontal line into that gap. The vertical line is drawn just inside the item's own right
 * edge, because no horizontal offset is reserved for it.
 */
package com.lanlatro.epark.trinity.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 1 像素分割线，颜色由资源给出：每项下方一条横线，网格中不在最右列的项右侧再加一条竖线。
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size = 1;

    public DividerDecoration(Context context, @ColorRes int colorRes) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom gets an offset, so the dividers never change the item widths.
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            // A child that ends before the parent's inner right edge is treated as not being in
            // the last column; in a two-column grid, for example, only the left cell gets a
            // vertical line.
            if (child.getRight() < right) {
                c.drawRect(child.getRight() - size, child.getTop(), child.getRight(), child.getBottom(), paint);
            }
        }
    }
}
