/*
 * Ties the builder to one ImageView so that a chained request can finish with loadIntoImageView
 * and needs no view argument; the view's application context drives the Glide request.
 */
package com.lanlatro.epark.trinity.image;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;

public class ImageViewRequestBuilder<ModelType> extends ImageRequestBuilder<ImageViewRequestBuilder<ModelType>, ModelType> {
    private ImageView imageView;

    ImageViewRequestBuilder(ImageView imageView, ModelType model) {
        super(imageView.getContext().getApplicationContext(), model);
        this.imageView = imageView;
    }

    /**
     * 显示到ImageView
     */
    public Target<GlideDrawable> loadIntoImageView() {
        return super.into(imageView);
    }

}
