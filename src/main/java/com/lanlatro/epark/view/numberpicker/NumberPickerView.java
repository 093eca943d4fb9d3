/*
 * Lets the user pick a parking duration with an hour wheel and a minute wheel offering 00 or 30,
 * and reports it as fractional hours. Both wheels share one change listener, which first pulls a
 * 0:00 choice back above zero through keepAboveZero and then passes getTime() to the listener set
 * by setPickerSelector. hideMinutePicker and useShiftedHours change what the wheels mean, and
 * resetTime picks the smallest duration the current setup allows.
 */
package com.lanlatro.epark.view.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * 停车时长选择：小时和分钟（0 或 30 分钟）两个滚轮，时长以小时为单位（如 1.5）。
 * The duration never drops to zero: with 0 hours the minutes stay at 30.
 */
public class NumberPickerView extends LinearLayout {

    /**
     * The minute wheel's value is an index into this array, which supplies its labels; getTime
     * parses the label.
     */
    private static final String[] MINUTES = {"00", "30"};

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final TextView minuteUnit;
    private OnTimeChangedListener listener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        hourPicker = new NumberPicker(context);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus, so
        // values change by scrolling.
        hourPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(hourPicker);
        addView(createUnit(context, "小时"));

        minutePicker = new NumberPicker(context);
        minutePicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(MINUTES.length - 1);
        minutePicker.setDisplayedValues(MINUTES);
        addView(minutePicker);
        minuteUnit = createUnit(context, "分钟");
        addView(minuteUnit);

        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Correcting before notifying means the listener never receives a zero duration.
                keepAboveZero();
                if (listener != null) {
                    listener.onTimeChanged(getTime());
                }
            }
        };
        hourPicker.setOnValueChangedListener(changeListener);
        minutePicker.setOnValueChangedListener(changeListener);
        setHourRange(0, 23);
        resetTime();
    }

    private TextView createUnit(Context context, String text) {
        TextView unit = new TextView(context);
        unit.setText(text);
        // Padding is in raw pixels, not dp.
        unit.setPadding(8, 0, 24, 0);
        return unit;
    }

    private void setHourRange(int min, int max) {
        hourPicker.setMinValue(min);
        hourPicker.setMaxValue(max);
    }

    public void setPickerSelector(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Whole hours only: the minute wheel is hidden and counts as 0.
     */
    public void hideMinutePicker() {
        minutePicker.setValue(0);
        minutePicker.setVisibility(GONE);
        minuteUnit.setVisibility(GONE);
        keepAboveZero();
    }

    /**
     * Hours run 1 to 24 instead of 0 to 23.
     */
    public void useShiftedHours() {
        setHourRange(1, 24);
        // Only the hour is moved to 1; the minute wheel keeps its value.
        hourPicker.setValue(1);
    }

    /**
     * Back to the shortest duration: half an hour, or one hour when minutes are hidden.
     */
    public void resetTime() {
        hourPicker.setValue(hourPicker.getMinValue());
        minutePicker.setValue(0);
        keepAboveZero();
    }

    /** 选择的时长，单位小时 */
    public float getTime() {
        // Index 1 reads as 30, so hour 2 with index 1 gives 2.5; a hidden minute wheel counts as 0
        // whatever its index.
        float minutes = minutePicker.getVisibility() == VISIBLE ? Integer.parseInt(MINUTES[minutePicker.getValue()]) : 0;
        return hourPicker.getValue() + minutes / 60f;
    }

    private void keepAboveZero() {
        // Only the 0 h 00 combination is changed: to 0 h 30 when minutes show, otherwise to 1 h.
        if (hourPicker.getValue() == 0 && minutePicker.getValue() == 0) {
            if (minutePicker.getVisibility() == VISIBLE) {
                minutePicker.setValue(1);
            } else {
                hourPicker.setValue(1);
            }
        }
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(float pickedHours);
    }
}
