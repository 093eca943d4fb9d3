package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 车牌输入框：一格一个字符，第一格是省份简称。普通车牌 7 格，新能源 8 格。
 * Characters come from the car keyboard through setContent/deleteLast. Tapping a box (or the row)
 * selects it and asks the listener for the matching keyboard: provinces for the first box,
 * letters and digits for the others.
 */
public class GroupCarNumView extends LinearLayout {

    private static final int NORMAL_LENGTH = 7;
    private static final int ENERGY_LENGTH = 8;

    private static final int COLOR_BORDER = Color.parseColor("#CCCCCC");
    private static final int COLOR_SELECTED = Color.parseColor("#1A8CFF");
    private static final int COLOR_ENERGY = Color.parseColor("#2DB84C");

    private final String[] chars = new String[ENERGY_LENGTH];
    private int length = NORMAL_LENGTH;
    /** 当前输入的格子 */
    private int cursor;
    private OnCarNumClickListener carNumClickListener;

    public GroupCarNumView(Context context) {
        this(context, null);
    }

    public GroupCarNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < ENERGY_LENGTH; i++) {
            final int index = i;
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            box.setTextColor(Color.parseColor("#333333"));
            box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            LayoutParams params = new LayoutParams(0, dp(44), 1);
            params.leftMargin = params.rightMargin = dp(2);
            addView(box, params);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(cursor);
            }
        });
        refresh();
    }

    /**
     * Puts the province abbreviation in the first box. With isOpen the keyboard for the next box
     * is asked for at once.
     */
    public void setPrefix(String prefix, boolean isOpen) {
        chars[0] = prefix;
        cursor = firstEmpty();
        refresh();
        if (isOpen) {
            notifyKeyboard();
        }
    }

    public void setCarNumClick(OnCarNumClickListener listener) {
        this.carNumClickListener = listener;
    }

    /**
     * 新能源车牌多一格。Switching back drops the eighth character.
     */
    public void setOnChecked(boolean isEnergy) {
        length = isEnergy ? ENERGY_LENGTH : NORMAL_LENGTH;
        for (int i = length; i < ENERGY_LENGTH; i++) {
            chars[i] = null;
        }
        // Input goes on at the first empty box (the eighth one when switching to new energy).
        cursor = firstEmpty();
        refresh();
    }

    /**
     * Empties every box except the province prefix.
     */
    public void clear() {
        for (int i = 1; i < ENERGY_LENGTH; i++) {
            chars[i] = null;
        }
        cursor = firstEmpty();
        refresh();
    }

    public String getAllNums() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            if (chars[i] != null) builder.append(chars[i]);
        }
        return builder.toString();
    }

    /**
     * Writes a key into the selected box and moves on to the next one. Leaving the province box
     * asks for the letter keyboard.
     */
    public void setContent(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        chars[cursor] = text;
        boolean leftProvince = cursor == 0;
        if (cursor < length - 1) {
            cursor++;
        }
        refresh();
        if (leftProvince) {
            notifyKeyboard();
        }
    }

    /**
     * Clears the last filled box after the prefix; the prefix itself is changed by tapping it.
     */
    public void deleteLast() {
        for (int i = length - 1; i > 0; i--) {
            if (chars[i] != null) {
                chars[i] = null;
                cursor = i;
                break;
            }
        }
        if (cursor == 0) {
            cursor = firstEmpty();
        }
        refresh();
    }

    public boolean isComplete() {
        return firstEmpty() == length;
    }

    private void select(int index) {
        cursor = index;
        refresh();
        notifyKeyboard();
    }

    private void notifyKeyboard() {
        if (carNumClickListener != null) {
            carNumClickListener.onCarNumClick(cursor == 0 ? CarKeyboardView.TYPE_PROVINCE : CarKeyboardView.TYPE_LETTER);
        }
    }

    /** The first empty box, or length when all are filled (then the cursor stays on the last). */
    private int firstEmpty() {
        for (int i = 0; i < length; i++) {
            if (chars[i] == null) return i;
        }
        return length;
    }

    private void refresh() {
        if (cursor >= length) {
            cursor = length - 1;
        }
        for (int i = 0; i < ENERGY_LENGTH; i++) {
            TextView box = (TextView) getChildAt(i);
            box.setVisibility(i < length ? VISIBLE : GONE);
            box.setText(chars[i] == null ? "" : chars[i]);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(3));
            int color = i == cursor ? COLOR_SELECTED : (i == ENERGY_LENGTH - 1 ? COLOR_ENERGY : COLOR_BORDER);
            bg.setStroke(i == cursor ? dp(2) : 1, color);
            box.setBackground(bg);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnCarNumClickListener {
        /**
         * @param keyboardType CarKeyboardView.TYPE_PROVINCE or CarKeyboardView.TYPE_LETTER
         */
        void onCarNumClick(int keyboardType);
    }
}
