/*
 * Draws one mine-page menu row, with icon, name and unread badge, for every item whose flag is not
 * ITEM_MINE_HEAD. Each bind hides the badge and then passes the holder to the registered
 * listener's onItemClick2, which can show the badge or attach handlers. Span size comes from the
 * item's configuration and defaults to the full row.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.view.View;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 我的页面功能列表的一行（新版布局）：图标、名称、未读角标与箭头。
 * 头部以外、没有被功能块（MineFeatureDelegate）认领的项都由它显示。
 */
public class MineMenuDelegate extends ItemViewGridDelegate {

    /**
     * Set through setClickListener; while null, bindItem skips the callback.
     */
    private MineAdapter.OnMineItemClickListener listener;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_mine_menu;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // An item with a null flag is not equal to the constant, so it is claimed here.
        return !"ITEM_MINE_HEAD".equals(((ItemConfigure) item).getFlag());
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (ItemConfigure) item, position);
    }

    @Override
    public int getSpanSize(int viewType, Object item, int position, int spanCount) {
        ItemConfigure config = (ItemConfigure) item;
        // With spanCount 4, a configured span of 0 gives 4 (a full row) and a span of 2 gives 2.
        return config.getSpanSize() > 0 ? config.getSpanSize() : spanCount;
    }

    public void bindItem(ViewHolder holder, ItemConfigure config, int position) {
        int icon = config.getIcon();
        // An icon id of 0 means no icon; the image view is hidden and keeps no resource.
        holder.setVisible(R.id.item_mine_icon, icon != 0);
        if (icon != 0) {
            holder.setImageResource(R.id.item_mine_icon, icon);
        }
        holder.setText(R.id.item_mine_name, config.getName() != null ? config.getName() : "");
        // 角标默认隐藏（复用的行可能带着别的项的角标），需要时由页面在回调里显示
        holder.setVisible(R.id.item_mine_striking, View.GONE);
        if (listener != null) {
            // The listener is called during binding, after the defaults above, so anything it
            // changes on the holder overrides them.
            listener.onItemClick2(holder, config, config.getFlag(), position);
        }
    }

    public void setClickListener(MineAdapter.OnMineItemClickListener listener) {
        this.listener = listener;
    }
}
