/*
 * Recycler adapter for the about list. It registers two row delegates over the ItemConfigure list,
 * one for the head item and one for the remaining items.
 */
package com.lanlatro.epark.mine.adapter;

import android.content.Context;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.trinity.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 关于我们列表：头部（ITEM_ABOUT_HEAD）与其余各项
 */
public class AboutItemAdapter extends BaseRecyclerAdapter {

    public AboutItemAdapter(Context context, List<ItemConfigure> list) {
        super(context, list);
        addItemViewDelegate(new AboutHeadItemDelegate());
        addItemViewDelegate(new AboutItemDelegate());
    }
}
