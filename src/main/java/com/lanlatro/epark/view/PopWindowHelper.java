package com.lanlatro.epark.view;

import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

/**
 * 弹出框辅助类：包着一个 PopupWindow，内容、宽高由调用方给出。
 * The host window is kept so a popup without a parent view can still be anchored to it.
 */
public class PopWindowHelper {

    private final Window window;
    private final PopupWindow popupWindow;

    public PopWindowHelper(Window window, View content, int width, int height) {
        this.window = window;
        this.popupWindow = new PopupWindow(content, width, height);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setFocusable(boolean focusable) {
        popupWindow.setFocusable(focusable);
    }

    public void setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
    }

    /**
     * Shows the popup at gravity and offset within parent's window; a null parent means the
     * host window.
     */
    public void showAt(View parent, int gravity, int x, int y) {
        View anchor = parent != null ? parent : window.getDecorView();
        popupWindow.showAtLocation(anchor, gravity, x, y);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
