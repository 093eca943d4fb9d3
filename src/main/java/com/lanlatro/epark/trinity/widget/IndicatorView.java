/*
 * Shows a row of equal-width cells, one per Data added, with one cell drawn selected once any
 * exist. addData appends to dataList and to the child views together, so a data index is also its
 * child index; select and paint rely on this. The first cell added after construction or clearData
 * is selected and reported at once, so the callback must be set before adding data to hear about
 * it. Later taps select and report their cell.
 */
package com.lanlatro.epark.trinity.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时段收费指示条：每段一个格子（时长加单位），点中的格子高亮并回调。
 * The first entry added is selected and reported at once.
 */
public class IndicatorView extends LinearLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#F2F2F2");
    private static final int COLOR_SELECTED = Color.parseColor("#1A8CFF");

    private final List<Data> dataList = new ArrayList<>();
    /**
     * -1 means nothing is selected, which makes addData select the next cell added.
     */
    private int selected = -1;
    private OnProgressCallback callback;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnProgressCallback(OnProgressCallback callback) {
        this.callback = callback;
    }

    public void clearData() {
        dataList.clear();
        removeAllViews();
        // Reset so the next addData selects and reports its cell again.
        selected = -1;
    }

    public void addData(Data data) {
        // Captured for the click listener. It stays valid because cells are only appended until
        // clearData removes them all.
        final int index = dataList.size();
        dataList.add(data);
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        cell.setSingleLine(true);
        int pad = dp(6);
        cell.setPadding(pad, pad, pad, pad);
        // Example: text "30" with unit "min" shows "30min"; a null unit shows the text alone.
        cell.setText(data.unit == null ? data.text : data.text + data.unit);
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(index);
            }
        });
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        // A 1dp gap separates cells; the first sits flush with the left edge.
        params.leftMargin = index == 0 ? 0 : dp(1);
        addView(cell, params);
        // Only the first cell goes through select, which also fires the callback; the rest are
        // drawn unselected.
        if (selected < 0) {
            select(index);
        } else {
            paint(index);
        }
    }

    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    private void select(int index) {
        int old = selected;
        selected = index;
        // Skipped when nothing was selected before. Tapping the selected cell again still repaints
        // it and reports it once more.
        if (old >= 0 && old < getChildCount()) {
            paint(old);
        }
        paint(index);
        if (callback != null) {
            callback.onResult(index, dataList.get(index));
        }
    }

    private void paint(int index) {
        // Assumes every child is a TextView added by addData.
        TextView cell = (TextView) getChildAt(index);
        boolean on = index == selected;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(on ? COLOR_SELECTED : COLOR_NORMAL);
        cell.setBackground(bg);
        cell.setTextColor(on ? Color.WHITE : Color.parseColor("#666666"));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * One time slot: its text and an optional unit (null for none).
     */
    public static class Data {
        public final String text;
        public final String unit;

        public Data(String text, String unit) {
            this.text = text;
            this.unit = unit;
        }
    }

    public interface OnProgressCallback {
        void onResult(int pos, Data data);
    }
}
