/*
 * Loads an image by URL asynchronously through the Universal-Image-Loader singleton. When nothing
 * has initialised the loader yet, it first sets it up with the default configuration.
 */
package com.lanlatro.epark.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载工具（Universal-Image-Loader）
 */
public class ImageLoadUtils {

    /**
     * 异步加载图片，结果交给 listener；图片框架未初始化时先用默认配置初始化
     */
    public static void loadImage(Context context, String url, ImageLoadingListener listener) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            // The application context avoids tying the global loader to an Activity.
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        loader.loadImage(url, listener);
    }
}
