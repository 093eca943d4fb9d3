/*
 * Draws the home information block for flag ITEM_HOME_INFORMATION with version code 2. It has a
 * title bar with a "more" button and, below it, only the first article from the item's tag list,
 * shown as picture, title and summary. The delegate itself handles clicks for both views: the
 * tapped article travels on the layout view's tag, and onClick forwards either a "more" request or
 * that article to the OnArticleClickListener.
 */
package com.lanlatro.epark.trinity.main.adapter.article;

import android.view.View;
import android.widget.ImageView;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.ArticleMapInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.trinity.image.ImageLoader2;
import com.lanlatro.epark.trinity.main.adapter.HomeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 资讯区域（ITEM_HOME_INFORMATION，版本 2）：标题栏带"更多"，下面只显示头条文章的大图、标题和摘要，
 * 其余文章从"更多"进入资讯列表查看。
 */
public class ArticleHeaderDelegate extends ItemViewGridDelegate implements View.OnClickListener {

    /**
     * Set through setOnArticleClickListener; while null, clicks are ignored.
     */
    private HomeAdapter.OnArticleClickListener listener;

    public void setOnArticleClickListener(HomeAdapter.OnArticleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_article_header;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        ItemConfigure configure = (ItemConfigure) item;
        // Only version code exactly 2 matches; ArticleListDelegate takes every other version of
        // this flag, so the two never claim the same item.
        return "ITEM_HOME_INFORMATION".equals(configure.getFlag()) && configure.getVersionCode() == 2;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindHeadline(holder, (ItemConfigure) item, position);
    }

    @Override
    public int getSpanSize(int viewType, Object item, int position, int spanCount) {
        ItemConfigure configure = (ItemConfigure) item;
        // A configured span of 0 or less falls back to the full row, e.g. spanCount 4 gives 4.
        return configure.getSpanSize() > 0 ? configure.getSpanSize() : spanCount;
    }

    public void bindHeadline(ViewHolder holder, ItemConfigure configure, int position) {
        holder.setVisible(R.id.item_divider_space, configure.isSeparateDown() ? View.VISIBLE : View.GONE);
        holder.setText(R.id.item_home_article_header_title, configure.getName() == null ? "" : configure.getName());
        holder.setOnClickListener(R.id.item_home_article_header_more, this);

        // The tag must be null or a list of ArticleMapInfo; any other type fails with a
        // ClassCastException here or on the next line.
        List<ArticleMapInfo> data = (List<ArticleMapInfo>) configure.getTag();
        // A null list, an empty list or a null first entry all lead to the hidden branch below.
        ArticleMapInfo info = data == null || data.isEmpty() ? null : data.get(0);
        if (info == null) {
            holder.setVisible(R.id.item_home_article_header_layout, View.GONE);
            // The tag is cleared so a recycled holder does not keep the article it showed before.
            holder.setTag(R.id.item_home_article_header_layout, null);
            return;
        }
        holder.setVisible(R.id.item_home_article_header_layout, View.VISIBLE);
        holder.setText(R.id.item_home_article_header_name, info.getTitle() == null ? "" : info.getTitle());
        holder.setText(R.id.item_home_article_header_content, info.getShortcontent() == null ? "" : info.getShortcontent());
        ImageLoader2.load((ImageView) holder.getView(R.id.item_home_article_header_image),
                RequestParams.buildFileUrl(info.getUrl()))
                .setPlaceholderAndError(R.drawable.parking_home_ic_information_default)
                .crossFade()
                .loadIntoImageView();
        // The article is stored on the clickable layout; onClick reads it back from the view's
        // tag.
        holder.setTag(R.id.item_home_article_header_layout, info);
        holder.setOnClickListener(R.id.item_home_article_header_layout, this);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // "More" passes no article and true; an article tap passes the article and false.
        if (v.getId() == R.id.item_home_article_header_more) {
            listener.onArticleClick(v, null, true);
        } else if (v.getTag() instanceof ArticleMapInfo) {
            listener.onArticleClick(v, (ArticleMapInfo) v.getTag(), false);
        }
    }
}
