/*
 * Shows a countdown as three two-digit groups for days, hours and minutes, plus an optional label
 * that reads overtime ("超时") or remaining ("剩余"). Each constructor inflates the layout, binds the
 * annotated TextViews through ButterKnife and puts the six digit views into an array in display
 * order. setCountdown splits a second count into the shared digits array and then copies it onto
 * those views. The bindings are released when the view is detached from its window.
 */
package com.lanlatro.epark.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlatro.epark.pub.huangdao.R;

public class ECountTimeView extends LinearLayout {
    @BindView(R.id.tx_stub_day_1)
    TextView txStubDay1;
    @BindView(R.id.tx_stub_day_2)
    TextView txStubDay2;
    @BindView(R.id.tx_stub_day_unit)
    TextView txStubDayUnit;
    @BindView(R.id.tx_stub_hour_1)
    TextView txStubHour1;
    @BindView(R.id.tx_stub_hour_2)
    TextView txStubHour2;
    @BindView(R.id.tx_stub_hour_unit)
    TextView txStubHourUnit;
    @BindView(R.id.tx_stub_min_1)
    TextView txStubMin1;
    @BindView(R.id.tx_stub_min_2)
    TextView txStubMin2;
    @BindView(R.id.tx_stub_min_unit)
    TextView txStubMinUnit;

    /**
     * Display order is day tens, day ones, hour tens, hour ones, minute tens, minute ones, and the
     * indexes line up with digits.
     */
    private TextView[] digitViews;
    /**
     * Created on the first setCountdown call and then refilled in place by setDigits.
     */
    private String[] digits;
    private int digitCount = 6;
    /**
     * The overtime flag applied last time, which updateViews compares against to decide whether
     * the enabled state has to change.
     */
    private boolean isOvertime;

    /**
     * Looked up with findViewById instead of being bound, so it stays null when the layout lacks
     * this id, and updateViews checks for that.
     */
    TextView txStubTimeState;

    public ECountTimeView(Context context) {
        super(context);
        initViews();
    }

    public ECountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ECountTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private Unbinder unbinder;

    private void initViews() {
        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_time_count, this);
        unbinder = ButterKnife.bind(this);
        // Its size, digitCount, must match the six assignments below and the six slots that
        // setCountdown creates in digits.
        digitViews = new TextView[digitCount];
        digitViews[0] = txStubDay1;
        digitViews[1] = txStubDay2;
        digitViews[2] = txStubHour1;
        digitViews[3] = txStubHour2;
        digitViews[4] = txStubMin1;
        digitViews[5] = txStubMin2;
        txStubTimeState=(TextView) findViewById(R.id.tx_stub_time_state);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * time is in seconds, and zero or negative values show all zeros. setDuration writes into
     * digits, so the array has to exist before that call.
     */
    public void setCountdown(long time, boolean overtime, boolean removeTimeState) {
        if (digits == null) {
            digits = new String[]{"0", "0", "0", "0", "0", "0"};
        }
        setDuration(time);
        updateViews(overtime, removeTimeState);
    }

    private void updateViews(boolean overtime, boolean removeTimeState) {
        boolean neeUpdEnabled;
        // Enabled state is refreshed when the flag flips and on every overtime call, but not when
        // the old and new flags are both false. The digits are disabled while overtime.
        if (this.isOvertime != overtime || overtime) {
            this.isOvertime = overtime;
            neeUpdEnabled = true;
        } else {
            neeUpdEnabled = false;
        }
        for (int i = 0; i < digitCount; i++) {
            TextView view = digitViews[i];
            view.setText(digits[i]);
            if (neeUpdEnabled) {
                view.setEnabled(!overtime);
            }
        }
        if (txStubTimeState != null) {
            if (removeTimeState) {
                txStubTimeState.setVisibility(GONE);
            } else {
                txStubTimeState.setVisibility(VISIBLE);
                final String state = overtime ? "超时" : "剩余";
                // Skips setText when the label already shows this text.
                if (!txStubTimeState.getText().equals(state)) {
                    txStubTimeState.setText(state);
                }
            }
        }
    }

    /**
     * Example: 90061 seconds gives 1 day (86400), then 3661 left gives 1 hour, then 61 left gives
     * 1 minute, so the view shows 01 01 01. The final second is computed but never displayed.
     */
    public void setDuration(Long totalSecond) {
        if (totalSecond > 0) {
            Long day = totalSecond / (3600 * 24);
            Long hour = (totalSecond - day * 3600 * 24) / 3600;
            Long minute = (totalSecond - day * 3600 * 24 - hour * 3600) / 60;
            Long second = totalSecond - day * 3600 * 24 - hour * 3600 - minute * 60;
            setDigits(day, 0);
            setDigits(hour, 2);
            setDigits(minute, 4);
        } else {
            setDigits(0, 0);
            setDigits(0, 2);
            setDigits(0, 4);
        }
    }

    /**
     * Writes value as two characters at begin and begin+1. Negative values become 0, and single
     * digits get a leading zero, so 7 gives "0" and "7". For 100 or more only the last two
     * characters are kept, so 123 gives "2" and "3".
     */
    private void setDigits(long value, int begin) {
        if (value <= 0) value = 0;
        String str = String.valueOf(value);
        if (value < 10) {
            str = "0".concat(str);
        }
        int length = str.length();
        digits[begin] = str.substring(length - 2, length - 1);
        digits[begin + 1] = str.substring(length - 1, length);
    }
}
