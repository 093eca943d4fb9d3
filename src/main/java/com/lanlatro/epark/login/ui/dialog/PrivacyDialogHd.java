package com.lanlatro.epark.login.ui.dialog;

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

/**
 * 隐私政策弹窗（huangdao）。同意或不同意都先关闭弹窗，再通过回调告知选择；
 * 点击协议链接时把页面类型（userprotocol、privacypolicy）交给 onLinkClick，由页面打开。
 */
public class PrivacyDialogHd extends Dialog implements View.OnClickListener {
    private PrivacyCallbackHd callback;

    public PrivacyDialogHd(@NonNull Context context, PrivacyCallbackHd callback) {
        super(context, R.style.CustomProgressDialog);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_protocol);
        findViewById(R.id.protocol_ok).setOnClickListener(this);
        findViewById(R.id.protocol_cancel).setOnClickListener(this);
        // 必须做出选择：返回键和点击外部都不能关闭
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView content = (TextView) findViewById(R.id.protocol_content);
        String appName = content.getResources().getString(R.string.app_name);
        String userProtocol = content.getResources().getString(R.string.park_user_protocol);
        String privacyPolicy = content.getResources().getString(R.string.park_privacy_policy);
        String text = "欢迎使用" + appName + "！我们非常重视您的个人信息和隐私保护。在您使用服务前，请仔细阅读"
                + userProtocol + "和" + privacyPolicy + "。\n为了向您提供停车、缴费和附近车位查询等服务，"
                + "我们会在您同意后收集必要的设备信息和位置信息，并申请存储、位置等权限，您可以在系统设置中关闭。"
                + "\n点击“同意”即表示您已阅读并同意上述条款；点击“不同意”将退出应用。";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int userIndex = text.indexOf(userProtocol);
        builder.setSpan(new LinkSpan("userprotocol"), userIndex, userIndex + userProtocol.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyIndex = text.indexOf(privacyPolicy);
        builder.setSpan(new LinkSpan("privacypolicy"), privacyIndex, privacyIndex + privacyPolicy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(builder);
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 宽度为屏幕的 80%
            layoutParams.width = (int) (display.getWidth() * 0.8f);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.protocol_ok:
                choose(true);
                break;
            case R.id.protocol_cancel:
                choose(false);
                break;
        }
    }

    private void choose(boolean agreed) {
        dismiss();
        if (callback != null) {
            callback.onAgreeChoice(agreed);
        }
    }

    private class LinkSpan extends ClickableSpan {
        private final String type;

        private LinkSpan(String type) {
            this.type = type;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // 只改颜色，不加下划线
            ds.setColor(getContext().getResources().getColor(R.color.text_theme_01));
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (callback != null) {
                callback.onLinkClick(type);
            }
        }
    }

    public interface PrivacyCallbackHd {
        /**
         * @param agreed true 同意，false 不同意
         */
        void onAgreeChoice(boolean agreed);

        /**
         * @param link 点击的协议页面类型：userprotocol 或 privacypolicy
         */
        void onLinkClick(String link);
    }
}
