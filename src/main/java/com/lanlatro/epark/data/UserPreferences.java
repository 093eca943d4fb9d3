/*
 * Static helpers over one private SharedPreferences file, holding the push switch and the auto-pay
 * status. Every call looks the file up again through the application context. Writes use apply,
 * which updates memory at once and saves to disk in the background.
 */
package com.lanlatro.epark.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户设置（推送开关、无感支付状态），保存在本地
 */
public final class UserPreferences {

    private static final String PREFS_NAME = "user_preferences";
    private static final String KEY_PUSH_ENABLED = "push_enabled";
    private static final String KEY_AUTO_PAY = "auto_pay_status";

    private UserPreferences() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 是否接收推送，默认开启
     */
    public static boolean isPushEnabled(Context context) {
        return prefs(context).getBoolean(KEY_PUSH_ENABLED, true);
    }

    public static void setPushEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_PUSH_ENABLED, enabled).apply();
    }

    /**
     * 无感支付状态：1 开启，2 关闭，0 尚未获取
     */
    public static int getAutoPayStatus(Context context) {
        // Returns 0 until a status has been stored.
        return prefs(context).getInt(KEY_AUTO_PAY, 0);
    }

    public static void setAutoPayStatus(Context context, int status) {
        prefs(context).edit().putInt(KEY_AUTO_PAY, status).apply();
    }
}
