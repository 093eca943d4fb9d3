/*
 * Static helpers that start an activity of a given class through an explicit Intent, either
 * plainly or for a result, copying any given extras into the Intent first.
 */
package com.lanlatro.epark.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转工具
 */
public class ActivityUtil {

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * 带参数跳转并等待结果，extras 可为 null
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
