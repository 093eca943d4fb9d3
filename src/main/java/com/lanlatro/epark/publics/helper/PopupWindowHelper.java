/*
 * Owns one full-width, wrap-content PopupWindow for a single activity and dims that activity's
 * window while the popup is shown. show swaps in the content view, chooses bottom placement or a
 * drop-down from the anchor height, then sets the window alpha. The dismiss listener registered in
 * the constructor puts the alpha back to 1 whenever the popup closes.
 */
package com.lanlatro.epark.publics.helper;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出窗口：显示时可把页面背景调暗，关闭时恢复
 */
public class PopupWindowHelper {
    private final Activity activity;
    private final PopupWindow popupWindow;

    public PopupWindowHelper(Activity activity) {
        this.activity = activity;
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * @param focusable         窗口能否获取焦点
     * @param outsideTouchable  点击窗口外部是否关闭
     */
    public void setTouchable(boolean focusable, boolean outsideTouchable) {
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(outsideTouchable);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        popupWindow.setBackgroundDrawable(drawable);
    }

    public void setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * 显示窗口：锚点占页面一半以上高度时（如整个根布局）显示在页面底部，否则显示在锚点下方
     *
     * @param content 窗口内容
     * @param anchor  锚点
     * @param bgAlpha 页面背景透明度，1 为不变暗
     */
    public void show(View content, View anchor, float bgAlpha) {
        if (activity.isFinishing()) {
            return;
        }
        // A view can have only one parent, so it is detached first; this lets the same content
        // view be shown again.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        popupWindow.setContentView(content);
        View root = anchor.getRootView();
        // Example: a root 1920 px tall and an anchor of 1000 px gives 2000 > 1920, so the popup
        // sits at the bottom; an anchor of 960 px gives exactly 1920, not greater, so it drops
        // down below the anchor.
        if (root != null && anchor.getHeight() * 2 > root.getHeight()) {
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.showAsDropDown(anchor);
        }
        setBackgroundAlpha(bgAlpha);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Skips setAttributes when the window alpha already matches.
        if (lp.alpha != alpha) {
            lp.alpha = alpha;
            activity.getWindow().setAttributes(lp);
        }
    }
}
