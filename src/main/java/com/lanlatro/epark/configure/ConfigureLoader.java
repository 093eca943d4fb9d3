/*
 * Reads the interface configuration from a raw resource and keeps the result in a process-wide
 * singleton. load reads the resource as UTF-8 text, strips block comments and parses the rest into
 * a Configure. getConfigure and the two shortcut getters then serve that object. If load has not
 * run, or the read failed, getConfigure yields an empty Configure instead of null, so load must
 * run before the first read for the file's values to take effect.
 */
package com.lanlatro.epark.configure;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.alibaba.fastjson.JSON;
import com.lanlatro.epark.configure.model.SupportConfigure;
import com.lanlatro.epark.configure.model.TrinityConfigure;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 界面配置文件读取器
 */
public class ConfigureLoader {

    private static volatile ConfigureLoader instance;

    private Configure configure;

    private ConfigureLoader() {
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock keeps a second one from being created.
     */
    private static ConfigureLoader getInstance() {
        if (instance == null) {
            synchronized (ConfigureLoader.class) {
                if (instance == null) {
                    instance = new ConfigureLoader();
                }
            }
        }
        return instance;
    }

    public static void load(Context context, @RawRes int rawResource) {
        String content = getInstance().readRawResource(context, rawResource);
        if (content != null) {
            // 去掉 /* */ 注释后再解析
            String jsonContent = content.replaceAll("\\/\\*.*?\\*\\/", "");
            // A null parse result leaves configure null, which getConfigure then replaces with an
            // empty object. A failed read skips this assignment and keeps any earlier
            // configuration.
            getInstance().configure = JSON.parseObject(jsonContent, Configure.class);
        }
    }

    @NonNull
    public static Configure getConfigure() {
        if (getInstance().configure == null) {
            getInstance().configure = new Configure();
        }
        return getInstance().configure;
    }

    @NonNull
    public static SupportConfigure getSupport2() {
        // Goes through getConfigure so a Configure exists, then through the package-private getter
        // that creates a default section when the file had none.
        return getConfigure().getSupport();
    }

    @NonNull
    public static TrinityConfigure getTrinity2() {
        return getConfigure().getTrinity();
    }


    /**
     * 读取raw目录文件
     */
    @Nullable
    private String readRawResource(Context context, @RawRes int resourceId) {
        return readResourceText(context, resourceId, "utf-8");
    }


    /**
     * 读取文本文件资源
     */
    @Nullable
    private String readResourceText(Context context, @RawRes int resourceId, String encode) {
        String result = null;
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        if (inputStream != null) {
            BufferedReader reader;
            try {
                reader = new BufferedReader(
                        new InputStreamReader(inputStream, encode));
                StringBuilder builder = new StringBuilder();
                String line;
                // readLine drops line terminators and nothing is appended in their place, so the
                // whole file becomes a single line; the comment stripping in load relies on this
                // for multi-line comments.
                while ((line = reader.readLine()) != null)
                    builder.append(line);
                inputStream.close();
                result = builder.toString();
            } catch (IOException e) {
                // A read error is only printed. The result stays null, and load then leaves the
                // current configuration as it was.
                e.printStackTrace();
            }
        }
        return result;
    }

}
