/*
 * Binds the single head row of the about page grid. A row is claimed only when its configured flag
 * is "ITEM_ABOUT_HEAD". It then shows the app name with a version suffix, an optional head image
 * and a bottom spacer. Its span width comes from the row's configuration, or falls back to the
 * full column count.
 */
package com.lanlatro.epark.mine.adapter;

import android.view.View;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.configure.utils.ResourceIds;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 *  功    能：关于页头部条目
 */

public class AboutHeadItemDelegate extends ItemViewGridDelegate {
    @Override
    public void convert(ViewHolder holder,final Object item, final int position) {
        ItemConfigure data = (ItemConfigure) item;
        bindHead(holder, data, position);


    }

    @Override
    public int getSpanSize(int viewType,Object item, int position, int number) {
        return resolveSpanSize(viewType,(ItemConfigure) item,position,number);
    }

    @Override
    public boolean isForViewType( Object item, int position) {
        return isHeadItem((ItemConfigure)item,position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_about_head;
    }

    public boolean isHeadItem(ItemConfigure data, int position) {
        return "ITEM_ABOUT_HEAD".equals(data.getFlag());
    }

    public void bindHead(ViewHolder holder, ItemConfigure data, int position) {
        holder.setVisible(R.id.item_divider_space, data.isSeparateDown() ? View.VISIBLE : View.GONE);

        // Builds the label as the app_name string followed by "v1.0.5"; the version part is a
        // literal here and is not read from the package.
        holder.setText(R.id.item_about_version, holder.getContext().getString(R.string.app_name).concat("v").concat("1.0.5"));

        //头像
        int dm = ResourceIds.getDrawableId(holder.getContext(),"ic_about_head");
        // getDrawableId looks the drawable up by name at runtime, and 0 means it was not found, so
        // the image view then keeps whatever the layout gives it.
        if(dm != 0)
            holder.setImageResource(R.id.item_about_head,dm);
    }

    public int resolveSpanSize(int viewType, ItemConfigure data, int position, int number) {
        // Example: a configured span of 0 with number 4 returns 4, so the head fills the whole
        // grid row; a configured 2 returns 2.
        return data.getSpanSize() > 0 ? data.getSpanSize() : number;
    }

}
