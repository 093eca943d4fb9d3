/*
 * Draws a mine-page item as a grid cell with its own layout, claiming only items that the parent
 * would take (not the header) and whose configured span size is positive.
 */
package com.lanlatro.epark.trinity.main.adapter;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.huangdao.R;

/**
 * 我的页面功能块（新版布局）：配置了 spanSize 的项按格子显示，图标在上、名称在下
 */
public class MineFeatureDelegate extends MineMenuDelegate {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_mine_feature;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return super.isForViewType(item, position) && ((ItemConfigure) item).getSpanSize() > 0;
    }
}
