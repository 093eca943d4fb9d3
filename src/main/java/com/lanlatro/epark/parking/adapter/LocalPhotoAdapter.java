/*
 * Shows local photos in a grid for LocalPhotoSelectorActivity and reports the path of a tapped
 * photo to an optional OnPhotoClickListener. Rows reuse their views through a PhotoViewHolder
 * stored as the view's tag. Each bind clears the image, stores the row position on the image view,
 * and loads the photo through AppUtils.displayImage2.
 */
package com.lanlatro.epark.parking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanlatro.epark.parking.ui.activity.LocalPhotoSelectorActivity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.photo.PhotoSelectionUtils;

import java.util.List;

/**
 *    本地照片
 */
public class LocalPhotoAdapter extends BaseAdapter {

    private final LocalPhotoSelectorActivity activity;
    private final LayoutInflater inflater;
    /**
     * The caller's list is used directly; getCount and clicks index into it, so it must not shrink
     * without the grid being refreshed.
     */
    private final List<PhotoSelectionUtils.ImageEntry> photos;
    private OnPhotoClickListener listener;

    public LocalPhotoAdapter(LocalPhotoSelectorActivity activity, List<PhotoSelectionUtils.ImageEntry> photos) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.photos = photos;

    }

    public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_photo_selector, null);
            viewHolder = new PhotoViewHolder();

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PhotoViewHolder) convertView.getTag();
        }

        // Clears the picture left by the row this recycled view showed before, so the old photo
        // does not stay visible while the new one is set.
        viewHolder.imageView.setImageDrawable(null);

        // The position is stored on the view and read back at click time, so a recycled view
        // reports the row it currently shows.
        viewHolder.imageView.setTag(position);

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if (listener != null)
                    listener.onPhotoClick(photos.get(position).getPath());
            }
        });

        AppUtils.displayImage2(activity, viewHolder.imageView, photos.get(position).getPath());

        return convertView;
    }

    private static class PhotoViewHolder {
        public ImageView imageView;
    }

    public interface OnPhotoClickListener {
        public void onPhotoClick(String path);
    }

}
