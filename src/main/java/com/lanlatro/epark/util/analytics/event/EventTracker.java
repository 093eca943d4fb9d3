/*
 * Keeps the current user id in a static field, set by setUserId and cleared by reset. The exit and
 * event log lines include that id. onEvent ignores a null context or an empty event id before
 * calling MobclickAgent. onEventValue applies the same guard and writes a log line.
 */
package com.lanlatro.epark.util.analytics.event;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * 数据统计（埋点）入口，事件交给统计 SDK（MobclickAgent），其余只记日志
 */
public final class EventTracker {

    private static final String TAG = "EventTracker";

    /**
     * 当前上报的用户ID，未登录或重置后为 null
     */
    private static String userId;

    private EventTracker() {
    }

    /**
     * 初始化数据统计
     */
    public static void init(Context context) {
        Log.d(TAG, "init " + (context != null ? context.getPackageName() : ""));
    }

    /**
     * 退出应用
     */
    public static void onExit(Context context) {
        Log.d(TAG, "exit, user " + userId);
    }

    /**
     * 上报用户ID，空值表示匿名
     */
    public static void setUserId(String id) {
        // An empty string is stored as null, so "" and null both mean anonymous.
        userId = TextUtils.isEmpty(id) ? null : id;
        Log.d(TAG, "user " + userId);
    }

    /**
     * 退出登录或注销后重置用户
     */
    public static void reset() {
        userId = null;
        Log.d(TAG, "reset");
    }

    /**
     * 事件计数
     */
    public static void onEvent(Context context, String eventId) {
        if (context == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        // Thanks to the guard above, the SDK never receives a null context or an empty event id.
        MobclickAgent.onEvent(context, eventId);
        Log.d(TAG, "event " + eventId + ", user " + userId);
    }

    /**
     * 带数值（时长/次数）的事件
     */
    public static void onEventValue(Context context, String eventId, int value) {
        if (context == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        // value appears only in this log line.
        Log.d(TAG, "event " + eventId + " = " + value + ", user " + userId);
    }

    /**
     * 页面开始（Activity 或 Fragment 的 onResume）
     */
    public static void onPageStart(Object page, String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    /**
     * 页面结束（Activity 或 Fragment 的 onPause）
     */
    public static void onPageEnd(Object page, String pageName) {
        Log.d(TAG, "page end " + pageName);
    }
}
