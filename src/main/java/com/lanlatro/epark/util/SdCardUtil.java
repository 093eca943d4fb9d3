/*
 * Checks the primary external storage state only; MEDIA_MOUNTED means mounted with read and write
 * access.
 */
package com.lanlatro.epark.util;

import android.os.Environment;

/**
 * 外部存储工具
 */
public class SdCardUtil {

    /**
     * 外部存储是否已挂载且可写
     */
    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
