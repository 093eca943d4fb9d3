/*
 * Grid delegate for blank placeholder cells. It claims items whose flag is empty or
 * ITEM_HOME_EMPTY, so items that have no flag at all also render here. Binding only toggles the
 * bottom divider. Unlike the full-width delegates, it defaults to a single grid cell.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 一块用于占位的空白区域
 */
public class EmptyDelegate extends ItemViewGridDelegate {

    @Override
    public boolean isForViewType(Object o, int position) {
        return isEmptyItem((ItemConfigure) o, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_empty;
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
     * 判断是否空白项
     *
     * @param configure 配置项
     * @param position  位置
     */
    public boolean isEmptyItem(ItemConfigure configure, int position) {
        final String flag = configure.getFlag();
        // TextUtils.isEmpty is true for both null and "", so items with a missing flag fall
        // through to this delegate.
        return TextUtils.isEmpty(flag) || "ITEM_HOME_EMPTY".equals(flag);
    }

    /**
     * 绑定视图
     *
     * @param holder    视图辅助类
     * @param configure 配置项
     * @param position  位置信息
     */
    public void bindView(ViewHolder holder, ItemConfigure configure, int position) {
        holder.setVisible(R.id.item_divider_space,
                configure.isSeparateDown() ? View.VISIBLE : View.GONE);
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
        // The default is one cell, not the whole row: a configured 0 in a 4-column grid gives 1.
        return configure.getSpanSize() > 0 ? configure.getSpanSize() : 1;
    }

}
