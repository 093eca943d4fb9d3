/*
 * Shows one article entry per row in the item_park_list layout: its title, its text, a top image
 * and its release date. isForViewType hands off to isForInfo, which here always returns true, so
 * this delegate takes every item unless a subclass overrides isForInfo. The image options are
 * built on the first bind, then kept in a field and reused on each later bind. convertInfo sets
 * them up before it starts the image load, so the loader is ready before displayImage runs.
 */
package com.lanlatro.epark.parking.adapter.rv.article;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.DateDeserializer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ArticleDelegate implements ItemViewDelegate<ParkConsuInfo> {

    private boolean alternate;
    private DisplayImageOptions imageOptions;


    @Override public void convert(ViewHolder holder, ParkConsuInfo o, int position) {
        convertInfo(holder, o, position);
    }

    @Override public boolean isForViewType(ParkConsuInfo item, int position) {
        return isForInfo(item, position);
    }

    @Override public int getItemViewLayoutId() {
        return R.layout.item_park_list;
    }

    public boolean isForInfo(ParkConsuInfo item, int position) {
        return true;
    }

    public void convertInfo(ViewHolder holder, ParkConsuInfo info, int position) {
        initImageOptions();

        holder.setText(R.id.consu_title, info.Title);
        holder.setText(R.id.consu_context, info.ArticleContent);
        alternate=!alternate;

        ImageView view=holder.getView(R.id.consu_img);
        // The URL comes from RequestParams.buildFileUrl applied to TopImgUrl. The same loading,
        // empty-URI and failure placeholder is used for every row.
        ImageLoader.getInstance().displayImage(RequestParams.buildFileUrl(info.TopImgUrl), view, imageOptions);

        long time=info.ReleaseDate;
        // A ReleaseDate of 0 means there is no date. The time text is still cleared in that case,
        // because a recycled holder would otherwise keep the date of an earlier row.
        if(time!=0){
            holder.setText(R.id.consu_time, DateDeserializer.formatDate(time));
        }else{
            holder.setText(R.id.consu_time,"");
        }

    }

    /**
     * 初始化加载图片参数。
     */
    private void initImageOptions() {
        // This null check lets the image loader setup and the options build run once for each
        // delegate instance, not on every bind.
        if (imageOptions == null) {
            AppUtils.initImageLoader(EparkApplication.getInstance());
            imageOptions = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .showImageOnLoading(R.drawable.parking_home_ic_information_default)
                    .showImageForEmptyUri(R.drawable.parking_home_ic_information_default)
                    .showImageOnFail(R.drawable.parking_home_ic_information_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888).build();
        }
    }
}
