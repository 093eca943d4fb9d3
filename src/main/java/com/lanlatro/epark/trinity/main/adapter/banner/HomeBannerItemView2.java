/*
 * Shows a home grid row flagged "ITEM_HOME_BANNER" with version code 2 as an auto-scrolling
 * banner. Each page is an inflated layout rather than a bare ImageView. Binding copies the
 * configure tag's BannerMapInfo list into the shared items list, and the click and page listeners
 * read that list and the last bound ViewIndicator. The dot colours come from resources instead of
 * a single theme colour. A null or empty tag hides the banner and shows the placeholder image.
 */
package com.lanlatro.epark.trinity.main.adapter.banner;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.youth.banner.loader.ImageLoaderInterface;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerItemView2 extends ItemViewGridDelegate implements ViewPager.OnPageChangeListener,
        OnBannerListener {
    /**
     * Refilled on every bind; OnBannerClick indexes into it, so clicks follow the latest bound
     * data.
     */
    private List<BannerMapInfo> items = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private HomeAdapter.OnBannerClickListener listener;
    /**
     * The indicator from the latest bind, used by onPageSelected and to skip restyling the same
     * view.
     */
    private ViewIndicator indicator;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_banner2;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        ItemConfigure config = (ItemConfigure) item;
        return matchesConfigure(config, position);
    }

    public boolean matchesConfigure(ItemConfigure config, int position) {
        // Only version code 2 matches. A config of any other version fails here even when its flag
        // is "ITEM_HOME_BANNER".
        return "ITEM_HOME_BANNER".equals(config.getFlag())
                && config.getVersionCode() == 2;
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
        // A positive configured span is used as is; otherwise the row takes every column. With
        // spanCount 3 and a config span of 0, the result is 3.
        if (config.getSpanSize() > 0) {
            return config.getSpanSize();
        }

        return spanCount;
    }


    public void bindBanner(ViewHolder holder, ItemConfigure config, int position) {
        // The tag must be null or a List of BannerMapInfo; any other list content fails when it is
        // read.
        List<BannerMapInfo> list = (List<BannerMapInfo>) config.getTag();
        Banner item_home_banner = (Banner) holder.getView(R.id.item_home_banner);
        // Clearing first means an empty tag leaves no stale entries for clicks, and the indicator
        // count becomes 0.
        items.clear();
        if (list != null &&!list.isEmpty()) {
            items.addAll(list);
            // One loader per instance, created on the first non-empty bind and then reused.
            if (imageLoader == null) {
                imageLoader = createImageLoader();
            }

            // The library's own dots are disabled in favour of the ViewIndicator below. Pages
            // rotate every 3000 ms.
            item_home_banner.setImages(items)
                    .setBannerStyle(BannerConfig.NOT_INDICATOR)
                    .setDelayTime(3000)
                    .setImageLoader(imageLoader)
                    .setOnBannerListener(this)
                    .start();
            item_home_banner.setOnPageChangeListener(this);
            item_home_banner.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the placeholder measured so its height can be copied onto the banner
            // before Android N.
            holder.setVisible(R.id.item_home_image, View.INVISIBLE);
        } else {
            // Clearing the page listener keeps a hidden banner from driving the indicator.
            item_home_banner.setOnPageChangeListener(null);
            holder.setVisible(R.id.item_home_image, View.VISIBLE);
            item_home_banner.setVisibility(View.GONE);
        }

        ViewIndicator indicator = holder.getView(R.id.item_home_indicator);
        indicator.setCount(items.size());
        if (this.indicator != indicator) {
            indicator.setSizeSelectResources(R.integer.indicator_width, R.integer.indicator_height);
            // Colours are resolved from resources only when a different indicator view is bound.
            // Rebinding the same view keeps whatever the indicator view already has.
            indicator.setDrawableColor(holder.getContext().getResources().getColor(R.color.home_dot_n),
                    holder.getContext().getResources().getColor(R.color.home_dot_s));
        }
        this.indicator = indicator;

        // Before Android N, match the banner height to the placeholder image once it has been laid out
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            View item_home_image_view = holder.getView(R.id.item_home_image);
            if (item_home_image_view != null) {
                // Self-removing pre-draw listener: it runs once, copies the placeholder height to
                // the banner and cancels that frame so the resized layout is drawn next.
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
        // Implements the full loader interface. createImageView inflates one page layout per
        // slide, and displayImage fills the ImageView found inside it.
        return new ImageLoaderInterface() {
            @Override
            public void displayImage(Context context, Object path, View view) {
                final View image_view = view.findViewById(R.id.banner_image_view);
                // If the inflated page has no ImageView with id banner_image_view, the page stays
                // blank.
                if (image_view instanceof ImageView) {
                    final ImageView imageView = (ImageView) image_view;
                    imageView.setImageResource(R.mipmap.pic_home_banner_default);
                    // An Integer path is treated as a drawable resource id. A BannerMapInfo with a
                    // non-empty imgurl is loaded remotely over the default picture; any other path
                    // keeps the default.
                    if (path instanceof Integer) {
                        imageView.setImageResource((Integer) path);
                    } else if (path instanceof BannerMapInfo) {
                        BannerMapInfo item = (BannerMapInfo) path;
                        if (!TextUtils.isEmpty(item.imgurl)) {
                            ImageLoader2.load(imageView, item.imgurl)
                                    .setPlaceholderAndError(R.mipmap.pic_home_banner_default)
                                    .crossFade()
                                    .loadIntoImageView();
                        }
                    }
                }
            }

            @Override
            public View createImageView(Context context) {
                int layoutId;
                // The check is strict: API 22 and above use banner_view2, while API 21 and below
                // use the _v21 layout. For example, API 21 takes the _v21 layout and API 22 takes
                // banner_view2.
                if (Build.VERSION.SDK_INT > 21) {
                    layoutId = R.layout.trinity_item_home_banner_view2;
                } else {
                    layoutId = R.layout.trinity_item_home_banner_view2_v21;
                }
                // With a null parent, the layout root's XML layout params are not applied during
                // inflation.
                return LayoutInflater.from(context).inflate(layoutId, null);
            }
        };
    }

    @Override
    public void OnBannerClick(int position) {
        // Clicks past the end of items, on null entries or with no listener are dropped.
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
        // Null until the first bind, so page changes before that do nothing.
        if (indicator != null) {
            indicator.to(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setListener(HomeAdapter.OnBannerClickListener listener) {
        this.listener = listener;
    }

}
