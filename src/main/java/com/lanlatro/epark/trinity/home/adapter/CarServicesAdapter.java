/*
 * Binds car-service entries into item_car_services rows. convert casts each item to
 * ResCarServicesInfo. bindService then fills the title and description text and loads the photo
 * through ImageLoader2 with a cross-fade and rounded corners.
 */
package com.lanlatro.epark.trinity.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.trinity.entity.ResCarServicesInfo;
import com.lanlatro.epark.trinity.image.ImageLoader2;
import com.lanlatro.epark.trinity.image.ImageViewRequestBuilder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CarServicesAdapter extends CommonAdapter {

    public CarServicesAdapter(Context mContext, List datas) {
        super(mContext, datas);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_car_services;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindService(holder, (ResCarServicesInfo) o, position);
    }

    protected void bindService(ViewHolder holder, ResCarServicesInfo info, int position) {
        String title = info.getShowtitle();
        // A null title or description is shown as an empty string rather than passed to setText.
        holder.setText(R.id.item_car_services_title, title == null ? "" : title);

        String direction = info.getDescription();
        holder.setText(R.id.item_car_services_direction, direction == null ? "" : direction);

        String path = info.getPhotopath();
        String url = info.getPhotoname();
        String imageUrl = null;
        // A file URL is built only when both the photo path and the photo name are non-empty.
        // Otherwise imageUrl stays null and is passed to the loader as it is.
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(url)) {
            imageUrl = RequestParams.buildTypedFileUrl(path, url);
        }
        ImageViewRequestBuilder<String> builder = ImageLoader2.load(holder.<ImageView>getView(R.id.item_car_services_image), imageUrl).crossFade();
        // The corner radius 3 and the cross-fade are chained on the builder before
        // loadIntoImageView, which is the call that starts the load.
        builder.roundedCorners(3).loadIntoImageView();
    }
}
