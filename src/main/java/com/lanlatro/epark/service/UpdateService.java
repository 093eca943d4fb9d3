/*
 * Runs one of two independent jobs, chosen by the start intent. The roadside timer lives on a
 * main-looper Handler: setRoadTime swaps the shared ResTimeInfo and restarts a self-reposting
 * tick. The update job downloads on a worker thread, guarded by the downloading flag, then returns
 * to the main thread to install the file or report failure. onDestroy stops the timer.
 */
package com.lanlatro.epark.service;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.lanlatro.epark.http.mode.ResTimeInfo;
import com.lanlatro.epark.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 后台更新服务：启动页和主页面启动它，退出应用时停止。
 * <ul>
 * <li>extra "service" = 1：路边停车计时。"timeInfos" 为当前的 ResTimeInfo，服务每秒把停车时长加一秒，
 * 以 ParkTimeMonitor.ACTION_ROAD_TIME 发到 RxBus；为空表示路边停车不可用，停止计时。</li>
 * <li>extra "service" = 3：版本更新。带 "url"（新版本安装包地址）时下载安装包，下载完交给系统安装器；
 * 不带时无事可做。</li>
 * </ul>
 */
public class UpdateService extends Service {

    public static final String EXTRA_SERVICE = "service";
    public static final String EXTRA_TIME_INFOS = "timeInfos";
    /** 路边停车计时 */
    public static final int SERVICE_ROAD_TIME = 1;
    /** 版本更新 */
    public static final int SERVICE_UPDATE = 3;
    private static final long TICK_MS = 1000L;
    /** 新版本安装包的下载地址 */
    public static final String EXTRA_URL = "url";
    private static final String APK_NAME = "epark-update.apk";
    private static final String APK_MIME = "application/vnd.android.package-archive";

    /**
     * onStartCommand, every tick and each download result all run on the main thread, so roadTime
     * and the reset of downloading are only touched there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 正在计时的路边停车时长，null 表示不计时 */
    private ResTimeInfo roadTime;
    /** 正在下载安装包（同时只下一个） */
    private volatile boolean downloading;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (roadTime == null) {
                return;
            }
            // 正数为已停时长，负数为剩余时长，都随时间加一秒
            roadTime.parktime++;
            // Posts the same mutable object on every tick, so subscribers see it change in place;
            // a parktime of -60 becomes -59 after one tick.
            RxBus.getDefault().post(roadTime, ParkTimeMonitor.ACTION_ROAD_TIME);
            // Reschedules itself; the chain ends only when removeCallbacks runs or roadTime
            // becomes null.
            handler.postDelayed(this, TICK_MS);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent maps to 0 and falls to default, so the cases below can read extras without
        // a null check.
        int service = intent == null ? 0 : intent.getIntExtra(EXTRA_SERVICE, 0);
        switch (service) {
            case SERVICE_ROAD_TIME:
                setRoadTime((ResTimeInfo) intent.getSerializableExtra(EXTRA_TIME_INFOS));
                break;
            case SERVICE_UPDATE:
                download(intent.getStringExtra(EXTRA_URL));
                break;
            default:
                break;
        }
        // The system does not restart the service after killing it, so a running timer or download
        // is not resumed.
        return START_NOT_STICKY;
    }

    private void setRoadTime(ResTimeInfo timeInfo) {
        // Cancels any pending tick first; otherwise a second start would run two chains and count
        // two seconds every second.
        handler.removeCallbacks(tick);
        roadTime = timeInfo;
        if (roadTime != null) {
            // Posts the starting value at once, so subscribers do not wait a second for the first
            // increment; a null timeInfo just leaves the timer stopped.
            RxBus.getDefault().post(roadTime, ParkTimeMonitor.ACTION_ROAD_TIME);
            handler.postDelayed(tick, TICK_MS);
        }
    }

    /**
     * 在后台线程下载安装包到应用的下载目录，成功后打开系统安装器
     */
    private void download(final String url) {
        // A request that arrives during a download is dropped, not queued; the flag is cleared on
        // the main thread once the result is handled.
        if (TextUtils.isEmpty(url) || downloading) {
            return;
        }
        downloading = true;
        ToastUtils.show(this, "正在下载新版本");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = null;
                try {
                    apk = save(url);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final File result = apk;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloading = false;
                        if (result == null) {
                            ToastUtils.show(UpdateService.this, "新版本下载失败，请稍后重试");
                        } else {
                            install(result);
                        }
                    }
                });
            }
        }, "UpdateDownload").start();
    }

    private File save(String url) throws IOException {
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // cache directory is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File apk = new File(dir, APK_NAME);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        try {
            // Only 200 counts as success. Any other status, e.g. 404, throws, and the caller shows
            // the failure toast.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            // The streams are closed even when writing fails, and the connection is released in
            // this outer finally.
            connection.disconnect();
        }
        return apk;
    }

    /**
     * 交给系统安装器；7.0 起文件须经 FileProvider（authority = 包名 + ".provider"）共享
     */
    private void install(File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(this, getPackageName() + ".provider", apk)
                    : Uri.fromFile(apk);
            intent.setDataAndType(uri, APK_MIME);
            // NEW_TASK is required to start an activity from a Service context; the read grant
            // lets the installer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            // 没有安装器，或目录不在 FileProvider 的共享路径中
            ToastUtils.show(this, "安装包已下载到 " + apk.getAbsolutePath());
        }
    }

    @Override
    public void onDestroy() {
        // Stops the tick chain so the main-thread handler keeps no pending tick after the service
        // is gone.
        handler.removeCallbacks(tick);
        roadTime = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
