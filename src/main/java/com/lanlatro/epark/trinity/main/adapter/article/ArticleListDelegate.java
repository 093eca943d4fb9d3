/*
 * Draws the home information block for flag ITEM_HOME_INFORMATION in every version except 2. It
 * has a title bar with "more" and one inflated row per article from the item's tag. Rows are
 * rebuilt on every bind. Each row carries its ArticleMapInfo as a tag and uses this delegate as
 * click listener, so onClick separates "more" from an article row by view id and tag.
 */
package com.lanlatro.epark.trinity.main.adapter.article;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * 资讯区域（ITEM_HOME_INFORMATION，版本 1）：标题栏带"更多"，下面逐条列出文章（题图、标题、摘要）。
 * 文章列表是该项的 tag（HomePresenter 按基础信息设置）。
 */
public class ArticleListDelegate extends ItemViewGridDelegate implements View.OnClickListener {

    /**
     * Set through setOnArticleClickListener; while null, clicks are ignored.
     */
    private HomeAdapter.OnArticleClickListener listener;

    public void setOnArticleClickListener(HomeAdapter.OnArticleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_article_list;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        ItemConfigure configure = (ItemConfigure) item;
        // 版本 2 由 ArticleHeaderDelegate 绘制
        return "ITEM_HOME_INFORMATION".equals(configure.getFlag()) && configure.getVersionCode() != 2;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindArticles(holder, (ItemConfigure) item, position);
    }

    @Override
    public int getSpanSize(int viewType, Object item, int position, int spanCount) {
        ItemConfigure configure = (ItemConfigure) item;
        // A configured span of 0 or less falls back to the full row, e.g. spanCount 4 gives 4.
        return configure.getSpanSize() > 0 ? configure.getSpanSize() : spanCount;
    }

    public void bindArticles(ViewHolder holder, ItemConfigure configure, int position) {
        holder.setVisible(R.id.item_divider_space, configure.isSeparateDown() ? View.VISIBLE : View.GONE);
        holder.setText(R.id.item_home_article_title, configure.getName() == null ? "" : configure.getName());
        // The listener is set again on every bind, because holders are recycled.
        holder.setOnClickListener(R.id.item_home_article_more, this);

        LinearLayout container = holder.getView(R.id.item_home_article_container);
        // 复用的视图先清空上次的文章
        container.removeAllViews();
        // The tag must be null or a list of ArticleMapInfo. A null tag leaves the container empty,
        // since it was cleared above.
        List<ArticleMapInfo> data = (List<ArticleMapInfo>) configure.getTag();
        if (data == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(holder.getContext());
        // Every entry becomes a row, with no limit; null entries are skipped, so a list [a, null,
        // b] gives two rows.
        for (ArticleMapInfo info : data) {
            if (info == null) {
                continue;
            }
            // Passing the container as parent with attachToRoot false gives the row the
            // container's layout params; addView below attaches it.
            View row = inflater.inflate(R.layout.trinity_item_home_article, container, false);
            ((TextView) row.findViewById(R.id.item_home_article_item_title))
                    .setText(info.getTitle() == null ? "" : info.getTitle());
            ((TextView) row.findViewById(R.id.item_home_article_item_content))
                    .setText(info.getShortcontent() == null ? "" : info.getShortcontent());
            // The article's url is turned into a full file address; the default drawable shows
            // while loading and on failure.
            ImageLoader2.load((ImageView) row.findViewById(R.id.item_home_article_item_image),
                    RequestParams.buildFileUrl(info.getUrl()))
                    .setPlaceholderAndError(R.drawable.parking_home_ic_information_default)
                    .crossFade()
                    .loadIntoImageView();
            // The row's tag carries the article to onClick.
            row.setTag(info);
            row.setOnClickListener(this);
            container.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // "More" passes no article and true; a row tap passes its article and false.
        if (v.getId() == R.id.item_home_article_more) {
            listener.onArticleClick(v, null, true);
        } else if (v.getTag() instanceof ArticleMapInfo) {
            listener.onArticleClick(v, (ArticleMapInfo) v.getTag(), false);
        }
    }
}
