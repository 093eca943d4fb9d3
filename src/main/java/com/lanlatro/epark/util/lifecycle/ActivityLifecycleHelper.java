/*
 * One shared instance tracks pauses and resumes across all activities. onPause stores the
 * application context and the elapsed time; the next onResume compares against that mark and then
 * clears it. Activities must call onPause before onResume for the check to apply. A resume with no
 * pending pause only resets the mark.
 */
package com.lanlatro.epark.util.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.lanlatro.epark.util.analytics.event.EventTracker;

/**
 * 前后台切换埋点。页面 onPause 后超过 BACKGROUND_MILLIS 才有页面 onResume，
 * 视为应用从后台回到前台，记录一次 "App_foreground" 事件。
 */
public class ActivityLifecycleHelper {

    /**
     * 暂停超过该时长（毫秒）算作进入过后台；页面之间跳转不会超过它
     */
    private static final long BACKGROUND_MILLIS = 30 * 1000L;

    private static final ActivityLifecycleHelper INSTANCE = new ActivityLifecycleHelper();

    private Context appContext;
    /**
     * -1 means no pause is pending. elapsedRealtime is never negative and keeps counting in deep
     * sleep, so wall-clock changes do not affect the check.
     */
    private long pausedAt = -1;

    private ActivityLifecycleHelper() {
    }

    public static ActivityLifecycleHelper getInstance() {
        return INSTANCE;
    }

    public void onResume() {
        if (pausedAt >= 0 && appContext != null
                && SystemClock.elapsedRealtime() - pausedAt > BACKGROUND_MILLIS) {
            EventTracker.onEvent(appContext, "App_foreground");
        }
        // Cleared after every resume, so one pause yields at most one event, and a quick switch
        // between activities leaves nothing pending.
        pausedAt = -1;
    }

    public void onPause(Activity activity) {
        // Keeps the application context rather than the activity, so the singleton never holds a
        // finished activity.
        appContext = activity.getApplicationContext();
        pausedAt = SystemClock.elapsedRealtime();
    }
}
