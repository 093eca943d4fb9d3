/*
 * Singleton uncaught-exception handler. init stores the application context and the default
 * handler in place at that time, but does not register this handler itself. On a crash it logs the
 * exception, writes version, device, thread and stack trace to a timestamped file under
 * files/crash, then hands the exception to the saved handler. Failures while saving are caught, so
 * the handoff still happens.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lanlatro.epark.AppBuildConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃信息写入应用目录下的 crash 文件夹，再交给原来的处理器（系统的处理器会结束进程）
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 记下当前的默认处理器，崩溃记录完成后交给它
     */
    public void init(Context context) {
        // The application context keeps the singleton from holding an Activity alive.
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // If init runs again after this handler is installed, the earlier saved handler is kept,
        // so the handoff never calls back into this handler.
        if (current != this) {
            defaultHandler = current;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            saveCrashInfo(thread, ex);
        } catch (Throwable e) {
            Log.e(TAG, "保存崩溃信息失败", e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // 没有原处理器时与 Java 默认行为相同：只打印异常，结束出错的线程
            ex.printStackTrace();
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) throws IOException {
        Log.e(TAG, "未捕获异常，线程 " + thread.getName(), ex);
        // Before init, only the log entry is written.
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "crash");
        // No file is written if the folder cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Second precision in the US locale; new FileWriter replaces any file that already has the
        // same name.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        File file = new File(dir, "crash-" + time + ".log");
        PrintWriter writer = new PrintWriter(new FileWriter(file));
        try {
            writer.println("version: " + AppBuildConfig.VERSION_NAME + " (" + AppBuildConfig.VERSION_CODE + ")");
            writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
        } finally {
            // Closed in finally, so a failure while printing still releases the file.
            writer.close();
        }
    }
}
