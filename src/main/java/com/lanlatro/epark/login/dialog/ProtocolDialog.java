/*
 * Shows a consent dialog whose text holds two tappable links, the user protocol and the privacy
 * policy, both taken from string resources. onCreate builds the text and marks each link with a
 * LinkSpan carrying a fixed key. Tapping a link passes that key to the listener's onLinkClick, and
 * the two buttons report onAgreeChoice with true or false. The click handlers never dismiss the
 * dialog, so the listener decides when to close it, for example through dismissIfShowing. show
 * widens the window to 80% of the display width.
 */
package com.lanlatro.epark.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanlatro.epark.pub.huangdao.R;

public class ProtocolDialog extends Dialog implements View.OnClickListener {
    private ProtocolDialogListener listener;

    public ProtocolDialog(@NonNull Context context, ProtocolDialogListener listener) {
        super(context, R.style.CustomProgressDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_protocol);

        // The null checks let a layout without one of these buttons still open without a crash.
        View ok = findViewById(R.id.protocol_ok);
        if (ok != null) {
            ok.setOnClickListener(this);
        }
        View cancel = findViewById(R.id.protocol_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(this);
        }
        // Neither the back key nor a touch outside closes the dialog, so the user has to answer
        // through the buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView content = (TextView) findViewById(R.id.protocol_content);
        String tipUseProtocol = content.getResources().getString(R.string.park_user_protocol);
        String tipPrivacyPolicy = content.getResources().getString(R.string.park_privacy_policy);
        String text = "请您务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，我们需要收集您的设备信息、操作日志等个人信息。您可以在“我的”中查看、变更、删除个人信息。\n您可阅读"
                + tipUseProtocol + "和" + tipPrivacyPolicy + "了解详细信息。如您同意，请点击“同意”开始接受我们的服务。";
        // Both strings are concatenated into text, so indexOf finds them and setSpan gets valid
        // ranges; each index is the first occurrence in text.
        int indexUseProtocol = text.indexOf(tipUseProtocol);
        int indexPrivacyPolicy = text.indexOf(tipPrivacyPolicy);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        // The span covers exactly the resource text: a start of 40 and a length of 6 give [40,
        // 46). EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        spannableString.setSpan(new LinkSpan("userprotocol"), indexUseProtocol,
                indexUseProtocol + tipUseProtocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new LinkSpan("privacypolicy"), indexPrivacyPolicy,
                indexPrivacyPolicy + tipPrivacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to ClickableSpan.onClick.
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // This runs after super.show so the window attributes exist. For example, a 1080 px
            // display gives a width of 864 px.
            layoutParams.width = (int) (display.getWidth() * 0.8f);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Other ids are ignored, and a null listener makes both buttons do nothing.
        switch (v.getId()) {
            case R.id.protocol_ok:
                if (listener != null) {
                    listener.onAgreeChoice(true);
                }
                break;
            case R.id.protocol_cancel:
                if (listener != null) {
                    listener.onAgreeChoice(false);
                }
                break;
        }
    }

    /**
     * The span carries a key rather than a loaded address; the listener decides what each key
     * opens.
     */
    private class LinkSpan extends ClickableSpan {
        private String url;

        private LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Only the colour is set, and super is not called, so the default underline and link
            // colour are left out.
            ds.setColor(getContext().getResources().getColor(R.color.text_theme_01));
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (listener != null) {
                listener.onLinkClick(url);
            }
        }
    }

    /**
     * Receives link taps as the span's key and the agree or decline answer from the buttons.
     */
    public interface ProtocolDialogListener {
        void onLinkClick(String url);

        void onAgreeChoice(boolean choice);
    }
}
