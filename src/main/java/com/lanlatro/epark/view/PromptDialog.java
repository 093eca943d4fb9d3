/*
 * Inflates prompt_dialog on the first show and wires its buttons then: cancel always dismisses,
 * and confirm uses the stored listener or dismisses. Text and a confirm listener given before
 * creation are kept in fields and applied in onCreate. After creation, tracked by created, the
 * setters update the views directly.
 */
package com.lanlatro.epark.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanlatro.epark.pub.huangdao.R;

/**
 * 通用提示框：提示文字（prompt_text）、取消（prompt_cal）和确定（prompt_sub）。
 * The content view is created on the first show(), so callers look the buttons up after it.
 * Without other listeners both buttons close the dialog.
 */
public class PromptDialog extends Dialog {

    private View.OnClickListener confirmListener;
    private String promptText;
    private boolean created;

    public PromptDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features must be set before content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.prompt_dialog);
        created = true;
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        findViewById(R.id.prompt_cal).setOnClickListener(close);
        findViewById(R.id.prompt_sub).setOnClickListener(confirmListener != null ? confirmListener : close);
        if (promptText != null) {
            ((TextView) findViewById(R.id.prompt_text)).setText(promptText);
        }
    }

    /**
     * Sets what the confirm button (prompt_sub) does.
     */
    public void setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        if (created) {
            // After creation, a null listener is set as given, so confirm then does nothing
            // instead of falling back to dismiss as in onCreate.
            findViewById(R.id.prompt_sub).setOnClickListener(listener);
        }
    }

    public void setPromptText(String text) {
        this.promptText = text;
        if (created) {
            ((TextView) findViewById(R.id.prompt_text)).setText(text);
        }
    }
}
