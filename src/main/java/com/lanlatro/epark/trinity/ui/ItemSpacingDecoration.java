package com.lanlatro.epark.trinity.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表/网格项之间的间距。
 * (spacing): spacing in pixels between rows and between grid columns, none at the outer edges.
 * (spaceDp, sideDp[, firstTop, lastBottom]): for lists, spaceDp between rows and sideDp on the
 * left and right of every item, in dp; firstTop adds spaceDp above the first item and lastBottom
 * below the last one (both true for the two-value form).
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int side;
    private final boolean firstTop;
    private final boolean lastBottom;

    public ItemSpacingDecoration(int spacing) {
        this.space = spacing;
        this.side = 0;
        this.firstTop = false;
        this.lastBottom = false;
    }

    public ItemSpacingDecoration(int spaceDp, int sideDp) {
        this(spaceDp, sideDp, true, true);
    }

    public ItemSpacingDecoration(int spaceDp, int sideDp, boolean firstTop, boolean lastBottom) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.space = Math.round(spaceDp * density);
        this.side = Math.round(sideDp * density);
        this.firstTop = firstTop;
        this.lastBottom = lastBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int column = position % spanCount;
        int row = position / spanCount;
        int lastRow = (count - 1) / spanCount;
        // Columns share the gaps so every cell keeps the same width.
        outRect.left = side + column * space / spanCount;
        outRect.right = side + space - (column + 1) * space / spanCount;
        outRect.top = row == 0 ? (firstTop ? space : 0) : space;
        outRect.bottom = row == lastRow && lastBottom ? space : 0;
    }
}
