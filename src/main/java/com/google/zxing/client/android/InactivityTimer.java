/*
 * Finishes the activity after five minutes without scanning activity. onResume arms the timer,
 * each onActivity call restarts the countdown, and onPause or shutdown cancels it, all through one
 * main-thread Handler.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码页长时间（5 分钟）没有扫到任何结果时关闭页面，避免相机一直开着耗电
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            // Checked again when the task runs, so a task that was not removed in time does
            // nothing once the timer is paused or the activity is already finishing.
            if (running && !activity.isFinishing()) {
                activity.finish();
            }
        }
    };

    public InactivityTimer(Activity activity) {
        this.activity = activity;
    }

    /**
     * 有扫码活动，重新计时
     */
    public synchronized void onActivity() {
        // Removing first keeps at most one pending finish, so calling onActivity every minute
        // pushes the finish to five minutes after the last call.
        handler.removeCallbacks(finishTask);
        if (running) {
            handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
        }
    }

    public synchronized void onResume() {
        running = true;
        onActivity();
    }

    public synchronized void onPause() {
        running = false;
        handler.removeCallbacks(finishTask);
    }

    public void shutdown() {
        onPause();
    }
}
