/*
 * Grid delegate for the home news flash row: it binds a SwitchLayout that cycles through
 * NewsflashInfo entries taken from the item's tag. The delegate keeps the last bound SwitchLayout
 * and list in fields. It also serves as that layout's switch callback, which fills in the title
 * and date for a position, and as its click callback, which forwards the entry to a HomeAdapter
 * listener. Because this state is held once per delegate, the most recently bound row is the one
 * that the callbacks and setAutoScroll act on.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.NewsflashInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.trinity.widget.SwitchLayout;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NewsflashDelegate extends ItemViewGridDelegate
        implements SwitchLayout.OnItemClickListener, SwitchLayout.OnSwitchViewListener {

    /**
     * This is the most recently bound layout and stays null until bindView first runs.
     */
    private SwitchLayout switchLayout;
    /**
     * Shared by onSwitchView and onItemClick, this list is replaced on every bind.
     */
    private List<NewsflashInfo> newsflashList;

    private HomeAdapter.OnNewsflashClickListener clickListener;

    @Override
    public boolean isForViewType(Object o, int position) {
        return isNewsflashItem((ItemConfigure) o, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_newsflash;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindView(holder, (ItemConfigure) o, position);
    }

    @Override
    public int getSpanSize(int viewType, Object o, int position, int spanCount) {
        return resolveSpanSize(viewType, (ItemConfigure) o, position, spanCount);
    }

    /**
     * 判断是否Newsflash项
     *
     * @param configure 配置项
     * @param position  位置
     */
    public boolean isNewsflashItem(ItemConfigure configure, int position) {
        return "ITEM_HOME_NEWSFLASH".equals(configure.getFlag());
    }

    /**
     * 绑定视图
     *
     * @param holder    视图辅助类
     * @param configure 配置项
     * @param position  位置信息
     */
    public void bindView(ViewHolder holder, ItemConfigure configure, int position) {
        // 底部分割空间
        holder.setVisible(R.id.item_divider_space,
                configure.isSeparateDown() ? View.VISIBLE : View.GONE);

        // Raw cast from the tag; a null tag leaves the list null, and the callbacks then do
        // nothing.
        newsflashList = (List) configure.getTag();

        // 资讯快报
        SwitchLayout layout = (SwitchLayout) holder.getView(R.id.item_home_newsflash_switch);
        switchLayout = layout;
        // A null or empty list gives a count of 0.
        int count = newsflashList == null || newsflashList.isEmpty() ? 0 : newsflashList.size();
        layout.setCount(count);
        layout.setOnSwitchViewListener(this);
        layout.setOnItemClickListener(this);
    }

    /**
     * 设置单元格占用行数
     *
     * @param viewType      视图类型
     * @param configure     配置项
     * @param position      位置信息
     * @param totalSpanSize 占满整行行数
     */
    public int resolveSpanSize(int viewType, ItemConfigure configure, int position, int totalSpanSize) {
        // A positive configured span is used as given; otherwise the row takes the whole grid
        // width.
        return configure.getSpanSize() > 0 ? configure.getSpanSize() : totalSpanSize;
    }

    @Override
    public void onSwitchView(View view, int position) {
        // The size check skips positions past the end of the current list, for example after a
        // rebind with a shorter list.
        if (newsflashList != null && newsflashList.size() > position) {
            NewsflashInfo newsflashInfo = newsflashList.get(position);
            // The title and date views are looked up inside the switched child view, not through
            // the holder.
            TextView tvTitle = (TextView) view.findViewById(R.id.item_home_newsflash_title);
            TextView tvDate = (TextView) view.findViewById(R.id.item_home_newsflash_date);
            tvTitle.setText(newsflashInfo.getTitle());
            tvDate.setText(newsflashInfo.getTime());
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Clicks are forwarded only when a listener is set and the position exists in the current
        // list.
        if (clickListener != null && newsflashList != null && newsflashList.size() > position) {
            NewsflashInfo newsflashInfo = newsflashList.get(position);
            clickListener.onNewsflashClick(v, newsflashInfo);
        }
    }

    /**
     * Before the first bind, switchLayout is null, so this call does nothing.
     */
    public void setAutoScroll(boolean autoScroll) {
        if (switchLayout != null) {
            if (autoScroll) {
                switchLayout.start();
            } else {
                switchLayout.stop();
            }
        }
    }

    public void setClickListener(HomeAdapter.OnNewsflashClickListener listener) {
        this.clickListener = listener;
    }

}
