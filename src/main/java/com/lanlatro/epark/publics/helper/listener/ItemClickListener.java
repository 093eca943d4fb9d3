/*
 * Empty adapter item listener that lets subclasses override only the callback they need; returning
 * false leaves long presses unconsumed.
 */
package com.lanlatro.epark.publics.helper.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

/**
 * 列表项点击监听的默认实现：点击不做处理，长按不消费
 */
public class ItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
