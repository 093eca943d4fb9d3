/*
 * A ProtocolDialog whose onClick first dismisses the dialog and then lets the inherited click
 * handling run.
 */
package com.lanlatro.epark.login.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.lanlatro.epark.login.dialog.ProtocolDialog;

/**
 * 隐私政策弹窗（huangdao）：即 ProtocolDialog，只是同意或不同意都先关闭弹窗，再通过回调告知选择；
 * 点击协议链接时把页面类型（userprotocol、privacypolicy）交给 onLinkClick，由页面打开。
 */
public class PrivacyDialogHd extends ProtocolDialog {

    public PrivacyDialogHd(@NonNull Context context, PrivacyCallbackHd callback) {
        super(context, callback);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog is already closed by the time the inherited handler
        // reacts to the click.
        dismiss();
        super.onClick(v);
    }

    /**
     * Adds nothing to ProtocolDialogListener; it gives this dialog its own callback type.
     */
    public interface PrivacyCallbackHd extends ProtocolDialogListener {
    }
}
