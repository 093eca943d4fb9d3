/*
 * Draws a mine-page menu row in the legacy layout. It reuses the parent's icon, name and badge
 * binding, then puts a spacer block or a thin line below the row according to isSeparateDown.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.view.View;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 我的页面功能列表的一行（旧版布局）：同新版的行，另按配置画分隔线或分隔块
 */
public class MineLegacyDelegate extends MineMenuDelegate {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_mine_legacy;
    }

    @Override
    public void bindItem(ViewHolder holder, ItemConfigure config, int position) {
        super.bindItem(holder, config, position);
        // The two settings exclude each other: separateDown true shows only the spacer, false
        // shows only the line, so a recycled row never shows both.
        holder.setVisible(R.id.item_divider_space, config.isSeparateDown() ? View.VISIBLE : View.GONE);
        holder.setVisible(R.id.item_divider_line, config.isSeparateDown() ? View.GONE : View.VISIBLE);
    }
}
