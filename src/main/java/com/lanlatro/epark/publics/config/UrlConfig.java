/*
 * Builds the server URLs once, when the class loads: the static block runs initUrls with
 * ENV_CURRENT and stores the results in public static fields that other code reads. With
 * ENV_SYSTEM, the host comes from the epark.server system property and falls back to the default
 * address when that property is absent.
 */
package com.lanlatro.epark.publics.config;

import android.text.TextUtils;

import com.lanlatro.epark.AppBuildConfig;
import com.lanlatro.epark.util.AmountFormatter;

/**
 * Url配置文件
 */
public class UrlConfig {

    public static final int FLAG_NO = 0;
    public static final int FLAG_YES = 1;
    public static final int ENV_DEFAULT = 0;
    public static final int ENV_ALT = 1;
    public static final int ENV_SYSTEM = 2;
    /**
     * Picks which initUrls branch the static block runs. ENV_DEFAULT or ENV_ALT would build the
     * paths from the app name instead.
     */
    public static final int ENV_CURRENT = ENV_SYSTEM;

    public static String baseUrl;
    public static String systemUrl;
    public static String imageUrl;
    public static String fsBaseUrl;
    public static String uploadUrl;
    public static String appName;

    static {
        initUrls(ENV_CURRENT);
    }

    /**
     * Stores AppBuildConfig.APP_NAME in appName and returns it, or returns "system" when it is
     * null or empty. For an APP_NAME of "" the field keeps "" while the caller gets "system".
     */
    private static String resolveAppName() {
        appName = AppBuildConfig.APP_NAME;
        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }
        return "system";
    }

    /**
     * Every concat call in a branch receives the same StringBuilder. An urlType that matches no
     * case leaves all the fields unchanged, which means null on the first run.
     */
    private static void initUrls(int urlType) {
        StringBuilder builder = new StringBuilder();
        String location;
        switch (urlType) {
            case ENV_DEFAULT:
            case ENV_ALT:
                baseUrl = "http://api.service.example:8070";
                fsBaseUrl = "http://api.service.example:8070";
                location = resolveAppName();
                location = AmountFormatter.concat(builder, "/", location, "/");
                systemUrl = AmountFormatter.concat(builder, baseUrl, location);
                imageUrl = AmountFormatter.concat(builder, fsBaseUrl, location, "image?");
                uploadUrl = AmountFormatter.concat(builder, fsBaseUrl, location, "upClient");
                break;
            case ENV_SYSTEM:
                // 服务器地址可由系统属性 epark.server 指定
                baseUrl = System.getProperty("epark.server", "http://api.service.example:8070");
                fsBaseUrl = System.getProperty("epark.server", "http://api.service.example:8070");
                systemUrl = AmountFormatter.concat(builder, baseUrl, "/system/");
                imageUrl = AmountFormatter.concat(builder, fsBaseUrl, "/fs/image?");
                uploadUrl = AmountFormatter.concat(builder, fsBaseUrl, "/fs/upClient");
                break;
        }
    }
}
