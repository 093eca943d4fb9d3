/*
 * Draws the home shortcut menu item (flag ITEM_HOME_SHORTCUT_MENU): a title and a nested one-row
 * grid of the shortcut items from the loaded home configuration. The nested list gets its own
 * BaseRecyclerAdapter that holds one shared CardListDelegate, so shortcut clicks reach the
 * listener given to setOnItemClickListener. A holder's adapter is created on its first bind; later
 * binds only refresh it.
 */
package com.lanlatro.epark.trinity.main.adapter.card;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.HomeConfigure;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.trinity.adapter.BaseRecyclerAdapter;
import com.lanlatro.epark.trinity.main.adapter.HomeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 首页快捷菜单（ITEM_HOME_SHORTCUT_MENU）：服务区的标题，下面一行是 home.shortcutList 的快捷项。
 * 快捷项用 CardListDelegate 绘制，点击时交给同一个 OnItemClickListener，
 * 适配器参数是快捷项列表的适配器，位置是快捷项的位置。
 */
public class CardHeaderDelegate extends ItemViewGridDelegate {

    /**
     * One instance serves every nested list; setOnItemClickListener forwards to it, so the
     * listener reaches adapters whether they were built before or after the call.
     */
    private final CardListDelegate shortcutDelegate = new CardListDelegate();

    public void setOnItemClickListener(HomeAdapter.OnItemClickListener listener) {
        shortcutDelegate.setOnItemClickListener(listener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_card_header;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return "ITEM_HOME_SHORTCUT_MENU".equals(((ItemConfigure) item).getFlag());
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindHeader(holder, (ItemConfigure) item, position);
    }

    @Override
    public int getSpanSize(int viewType, Object item, int position, int spanCount) {
        ItemConfigure configure = (ItemConfigure) item;
        return configure.getSpanSize() > 0 ? configure.getSpanSize() : spanCount;
    }

    public void bindHeader(ViewHolder holder, ItemConfigure configure, int position) {
        holder.setVisible(R.id.item_divider_space, configure.isSeparateDown() ? View.VISIBLE : View.GONE);
        String name = configure.getName();
        holder.setText(R.id.item_home_card_header_title, name == null ? "" : name);
        // The title is hidden when the name is null or empty.
        holder.setVisible(R.id.item_home_card_header_title, name == null || name.isEmpty() ? View.GONE : View.VISIBLE);

        // The loaded configuration itself must be non-null here; only a missing home section is
        // handled, by hiding the list.
        HomeConfigure home = ConfigureLoader.getConfigure().getHome();
        List<ItemConfigure> shortcuts = home == null ? null : home.getShortcutList();
        RecyclerView list = holder.getView(R.id.item_home_card_header_list);
        // With no shortcuts the nested list is hidden and keeps whatever adapter it had.
        if (shortcuts == null || shortcuts.isEmpty()) {
            list.setVisibility(View.GONE);
            return;
        }
        list.setVisibility(View.VISIBLE);
        // A null adapter marks the first bind of this holder.
        if (list.getAdapter() == null) {
            // 快捷项排成一行
            list.setLayoutManager(new GridLayoutManager(holder.getContext(), shortcuts.size()));
            // The outer home list does all the scrolling.
            list.setNestedScrollingEnabled(false);
            BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(holder.getContext(), shortcuts);
            adapter.addItemViewDelegate(shortcutDelegate);
            list.setAdapter(adapter);
        } else {
            // 欠费小红点等随基础信息变化
            list.getAdapter().notifyDataSetChanged();
        }
    }
}
