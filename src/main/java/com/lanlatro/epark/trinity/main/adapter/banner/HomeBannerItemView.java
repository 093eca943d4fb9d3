/*
 * Shows a home grid row flagged "ITEM_HOME_BANNER" as an auto-scrolling image banner, with a
 * separate ViewIndicator for the page dots. Each bind copies the configure tag's BannerMapInfo
 * list into the shared items list. OnBannerClick reads that list, and onPageSelected moves the
 * last bound indicator, so both listeners always act on the most recent bind. When the tag is null
 * or empty, the banner is hidden and the placeholder image is shown in its place.
 */
package com.lanlatro.epark.trinity.main.adapter.banner;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.BannerMapInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.trinity.image.ImageLoader2;
import com.lanlatro.epark.trinity.main.adapter.HomeAdapter;
import com.lanlatro.epark.trinity.widget.ViewIndicator;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.loader.ImageLoaderInterface;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerItemView extends ItemViewGridDelegate implements ViewPager.OnPageChangeListener, OnBannerListener {
    /**
     * Cleared and refilled on every bind, so clicks resolve against the list from the latest
     * bindBanner call.
     */
    private List<BannerMapInfo> items = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private HomeAdapter.OnBannerClickListener listener;
    /**
     * The indicator from the latest bind. It stays null until the first bind, and it lets a rebind
     * of the same view skip styling.
     */
    private ViewIndicator indicator;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_banner;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        ItemConfigure config = (ItemConfigure) item;
        return matchesConfigure(config, position);
    }

    public boolean matchesConfigure(ItemConfigure config, int position) {
        // Matches on the flag alone, whatever the version code, so a config accepted by
        // HomeBannerItemView2 also passes this test.
        return "ITEM_HOME_BANNER".equals(config.getFlag());
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        ItemConfigure config = (ItemConfigure) item;
        bindBanner(holder, config, position);
    }

    @Override
    public int getSpanSize(int position, Object item, int viewCount, int spanCount) {
        ItemConfigure config = (ItemConfigure) item;
        return resolveSpanSize(position, config, viewCount, spanCount);
    }

    public int resolveSpanSize(int position, ItemConfigure config, int viewCount, int spanCount) {
        // A positive configured span wins; zero or a negative value falls back to the full row.
        // With spanCount 4, a config span of 2 returns 2 and a span of 0 returns 4.
        if (config.getSpanSize() > 0) {
            return config.getSpanSize();
        }

        return spanCount;
    }


    public void bindBanner(ViewHolder holder, ItemConfigure config, int position) {
        // Unchecked cast: the tag must be null or a List of BannerMapInfo, or the first element
        // access fails.
        List<BannerMapInfo> list = (List<BannerMapInfo>) config.getTag();
        Banner item_home_banner = (Banner) holder.getView(R.id.item_home_banner);
        // Cleared before the empty check, so a null or empty tag leaves items empty and the
        // indicator count at 0.
        items.clear();
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
            // Created lazily on the first non-empty bind and reused by every later bind.
            if (imageLoader == null) {
                imageLoader = createImageLoader();
            }

            // The banner's built-in dots are turned off because the separate ViewIndicator shows
            // position. Pages advance every 3000 ms.
            item_home_banner.setImages(items)
                    .setBannerStyle(BannerConfig.NOT_INDICATOR)
                    .setDelayTime(3000)
                    .setImageLoader(imageLoader)
                    .setOnBannerListener(this)
                    .start();
            item_home_banner.setOnPageChangeListener(this);
            item_home_banner.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the placeholder laid out, so the pre-N height sync
            // below can still read its height.
            holder.setVisible(R.id.item_home_image, View.INVISIBLE);
        } else {
            // Detaching the page listener stops a hidden banner from moving the indicator.
            item_home_banner.setOnPageChangeListener(null);
            holder.setVisible(R.id.item_home_image, View.VISIBLE);
            item_home_banner.setVisibility(View.GONE);
        }

        ViewIndicator indicator = holder.getView(R.id.item_home_indicator);
        indicator.setCount(items.size());
        // Size and colour are applied whenever the bound indicator view differs from the last one.
        if (this.indicator != indicator) {
            indicator.setSizeSelectResources(R.integer.indicator_width, R.integer.indicator_height);
            indicator.setColorResourcesForAlpha(R.color.theme_01);
        }
        this.indicator = indicator;

        // Before Android N, match the banner height to the placeholder image once it has been laid out
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            View item_home_image_view = holder.getView(R.id.item_home_image);
            if (item_home_image_view != null) {
                // The listener removes itself on the first pre-draw, so it runs once per bind.
                // Returning false cancels that frame, so the next frame draws with the copied
                // height.
                item_home_image_view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        item_home_image_view.getViewTreeObserver().removeOnPreDrawListener(this);
                        try {
                            ViewGroup.LayoutParams layoutParams = item_home_banner.getLayoutParams();
                            layoutParams.height = item_home_image_view.getHeight();
                            item_home_banner.setLayoutParams(layoutParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**************************************************************
     ************************* Home Banner ************************
     **************************************************************/
    protected ImageLoaderInterface createImageLoader() {
        return new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The default picture is set first so a recycled page never shows its old image. A
                // remote load replaces it only for a BannerMapInfo with a non-empty imgurl.
                imageView.setImageResource(R.mipmap.pic_home_banner_default);
                if (path instanceof BannerMapInfo) {
                    BannerMapInfo item = (BannerMapInfo) path;
                    if (!TextUtils.isEmpty(item.imgurl)) {
                        ImageLoader2.load(imageView, item.imgurl)
                                .setPlaceholderAndError(R.mipmap.pic_home_banner_default)
                                .crossFade()
                                .loadIntoImageView();
                    }
                }
            }
        };
    }

    @Override
    public void OnBannerClick(int position) {
        // Positions at or past the end of items, a null entry and a missing listener are all
        // ignored.
        if (items.size() > position && listener != null) {
            BannerMapInfo item = items.get(position);
            if (item != null) {
                listener.onBannerClick(item);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves the dot of whichever indicator was bound last; before any bind the field is null
        // and nothing happens.
        if (indicator != null) {
            indicator.to(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Can be set before or after binding because clicks read the field each time; null disables
     * clicks.
     */
    public void setListener(HomeAdapter.OnBannerClickListener listener) {
        this.listener = listener;
    }

}
