/*
 * Manages the dialogs of one activity. These are a shared loading dialog counted across
 * overlapping requests, one alert at a time built by the private show method, and an optional
 * share dialog set from outside. Every public prompt method goes through show, which closes the
 * current alert, builds an AlertDialog, shows it, and only then attaches the button handlers. Each
 * instance registers itself in a static list of weak references, so dismissAll(Context) can close
 * every helper tied to one activity without keeping helpers alive. Nothing opens while the
 * activity is null or finishing.
 */
package com.lanlatro.epark.publics.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lanlatro.epark.publics.view.dialog.LoadingDialog;
import com.lanlatro.epark.view.dialog.PromoShareDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 功    能：页面的对话框管理：加载框、确认框、提示框<br>
 * 项目名称：epark<br>
 * 每个页面一个实例，页面销毁时 dismissAll 关闭它打开的所有对话框。
 */
public class DialogHelper {

    /**
     * 对话框按钮回调
     */
    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * 所有实例，供 dismissAll(Context) 按页面关闭对话框
     */
    private static final List<WeakReference<DialogHelper>> helpers = new ArrayList<>();

    /**
     * dismissAll(Context) matches helpers to a page by comparing this reference by identity.
     */
    private final Activity activity;
    /**
     * Created on the first showLoading and reused after that.
     */
    private LoadingDialog loadingDialog;
    /**
     * 同时进行的加载请求数，全部结束才关闭加载框
     */
    private int loadingCount;
    /**
     * The most recent alert; each show closes it and then replaces it.
     */
    private Dialog dialog;
    private PromoShareDialog shareDialog;

    /**
     * Entries are never removed here; dead references are pruned only when dismissAll(Context)
     * walks the list.
     */
    public DialogHelper(Activity activity) {
        this.activity = activity;
        synchronized (helpers) {
            helpers.add(new WeakReference<>(this));
        }
    }

    private boolean isHostAlive() {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Counts only while the host is alive; for example, two showLoading calls followed by one
     * hideLoading keep the dialog open, and the second hideLoading closes it.
     */
    public void showLoading() {
        if (!isHostAlive()) {
            return;
        }
        loadingCount++;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        // A second concurrent request does not show the dialog again.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // The count never goes below zero, so extra hideLoading calls are harmless.
        if (loadingCount > 0) {
            loadingCount--;
        }
        if (loadingCount == 0 && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 确认框：content 为内容，title 为标题（空则不显示），确定执行 callback，取消只关闭
     */
    public void showConfirm(Object content, String title, ConfirmCallback callback, boolean isNeedCancel) {
        // The right button has text but no callback, so it only closes the dialog.
        show(title, content, callback, null, isNeedCancel, "确定", "取消", false, false, false);
    }

    public void showTwoButtonConfirm(Object content, ConfirmCallback leftcallback, ConfirmCallback rightcallback, boolean isNeedCancel, String leftString, String rightString) {
        show(null, content, leftcallback, rightcallback, isNeedCancel, leftString, rightString, false, false, false);
    }

    public void showDialogWithTwoCallbacks(Object content, String title, ConfirmCallback leftcallback, ConfirmCallback rightcallback, boolean isNeedCancel, String leftString, String rightString) {
        show(title, content, leftcallback, rightcallback, isNeedCancel, leftString, rightString, false, false, false);
    }

    /**
     * 带标题的提示框，single 为 true 时只有一个确定按钮
     */
    public void showDialogWithTitle(Object object, String title, String msg, ConfirmCallback callback, boolean isNeedcancel, boolean single) {
        Object content = TextUtils.isEmpty(msg) ? object : msg;
        // When single is true the right text is empty and there is no right callback, so only the
        // left button appears.
        show(title, content, callback, null, isNeedcancel, "确定", single ? "" : "取消", false, false, false);
    }

    /**
     * 提示框
     *
     * @param msg                  内容
     * @param leftCallback         左按钮回调
     * @param rightCallback        右按钮回调
     * @param isNeedCancel         返回键能否关闭
     * @param leftText             左按钮文字，为空且有回调时为"确定"
     * @param rightText            右按钮文字，为空且有回调时为"取消"；文字和回调都没有时不显示
     * @param isHtml               内容按 html 显示
     * @param keepOnClick          点击按钮后不关闭对话框
     * @param cancelOnTouchOutside 点击外部关闭
     */
    public void showDialog(String msg, ConfirmCallback leftCallback, ConfirmCallback rightCallback, boolean isNeedCancel,
                           String leftText, String rightText, boolean isHtml, boolean keepOnClick, boolean cancelOnTouchOutside) {
        show(null, msg, leftCallback, rightCallback, isNeedCancel, leftText, rightText, isHtml, keepOnClick, cancelOnTouchOutside);
    }

    private void show(String title, Object content, final ConfirmCallback leftCallback, final ConfirmCallback rightCallback,
                      boolean isNeedCancel, String leftText, String rightText,
                      boolean isHtml, final boolean keepOnClick, boolean cancelOnTouchOutside) {
        if (!isHostAlive()) {
            return;
        }
        // Closing the previous alert first keeps at most one alert per helper.
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        CharSequence message;
        // Null content shows an empty message; with isHtml, any other content is turned into a
        // string with toString and parsed as HTML.
        if (content == null) {
            message = "";
        } else if (isHtml) {
            message = Html.fromHtml(content.toString());
        } else if (content instanceof CharSequence) {
            message = (CharSequence) content;
        } else {
            message = content.toString();
        }
        builder.setMessage(message);
        // A button appears if it has either a callback or text, and the default labels fill in
        // when only a callback is given.
        boolean hasLeft = leftCallback != null || !TextUtils.isEmpty(leftText);
        boolean hasRight = rightCallback != null || !TextUtils.isEmpty(rightText);
        if (hasLeft) {
            // No listener is given here because the real one is attached after show.
            builder.setPositiveButton(TextUtils.isEmpty(leftText) ? "确定" : leftText, null);
        }
        if (hasRight) {
            builder.setNegativeButton(TextUtils.isEmpty(rightText) ? "取消" : rightText, null);
        }
        final AlertDialog alert = builder.create();
        alert.setCancelable(isNeedCancel);
        alert.setCanceledOnTouchOutside(cancelOnTouchOutside);
        // Must come before bindButton, because getButton returns null until the dialog is shown.
        alert.show();
        bindButton(alert, DialogInterface.BUTTON_POSITIVE, leftCallback, keepOnClick);
        bindButton(alert, DialogInterface.BUTTON_NEGATIVE, rightCallback, keepOnClick);
        dialog = alert;
    }

    private void bindButton(final AlertDialog alert, int which, final ConfirmCallback callback, final boolean keepOnClick) {
        Button button = alert.getButton(which);
        if (button == null) {
            return;
        }
        // Setting the button's own listener replaces AlertDialog's automatic dismiss, which is
        // what lets keepOnClick hold the dialog open.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!keepOnClick) {
                    alert.dismiss();
                }
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }

    /**
     * 权限被永久拒绝时，提示去系统设置中开启
     */
    public void showPermissionSettingDialog(final Activity host) {
        // host may differ from the helper's activity; it supplies the package name and starts the
        // settings screen, and back or an outside tap closes the dialog.
        show("权限申请", "定位权限已被拒绝，请在系统设置中开启", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", host.getPackageName(), null));
                host.startActivity(intent);
            }
        }, null, true, "去设置", "取消", false, false, true);
    }

    /**
     * 显示接口返回的内容
     */
    public void handleResponse(String responseData) {
        // No toast appears when the host is finishing or the text is empty.
        if (isHostAlive() && !TextUtils.isEmpty(responseData)) {
            Toast.makeText(activity, responseData, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 最近一次显示的提示框
     */
    public Dialog getDialog() {
        // Can still return an alert that a button click closed, because clicks do not clear this
        // field; it is null after dismiss.
        return dialog;
    }

    public PromoShareDialog getShareDialog() {
        return shareDialog;
    }

    public void setShareDialog(PromoShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    /**
     * 关闭当前提示框
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * 关闭本实例打开的所有对话框（加载框、提示框、分享框）
     */
    public void dismissAll() {
        // Resetting the count makes the next showLoading start again from one.
        loadingCount = 0;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        dismiss();
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * 关闭某个页面上所有 DialogHelper 打开的对话框
     */
    public static void dismissAll(Context context) {
        // Helpers are gathered under the lock and closed after it is released, so the lock is not
        // held while dialogs close.
        List<DialogHelper> targets = new ArrayList<>();
        synchronized (helpers) {
            Iterator<WeakReference<DialogHelper>> it = helpers.iterator();
            while (it.hasNext()) {
                DialogHelper helper = it.next().get();
                // A helper that has been collected is removed from the registry during the walk.
                if (helper == null) {
                    it.remove();
                } else if (helper.activity == context) {
                    targets.add(helper);
                }
            }
        }
        for (DialogHelper helper : targets) {
            helper.dismissAll();
        }
    }
}
