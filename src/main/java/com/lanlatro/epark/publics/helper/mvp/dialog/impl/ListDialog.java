/*
 * Builds in code a full-width dialog pinned to the bottom: a hidden message row, then a divider
 * and a clickable row for each string. A click dismisses the dialog, then passes the listener the
 * tag stored by the latest show call and the row's index. The listener field is read at click
 * time, so it can be set before or after show.
 */
package com.lanlatro.epark.publics.helper.mvp.dialog.impl;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.publics.helper.mvp.contract.ItemSelectContract;

import java.util.List;

/**
 * 底部弹出的选项列表，可在选项上方显示一行提示
 */
public class ListDialog extends Dialog implements ItemSelectContract {
    private final TextView messageView;
    private OnItemClickListener listener;
    private Object tag;

    public ListDialog(Activity activity, List<String> items) {
        super(activity);
        // Must run before setContentView, as Android accepts window features only before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        // 14 dp in pixels, e.g. density 3.0 gives 42 px of padding on every side.
        int padding = (int) (14 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        messageView = new TextView(activity);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.GRAY);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setVisibility(View.GONE);
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The row index becomes the click position; an empty list leaves only the message row.
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView itemView = new TextView(activity);
            itemView.setText(items.get(i));
            itemView.setGravity(Gravity.CENTER);
            itemView.setTextColor(Color.BLACK);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(tag, position);
                    }
                }
            });
            View divider = new View(activity);
            divider.setBackgroundColor(Color.LTGRAY);
            // The divider sits above each row, so the first divider also separates the message
            // row; its height is one dp but at least 1 px, e.g. density 0.75 truncates to 0 and
            // Math.max raises it to 1.
            root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
            root.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // Replaces the default dialog window background with a transparent one, so only the
            // white root is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        show(null);
    }

    @Override
    public void show(Object tag) {
        this.tag = tag;
        super.show();
    }

    @Override
    public void setMessage(String message) {
        messageView.setText(message);
        // TextUtils.isEmpty hides the row for both null and an empty string.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
