/*
 * Reports a device as rooted when the build tags contain "test-keys" or when any path in a fixed
 * list of su binaries and Superuser locations exists. The first match returns true. The single
 * instance holds no state, so getInstance can be called from anywhere.
 */
package com.lanlatro.epark.util;

import android.os.Build;

import java.io.File;

/**
 * 检测设备是否已 root：系统为测试签名，或常见位置存在 su / Superuser
 */
public class RootDetector {

    private static final String[] ROOT_FILES = {
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"
    };

    private static final RootDetector INSTANCE = new RootDetector();

    private RootDetector() {
    }

    public static RootDetector getInstance() {
        return INSTANCE;
    }

    public boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : ROOT_FILES) {
            // Each path is only tested for existence, not executed.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
