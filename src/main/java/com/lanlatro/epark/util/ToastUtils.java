/*
 * Shows short toasts and writes logcat lines tagged "Epark". When called off the main thread, show
 * posts the toast through a Handler bound to the main looper. It always uses the application
 * context, so a toast never holds an activity. debug writes only when AppBuildConfig.IS_DEBUG is
 * set, while log always writes.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lanlatro.epark.AppBuildConfig;
import com.lanlatro.epark.EparkApplication;

/**
 * 提示与日志工具。可在任意线程调用，提示总在主线程显示；没有 Context 的方法使用应用 Context。
 */
public class ToastUtils {

    private static final String TAG = "Epark";
    /**
     * Bound to the main looper no matter which thread first loads this class.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 用应用 Context 显示短提示；应用尚未创建或文字为空时不显示
     */
    public static void show(String message) {
        show(EparkApplication.getInstance(), message);
    }

    /**
     * 显示短提示；context 为 null 或文字为空时不显示
     */
    public static void show(Context context, final String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        // Comparing loopers tells whether the caller is on the main thread. Making a toast on a
        // thread without a looper throws.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 调试信息，只在调试包中输出日志
     */
    public static void debug(String message) {
        if (AppBuildConfig.IS_DEBUG) {
            // String.valueOf prints a null message as "null".
            Log.d(TAG, String.valueOf(message));
        }
    }

    /**
     * 输出日志
     */
    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
