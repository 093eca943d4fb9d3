/*
 * Shows a row of single-character text boxes and keeps them acting like one input.
 * setGroParkNumType builds the boxes, setGroCharLoc picks which borders are drawn in the highlight
 * colour, and setTextStr fills them from a string. Each box's watcher sends user edits to
 * onBoxChanged, which uppercases them, spreads extra characters into the following boxes, moves
 * focus on and reports the joined text to the listener. The shared updating flag silences the
 * watchers while the class writes into the boxes itself, so its own setText calls do not loop
 * back. Until setGroParkNumType runs there are no boxes, so filling does nothing and getTextStr
 * returns an empty string.
 */
package com.lanlatro.epark.trinity.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanlatro.epark.view.SimpleTextWatcher;

import java.util.Arrays;

/**
 * 分格输入框（泊位号等）：一格一个字符，输入后跳到下一格，删除空格时回到上一格。
 * Text typed or pasted into a box spills over into the following boxes. Positions given to
 * setGroCharLoc are drawn in the highlight colour. Every change reports the whole content.
 */
public class GroupEditTextViewNew extends LinearLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_MARKED = Color.parseColor("#2DB84C");

    private EditText[] boxes = new EditText[0];
    /**
     * Positions to highlight; paintBoxes tests each box index against them, and values outside the
     * box range never match.
     */
    private Integer[] charLocs = new Integer[0];
    /**
     * True while this class itself writes into boxes. The watcher then skips onBoxChanged, which
     * would otherwise re-enter itself through its own setText calls and report half-finished
     * content.
     */
    private boolean updating;
    private OnInputFinishListener inputFinishListener;

    public GroupEditTextViewNew(Context context) {
        this(context, null);
    }

    public GroupEditTextViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnInputFinishListener(OnInputFinishListener listener) {
        this.inputFinishListener = listener;
    }

    /**
     * Rebuilds the row with count boxes; the text typed so far is dropped.
     */
    public GroupEditTextViewNew setGroParkNumType(int count) {
        removeAllViews();
        // A negative count gives zero boxes instead of an array-size exception.
        boxes = new EditText[Math.max(0, count)];
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = createBox(i);
            // Zero width with weight 1 splits the row width evenly among the boxes.
            LayoutParams params = new LayoutParams(0, dp(44), 1);
            params.leftMargin = params.rightMargin = dp(2);
            addView(boxes[i], params);
        }
        // Highlight positions set earlier are kept, so they also apply to the rebuilt boxes.
        paintBoxes();
        return this;
    }

    /**
     * Marks the positions drawn in the highlight colour.
     */
    public void setGroCharLoc(Integer[] locations) {
        charLocs = locations != null ? locations : new Integer[0];
        paintBoxes();
    }

    /**
     * Fills the boxes from text; enable decides whether they can still be edited.
     */
    public void setTextStr(String text, boolean enable) {
        // Suppresses the watchers, so filling neither moves focus nor calls the listener.
        updating = true;
        for (int i = 0; i < boxes.length; i++) {
            // One character per box: "AB1" into five boxes gives A, B, 1 and two empty boxes.
            // Characters past the last box are dropped, and null empties every box. The text is
            // not uppercased here.
            boxes[i].setText(text != null && i < text.length() ? String.valueOf(text.charAt(i)) : "");
            boxes[i].setEnabled(enable);
            boxes[i].setFocusable(enable);
            boxes[i].setFocusableInTouchMode(enable);
        }
        updating = false;
    }

    public String getTextStr() {
        StringBuilder builder = new StringBuilder();
        for (EditText box : boxes) {
            // Empty boxes add nothing, so A, empty, C reads as "AC", and the result may be shorter
            // than the box count.
            builder.append(box.getText());
        }
        return builder.toString();
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        for (EditText box : boxes) {
            box.clearFocus();
        }
    }

    private EditText createBox(final int index) {
        final EditText box = new EditText(getContext());
        box.setGravity(Gravity.CENTER);
        box.setPadding(0, 0, 0, 0);
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The flag only asks the keyboard for capitals; onBoxChanged uppercases whatever actually
        // arrives.
        box.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        box.setSingleLine(true);
        box.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (updating) return;
                onBoxChanged(index, s.toString());
            }
        });
        box.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete in an empty box clears and moves to the one before.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.length() == 0 && index > 0) {
                    // With updating false, this setText triggers the previous box's watcher.
                    // onBoxChanged then runs for that box with empty text, keeps focus there and
                    // reports the shortened content. Returning true consumes the key.
                    boxes[index - 1].setText("");
                    boxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            }
        });
        return box;
    }

    private void onBoxChanged(int index, String text) {
        updating = true;
        String upper = text.toUpperCase();
        int next = index;
        // Example with six boxes: typing B into box 2, which holds A, gives "AB". Box 2 keeps A,
        // box 3 gets B, next is 3 and focus goes to box 4. Pasting "ABCDEFG" into box 4 fills
        // boxes 4 and 5 and drops the rest.
        if (upper.length() > 1) {
            // Longer text (typed into a full box, or pasted) flows into the following boxes.
            for (int i = 0; i < upper.length() && index + i < boxes.length; i++) {
                boxes[index + i].setText(String.valueOf(upper.charAt(i)));
                next = index + i;
            }
        } else if (!upper.equals(text)) {
            boxes[index].setText(upper);
        }
        // Cleared before focusing and reporting, so later user edits reach onBoxChanged again.
        updating = false;
        // After non-empty input, focus moves one box past the last one written, or stays on the
        // last box. After a deletion it stays where it is.
        EditText focus = upper.length() > 0 && next < boxes.length - 1 ? boxes[next + 1] : boxes[next];
        focus.requestFocus();
        // Putting the cursor at the end makes the next keystroke append, which produces the
        // two-character text that the spill branch handles.
        focus.setSelection(focus.length());
        if (inputFinishListener != null) {
            // Called after every user edit, deletions included, not only when every box is full.
            inputFinishListener.onInputFinish(getTextStr());
        }
    }

    private void paintBoxes() {
        for (int i = 0; i < boxes.length; i++) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(3));
            // contains autoboxes i and compares with equals, so Integer positions match by value.
            // The stroke width is one raw pixel.
            bg.setStroke(1, Arrays.asList(charLocs).contains(i) ? COLOR_MARKED : COLOR_NORMAL);
            boxes[i].setBackground(bg);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnInputFinishListener {
        /** The whole content after every change. */
        void onInputFinish(String content);
    }
}
