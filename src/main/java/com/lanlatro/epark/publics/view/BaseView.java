/*
 * Contract every MVP view fulfils so presenters can drive user feedback without knowing the
 * screen. It covers loading display from LoadingView, short and long toasts, several
 * confirm-dialog variants that report through DialogHelper.ConfirmCallback, and the list-state
 * methods inherited from LoadView.
 */
package com.lanlatro.epark.publics.view;

import android.content.Context;

import com.ecar.ecarnetwork.view.LoadingView;
import com.lanlatro.epark.publics.helper.DialogHelper;

/**
 * 功    能：MVP 中 view 的基础接口：加载框、提示、确认框及列表的空/错误状态<br>
 * 项目名称：epark<br>
 * 加载框由请求的 NetworkTransformers 通过 LoadingView 调用。
 */
public interface BaseView extends LoadingView, LoadView {

    @Override
    void showLoading();

    @Override
    void hideLoading();

    void showToast(String msg);

    void showLongToast(String msg);

    /**
     * 确认框：object 为显示的内容，msg 为标题（可为空）；确定按钮回调 callback
     */
    void showConfirm(Object object, String msg, DialogHelper.ConfirmCallback callback, boolean isNeedCancel);

    /**
     * 两个按钮的确认框，按钮文字为空时用默认文字（确定、取消）
     */
    void showTwoButtonConfirm(Object object, DialogHelper.ConfirmCallback leftcallback, DialogHelper.ConfirmCallback rightcallback, boolean isNeedCancel, String leftString, String rightString);

    /**
     * 带标题（msg）的两个按钮确认框
     */
    void showDialogWithTwoCallbacks(Object responseData, String msg, DialogHelper.ConfirmCallback leftcallback, DialogHelper.ConfirmCallback rightcallback, boolean isNeedCancel, String leftString, String rightString);

    /**
     * 带标题的提示框，single 为 true 时只有确定按钮
     */
    void showDialogWithTitle(Object object, String title, String msg, DialogHelper.ConfirmCallback callback, boolean isNeedcancel, boolean single);

    /**
     * Receives a Context and the raw response string; what happens with them is left entirely to
     * the implementing view.
     */
    void handleResponse(Context context, String responseData);
}
