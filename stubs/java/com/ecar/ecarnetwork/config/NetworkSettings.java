// Stand-in for the maker's network library (com.ecar.ecarnetwork): the per-app network session (user id, token, timestamp, version, server time).
package com.ecar.ecarnetwork.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

/**
 * 网络会话：用户 id（u）、token（t）、会话时间戳（ts）随登录/注册成功的回复下发，由 HttpClient 收下后
 * 存在这里（并写入 SharedPreferences，重启后仍在）；v 为应用版本；服务器时间按回复的 Date 头校正。
 * 未登录时 u、t、ts 为 null（SignUtil 不发送 null 参数）。
 */
public class NetworkSettings {
    private static final String PREFS = "ecar_network_settings";
    private static NetworkSettings instance;

    private SharedPreferences prefs;
    private Context app;
    private String userId;
    private String token;
    private String timestamp;
    private String version;
    /** 服务器时间减本机时间；未收到过服务器时间时为 null */
    private Long serverOffset;

    public static synchronized NetworkSettings getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkSettings();
        }
        Context app = context == null ? null
                : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != null && app != instance.app) {
            // 应用重新创建（如测试中）时从新应用的存储读会话
            if (instance.app != null) {
                instance.userId = null;
            }
            instance.app = app;
            instance.attach(app);
        }
        return instance;
    }

    private void attach(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (userId == null) {
            userId = prefs.getString("u", null);
            token = prefs.getString("t", null);
            timestamp = prefs.getString("ts", null);
        } else {
            save();
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName != null ? info.versionName : String.valueOf(info.versionCode);
        } catch (Exception e) {
            version = null;
        }
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized String getTimestamp() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }

    /**
     * 服务器校正后的当前时间（毫秒）；还没收到过服务器时间时返回 0
     */
    public synchronized long getServerTime() {
        return serverOffset == null ? 0 : System.currentTimeMillis() + serverOffset;
    }

    /**
     * 记下服务器会话；三个参数都为 null 即退出登录
     */
    public synchronized void setSession(String userId, String token, String timestamp) {
        this.userId = userId;
        this.token = token;
        this.timestamp = timestamp;
        save();
    }

    /**
     * 记下回复时刻的服务器时间
     */
    public synchronized void setServerTime(long serverTime) {
        serverOffset = serverTime - System.currentTimeMillis();
    }

    private void save() {
        if (prefs != null) {
            prefs.edit().putString("u", userId).putString("t", token).putString("ts", timestamp).apply();
        }
    }
}
