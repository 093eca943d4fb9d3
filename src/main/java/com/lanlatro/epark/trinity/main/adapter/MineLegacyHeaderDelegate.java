/*
 * Draws the mine-page header in the legacy layout. Selection and content come from
 * MineHeaderDelegate, and after the parent's binding only the spacer below it is shown or hidden
 * from isSeparateDown.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.view.View;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 我的页面头部（旧版布局）：内容同新版，下方按配置留出分隔
 */
public class MineLegacyHeaderDelegate extends MineHeaderDelegate {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_mine_legacy_head;
    }

    @Override
    public void bindHead(ViewHolder holder, ItemConfigure config, int position) {
        super.bindHead(holder, config, position);
        holder.setVisible(R.id.item_divider_space, config.isSeparateDown() ? View.VISIBLE : View.GONE);
    }
}
