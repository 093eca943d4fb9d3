/*
 * Builds its whole layout in code in the constructor, so the dialog is ready to show as soon as it
 * is created.
 */
package com.lanlatro.epark.publics.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加文字，点击外部不关闭
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels. At density 2.0 this gives 32 px, which becomes 64 px left and right, 32
        // px top and bottom, and 16 px above the text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding * 2, padding, padding * 2, padding);
        root.setBackgroundColor(Color.parseColor("#CC333333"));
        root.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, padding / 2, 0, 0);
        root.addView(text);
        setContentView(root);
        if (getWindow() != null) {
            // Clears the default window frame so only the translucent dark layout shows. Back
            // still cancels, since cancelability is left at the Dialog default.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }
}
