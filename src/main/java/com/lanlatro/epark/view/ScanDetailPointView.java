/*
 * Builds one row of an order-progress timeline in code, with no layout file. A 24dp axis column on
 * the left stacks a short top line, a round point and a bottom line that stretches to the row's
 * height. A text column on the right holds the description and up to two time lines. Callers set
 * the texts with setContent and either setTxTimeOne or setTimes, colour the point with
 * setPointState, and hide the tail on the last row with setBottomVerLine, so stacked rows join
 * into one line.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 订单进度中的一个节点：左边圆点和竖线，右边说明文字和一到两行时间。
 */
public class ScanDetailPointView extends LinearLayout {

    /**
     * Grey is used for both connecting lines and for an inactive point; only the point ever
     * switches to the blue COLOR_ACTIVE.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_ACTIVE = Color.parseColor("#1A8CFF");

    private final View pointView;
    private final View bottomLine;
    private final TextView contentView;
    private final TextView timeOneView;
    private final TextView timeTwoView;

    public ScanDetailPointView(Context context) {
        this(context, null);
    }

    public ScanDetailPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        LinearLayout axis = new LinearLayout(context);
        axis.setOrientation(VERTICAL);
        axis.setGravity(Gravity.CENTER_HORIZONTAL);
        View topLine = new View(context);
        topLine.setBackgroundColor(COLOR_NORMAL);
        axis.addView(topLine, new LayoutParams(dp(1), dp(6)));
        pointView = new View(context);
        axis.addView(pointView, new LayoutParams(dp(10), dp(10)));
        bottomLine = new View(context);
        bottomLine.setBackgroundColor(COLOR_NORMAL);
        // Height 0 with weight 1 gives the bottom line whatever height the axis has left after the
        // 6dp line and the 10dp point, so it reaches the row's bottom edge.
        axis.addView(bottomLine, new LayoutParams(dp(1), 0, 1));
        // MATCH_PARENT height lets the axis follow the row height, which the text column and its
        // 14dp bottom padding decide; that is how one row's bottom line meets the next row's top
        // line.
        addView(axis, new LayoutParams(dp(24), LayoutParams.MATCH_PARENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(dp(8), 0, 0, dp(14));
        contentView = createText(context, 15, "#333333");
        timeOneView = createText(context, 13, "#999999");
        timeTwoView = createText(context, 13, "#999999");
        // The second time line starts hidden, so a fresh node shows at most one time line until
        // setTimes gets a non-empty second value.
        timeTwoView.setVisibility(GONE);
        texts.addView(contentView);
        texts.addView(timeOneView);
        texts.addView(timeTwoView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // Gives the point its first background; without this call the 10dp point would be blank
        // until a caller sets a state.
        setPointState(false);
    }

    private TextView createText(Context context, int sizeSp, String color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(Color.parseColor(color));
        return textView;
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * A single time line; the second line is hidden.
     */
    public void setTxTimeOne(CharSequence time) {
        timeOneView.setText(time);
        // Null or empty text hides the line with GONE, so it takes no height.
        timeOneView.setVisibility(TextUtils.isEmpty(time) ? GONE : VISIBLE);
        timeTwoView.setVisibility(GONE);
    }

    /**
     * Two time lines, for example the exit time and the parked duration.
     */
    public void setTimes(String timeOne, CharSequence timeTwo) {
        timeOneView.setText(timeOne);
        timeOneView.setVisibility(TextUtils.isEmpty(timeOne) ? GONE : VISIBLE);
        timeTwoView.setText(timeTwo);
        timeTwoView.setVisibility(TextUtils.isEmpty(timeTwo) ? GONE : VISIBLE);
    }

    /**
     * true for the last node: the line below the point is hidden.
     */
    public void setBottomVerLine(boolean isLast) {
        // INVISIBLE keeps the line's space in the axis but draws nothing, leaving the last row's
        // point without a tail.
        bottomLine.setVisibility(isLast ? INVISIBLE : VISIBLE);
    }

    /**
     * true draws the point in the highlight colour.
     */
    public void setPointState(boolean active) {
        // Each call builds a fresh oval, blue when active and grey otherwise, and replaces the
        // point's background.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(active ? COLOR_ACTIVE : COLOR_NORMAL);
        pointView.setBackground(dot);
    }

    private int dp(float value) {
        // Converts dp to pixels with the screen density and truncates: 6dp at density 1.5 gives 9
        // px, and 1dp at density 1.5 gives 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
