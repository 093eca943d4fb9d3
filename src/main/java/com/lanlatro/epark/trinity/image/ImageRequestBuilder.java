/*
 * Wraps one Glide drawable request for a single model so that callers can chain placeholder,
 * error, transformation and listener settings before loading. The constructor builds the request
 * and turns on disk caching of both the source and the result, with animation off. Each chained
 * setter changes that same request and returns this, cast to the self type GlideType, so a
 * subclass keeps its own type through the chain. The terminal calls into, getTarget, asBitmap and
 * asGif hand work over to Glide's own request objects.
 */
package com.lanlatro.epark.trinity.image;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanlatro.epark.trinity.image.transform.CircleCrop;
import com.lanlatro.epark.trinity.image.transform.RoundedCorners;

/**
 * GlideType is the concrete subclass returned by the chained setters; ImageViewRequestBuilder
 * passes its own type here.
 */
public class ImageRequestBuilder<GlideType extends ImageRequestBuilder, ModelType> {

    private Context context;

    private DrawableTypeRequest<ModelType> requestBuilder;

    ImageRequestBuilder(Context context, ModelType model) {
        // Using the application context means Glide.with ties the request to the application's
        // lifecycle rather than to an Activity's.
        this.context = context.getApplicationContext();
        requestBuilder = Glide.with(this.context).load(model);

        // 缓存原图和缩略图
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
    }

    public Context getContext() {
        return context;
    }

    public DrawableTypeRequest<ModelType> getRequestBuilder() {
        return requestBuilder;
    }

    public BitmapTypeRequest<ModelType> asBitmap() {
        return getRequestBuilder().asBitmap();
    }

    public GifTypeRequest<ModelType> asGif() {
        return getRequestBuilder().asGif();
    }

    public Target<GlideDrawable> getTarget() {
        // preload starts a load into Glide's caches with no view attached and returns the target
        // that receives it.
        return getRequestBuilder().preload();
    }

    public Target<GlideDrawable> into(ImageView imageView) {
        return getRequestBuilder().into(imageView);
    }

    /**
     * Sets the same drawable as both error and placeholder; the placeholder call's return value is
     * this.
     */
    public GlideType setPlaceholderAndError(@DrawableRes int res) {
        error(res);
        return placeholder(res);
    }

    public GlideType placeholder(@DrawableRes int res) {
        getRequestBuilder().placeholder(res);
        return (GlideType) this;
    }

    public GlideType error(@DrawableRes int res) {
        getRequestBuilder().error(res);
        return (GlideType) this;
    }

    public GlideType crossFade() {
        getRequestBuilder().crossFade();
        return (GlideType) this;
    }

    public GlideType roundedCorners(int radiusDp) {
        // radiusDp is converted to pixels inside RoundedCorners.
        getRequestBuilder().transform(new RoundedCorners(getContext(), radiusDp));
        return (GlideType) this;
    }

    public GlideType circleCrop() {
        getRequestBuilder().transform(new CircleCrop(getContext()));
        return (GlideType) this;
    }

    public GlideType setListener(RequestListener<ModelType, GlideDrawable> listener) {
        getRequestBuilder().listener(listener);
        return (GlideType) this;
    }

}
