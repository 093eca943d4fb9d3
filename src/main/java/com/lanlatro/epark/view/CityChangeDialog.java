/*
 * Builds a dialog with no title in code: a rounded white panel with a centred message, a thin
 * rule, and a row of two equal buttons split by a one-pixel divider. The setters change the
 * message, the button labels and the button actions. A null action falls back to the shared
 * listener that only dismisses the dialog.
 */
package com.lanlatro.epark.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 城市切换提示框：一段提示和“取消”“确定”两个按钮。
 * The views exist from the constructor on, so the setters work before or after show().
 */
public class CityChangeDialog extends Dialog {

    private final TextView messageView;
    private final TextView cancelView;
    private final TextView confirmView;

    public CityChangeDialog(Context context) {
        super(context);
        // Window features have to be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(dp(20), dp(28), dp(20), dp(28));
        root.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // Height 1 is in raw pixels, not dp, so the rule stays one pixel thin on every density.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = createButton(context, "取消", Color.parseColor("#666666"));
        confirmView = createButton(context, "确定", Color.parseColor("#1A8CFF"));
        // Width 0 with weight 1 on both buttons splits the space left after the 1 px divider
        // equally between them.
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, dp(48), 1));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // The panel is four fifths of the screen width, for example 1080 * 4 / 5 = 864 px;
        // multiplying first keeps the integer division from losing the fraction early.
        setContentView(root, new LinearLayout.LayoutParams(
                context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            // A transparent window background lets the panel's rounded corners show instead of the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Without a listener both buttons just close the dialog.
        cancelView.setOnClickListener(dismissClick);
        confirmView.setOnClickListener(dismissClick);
    }

    /**
     * The single fallback action for both buttons and for null listeners passed to the setters.
     */
    private final View.OnClickListener dismissClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener != null ? listener : dismissClick);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener != null ? listener : dismissClick);
    }

    private int dp(float value) {
        // Converts dp to whole pixels with the dialog context's display metrics, truncating.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
