/*
 * Multi-type RecyclerView adapter for the home screen. Each ItemConfigure row is rendered by
 * whichever registered delegate claims it, based on the item's flag. The adapter keeps references
 * to most delegates so that its setters can forward listeners and state to them. The head and
 * first bound-plates views can be replaced by a subclass instance from
 * Subclass.newSubclassInstance and fall back to the base class when none is returned. Several
 * sections come in two variants, and each setter hands the same listener or update to both
 * variants. The nested interfaces are the callbacks those delegates invoke.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.configure.utils.Subclass;
import com.lanlatro.epark.http.mode.trinity.ActInfo;
import com.lanlatro.epark.http.mode.trinity.ArticleMapInfo;
import com.lanlatro.epark.http.mode.trinity.BannerMapInfo;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.NewsflashInfo;
import com.lanlatro.epark.trinity.adapter.BaseRecyclerAdapter;
import com.lanlatro.epark.trinity.main.adapter.article.ArticleHeaderDelegate;
import com.lanlatro.epark.trinity.main.adapter.article.ArticleListDelegate;
import com.lanlatro.epark.trinity.main.adapter.card.CardHeaderDelegate;
import com.lanlatro.epark.trinity.main.adapter.card.CardListDelegate;
import com.lanlatro.epark.trinity.main.adapter.banner.HomeBannerItemView;
import com.lanlatro.epark.trinity.main.adapter.banner.HomeBannerItemView2;
import com.lanlatro.epark.trinity.main.adapter.head.HomeHeadItemView;
import com.lanlatro.epark.trinity.main.adapter.head.HomeHeadRoadItemView;
import com.lanlatro.epark.trinity.main.adapter.plates.HomeBindPlatesItemView;
import com.lanlatro.epark.trinity.main.adapter.plates.HomeBindPlatesItemView2;

import java.util.List;

public class HomeAdapter extends BaseRecyclerAdapter {
    /**
     * Declared as the base type so that a subclass instance from newSubclassInstance can be stored
     * here.
     */
    private HomeHeadItemView headItemView;
    private HomeHeadRoadItemView headDelegate;
    private NewsflashDelegate newsflashDelegate;
    private HomeBindPlatesItemView plateItemView;

    private CardListDelegate cardListDelegate;
    private AdvertisingDelegate advertisingDelegate;
    private ArticleListDelegate articleListDelegate;
    private HomeBannerItemView bannerItemView;
    private HomeBindPlatesItemView2 plateItemView2;
    private CardHeaderDelegate cardHeaderDelegate;
    private ArticleHeaderDelegate articleHeaderDelegate;
    private HomeBannerItemView2 bannerItemView2;

    public HomeAdapter(Context context, List<ItemConfigure> list) {
        super(context, list);
        // When no subclass instance is returned, the next line creates the base HomeHeadItemView
        // instead.
        headItemView = Subclass.newSubclassInstance(HomeHeadItemView.class);
        headItemView = headItemView == null ? new HomeHeadItemView() : headItemView;
        headDelegate = new HomeHeadRoadItemView();
        newsflashDelegate = new NewsflashDelegate();
        // Uses the same subclass-or-base fallback as the head view.
        plateItemView = Subclass.newSubclassInstance(HomeBindPlatesItemView.class);
        plateItemView = plateItemView == null ? new HomeBindPlatesItemView() : plateItemView;

        cardListDelegate = new CardListDelegate();
        advertisingDelegate = new AdvertisingDelegate();
        articleListDelegate = new ArticleListDelegate();
        bannerItemView = new HomeBannerItemView();
        plateItemView2 = new HomeBindPlatesItemView2();
        cardHeaderDelegate = new CardHeaderDelegate();
        articleHeaderDelegate = new ArticleHeaderDelegate();
        bannerItemView2 = new HomeBannerItemView2();

        // Every delegate is added once. The adapter reaches each kept delegate through its field,
        // and the setters below rely on that.
        addItemViewDelegate(headItemView);
        addItemViewDelegate(headDelegate);
        addItemViewDelegate(newsflashDelegate);
        addItemViewDelegate(plateItemView);
        addItemViewDelegate(cardListDelegate);
        addItemViewDelegate(advertisingDelegate);
        addItemViewDelegate(articleListDelegate);
        addItemViewDelegate(bannerItemView);
        addItemViewDelegate(plateItemView2);
        addItemViewDelegate(cardHeaderDelegate);
        addItemViewDelegate(articleHeaderDelegate);
        addItemViewDelegate(bannerItemView2);
        // EmptyDelegate is not kept in a field because it takes no listener or update. It also
        // catches items whose flag is empty.
        addItemViewDelegate(new EmptyDelegate());
    }

    /**
     * 滚动
     *
     * @param enable
     */
    public void setNewsflashAutoScroll(boolean enable) {
        // Forwards to the newsflash delegate, which starts or stops only the SwitchLayout it last
        // bound; before any binding, the call has no effect.
        if (newsflashDelegate != null) {
            newsflashDelegate.setAutoScroll(enable);
        }
    }

    /**
     * 设置车牌点击事件
     *
     * @param listener
     */
    public void setPlateClickListener(OnPlateClickListener listener) {
        // The same listener goes to both head variants, so either one responds, whichever of them
        // a configuration uses.
        if (headItemView != null) {
            headItemView.setListener(listener);
        }
        if (headDelegate != null) {
            headDelegate.setListener(listener);
        }
    }

    /**
     * 车辆列表改变事件
     *
     * @param listener
     */
    public void setBindCarListener(OnBindCarChangedListener listener) {
        // Both plate views report car-list changes to the same listener.
        if (plateItemView != null) {
            plateItemView.setOnBindCarChangedListener(listener);
        }
        if (plateItemView2 != null) {
            plateItemView2.setOnBindCarChangedListener(listener);
        }
    }

    /**
     * 震动效果
     *
     * @param vibrate
     */
    public void updatePlates(boolean vibrate, int autoSelect, int deletePosition) {
        // The three values are passed unchanged to both plate views, which decide what they mean.
        if (plateItemView != null) {
            plateItemView.updatePlates(vibrate, autoSelect, deletePosition);
        }
        if (this.plateItemView2 != null) {
            plateItemView2.updatePlates(vibrate, autoSelect, deletePosition);
        }
    }

    /**
     * 文章列表按钮事件
     *
     * @param listener
     */
    public void setArticleClickListener(OnArticleClickListener listener) {
        // The article list and the article header share one listener.
        if (articleListDelegate != null) {
            articleListDelegate.setOnArticleClickListener(listener);
        }
        if (articleHeaderDelegate != null) {
            articleHeaderDelegate.setOnArticleClickListener(listener);
        }
    }

    public void setNewsflashClickListener(OnNewsflashClickListener listener) {
        // The listener is stored on the delegate and read at click time, so it can be set before
        // or after the row is bound.
        if (newsflashDelegate != null) {
            newsflashDelegate.setClickListener(listener);
        }
    }

    public void setAdvertisingClickListener(OnActClickListener listener) {
        // AdvertisingDelegate reads this listener on each click, and null turns off advertising
        // callbacks.
        if (advertisingDelegate != null) {
            advertisingDelegate.setListener(listener);
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        // The card list and the card header both report clicks through the same listener.
        if (cardListDelegate != null) {
            cardListDelegate.setOnItemClickListener(listener);
        }

        if (cardHeaderDelegate != null) {
            cardHeaderDelegate.setOnItemClickListener(listener);
        }
    }

    /**
     * banner点击事件
     *
     * @param listener
     */
    public void setBannerClickListener(OnBannerClickListener listener) {
        // Both banner variants share the banner listener.
        if (bannerItemView != null) {
            bannerItemView.setListener(listener);
        }
        if (bannerItemView2 != null) {
            bannerItemView2.setListener(listener);
        }
    }

    /**
     * 车牌点击事件回调
     */
    public interface OnPlateClickListener {
        void onPlateClick(View view, @NonNull String type);
    }

    /**
     * 车辆列表改变事件回调
     */
    public interface OnBindCarChangedListener {
        /**
         * @param carList           车辆列表数据
         * @param car               改变的车辆信息
         * @param option            操作
         * @param isRemotelyChanged 是否远程操作
         */
        void onBindCarChanged(List<BindCarInfo> carList, BindCarInfo car, int option, boolean isRemotelyChanged);
    }

    /**
     * 文章列表按钮事件回调
     */
    public interface OnArticleClickListener {
        /**
         * The isMember flag is passed to the implementation together with the clicked article
         * data.
         */
        void onArticleClick(View view, ArticleMapInfo mapInfo, boolean isMember);
    }

    public interface OnNewsflashClickListener {
        /**
         * NewsflashDelegate calls this only when the clicked position lies inside its current
         * list.
         */
        void onNewsflashClick(View v, NewsflashInfo itemInfo);
    }

    public interface OnActClickListener {
        /**
         * AdvertisingDelegate calls this with the ActInfo stored as the clicked row's tag.
         */
        void onActClick(View v, ActInfo actInfo);
    }

    /**
     * 设置点击事件
     */
    public interface OnItemClickListener {
        /**
         * Gives the implementation the clicked view, its holder, the adapter and the position, so
         * it can look up the item itself.
         */
        void onItemClick(View view, RecyclerView.ViewHolder holder, BaseRecyclerAdapter adapter, int position);
    }

    /**
     * banner点击事件回调
     */
    public interface OnBannerClickListener {
        /**
         * Receives only the banner data, not a view or a position.
         */
        void onBannerClick(BannerMapInfo info);
    }

}
