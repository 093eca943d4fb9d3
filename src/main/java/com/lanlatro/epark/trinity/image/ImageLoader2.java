package com.lanlatro.epark.trinity.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载入口（Glide）。Named ImageLoader2 so it does not clash with Universal Image Loader's
 * ImageLoader.
 */
public class ImageLoader2 {

    private ImageLoader2() {
    }

    /**
     * A request bound to imageView; end the chain with loadIntoImageView().
     */
    public static ImageViewRequestBuilder<String> load(ImageView imageView, String url) {
        return new ImageViewRequestBuilder<>(imageView, url);
    }

    /**
     * A request without a view, for example to download the image to a file.
     */
    public static ImageRequestBuilder<ImageRequestBuilder, String> load(Context context, String url) {
        return new ImageRequestBuilder<>(context, url);
    }
}
