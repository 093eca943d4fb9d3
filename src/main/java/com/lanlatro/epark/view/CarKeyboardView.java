/*
 * Builds a plate-entry keyboard in code: a white 完成 strip above a ten-column grid that shows
 * either the province adapter or the letter adapter. Each adapter reports the tapped key view. The
 * grid position of that view decides whether it is the delete key, and onKey then forwards either
 * a delete or the key's text to the single OnTextItemClickListener. setKeyboard swaps the grid's
 * adapter only when the kind of keyboard changes, and the constructor starts on letters.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.activity.adapter.CarNumKeyAdapter;
import com.lanlatro.epark.activity.adapter.KeyboardAdapter;

/**
 * 车牌键盘：省份简称键盘和字母数字键盘，上方一个“完成”键。
 * Keys come from CarNumKeyAdapter (provinces) and KeyboardAdapter (letters and digits); a tap
 * reports the key's text, the delete key or the close key to the listener.
 */
public class CarKeyboardView extends LinearLayout {

    /** 省份简称键盘 */
    public static final int TYPE_PROVINCE = 0;
    /** 字母数字键盘 */
    public static final int TYPE_LETTER = 1;

    private final GridView gridView;
    private final CarNumKeyAdapter provinceAdapter;
    private final KeyboardAdapter letterAdapter;
    /**
     * -1 matches neither type constant, so the first setKeyboard call from the constructor always
     * installs an adapter.
     */
    private int type = -1;
    private OnTextItemClickListener listener;

    public CarKeyboardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D2D5DB"));

        TextView close = new TextView(context);
        close.setText("完成");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        close.setTextColor(Color.parseColor("#1A8CFF"));
        close.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        close.setPadding(dp(16), dp(10), dp(16), dp(10));
        close.setBackgroundColor(Color.WHITE);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is only forwarded; the view does not hide itself, so the host decides
                // what closing means.
                if (listener != null) listener.onClose();
            }
        });
        addView(close, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        gridView = new GridView(context);
        gridView.setNumColumns(10);
        gridView.setHorizontalSpacing(dp(4));
        gridView.setVerticalSpacing(dp(6));
        gridView.setPadding(dp(4), dp(6), dp(4), dp(6));
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        provinceAdapter = new CarNumKeyAdapter(context);
        provinceAdapter.setListener(new CarNumKeyAdapter.OnKeyClickListener() {
            @Override
            public void onKeyClick(View v) {
                // The province adapter's last cell is its delete key.
                int position = gridView.getPositionForView(v);
                onKey(v, position == provinceAdapter.getCount() - 1);
            }
        });
        letterAdapter = new KeyboardAdapter(context);
        letterAdapter.setListener(new KeyboardAdapter.OnKeyClickListener() {
            @Override
            public void onKeyClick(View v) {
                int position = gridView.getPositionForView(v);
                // position >= 0 keeps getItem away from INVALID_POSITION for a view that is no
                // longer in the grid; the delete key is the item equal to the string key_delete.
                onKey(v, position >= 0 && "key_delete".equals(letterAdapter.getItem(position)));
            }
        });
        // The plate input starts with its province already filled in, so letters come first.
        setKeyboard(TYPE_LETTER);
    }

    /**
     * TYPE_PROVINCE shows the province keys; any other type shows letters and digits.
     */
    public void setKeyboard(int type) {
        // Any value other than TYPE_PROVINCE, for example 5 or -1, is folded into TYPE_LETTER.
        int newType = type == TYPE_PROVINCE ? TYPE_PROVINCE : TYPE_LETTER;
        // Returning early keeps the grid from setting the same adapter again, which would rebuild
        // its key views for nothing.
        if (newType == this.type) {
            return;
        }
        this.type = newType;
        gridView.setAdapter(newType == TYPE_PROVINCE ? provinceAdapter : letterAdapter);
    }

    public void setOnTextItemOnClickListener(OnTextItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A delete takes precedence; other keys send their displayed text, and a key view that is not
     * a TextView is dropped with no callback.
     */
    private void onKey(View v, boolean isDelete) {
        if (listener == null) {
            return;
        }
        if (isDelete) {
            listener.onDelete();
        } else if (v instanceof TextView) {
            listener.onTextClick(((TextView) v).getText().toString());
        }
    }

    /**
     * Converts dp to whole pixels for this screen, truncating; for example, 16 dp at density 2.0
     * gives 32.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * onTextClick receives a key's text, onClose the 完成 strip, and onDelete the delete key of
     * either keyboard.
     */
    public interface OnTextItemClickListener {
        void onTextClick(String text);

        void onClose();

        void onDelete();
    }
}
