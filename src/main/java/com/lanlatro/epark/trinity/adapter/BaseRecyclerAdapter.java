package com.lanlatro.epark.trinity.adapter;

import android.content.Context;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 配置项列表的适配器：只显示 isItemShown 为 true 的项。
 * Positions (getListCount/getListItem, and so the rows and click positions) count shown items
 * only; getList() is the whole configured list. Shown items are worked out on every call, so a
 * subclass may use its own fields in isItemShown.
 */
public class BaseRecyclerAdapter extends MultiItemTypeAdapter<ItemConfigure> {

    public BaseRecyclerAdapter(Context context, List<ItemConfigure> list) {
        super(context, list);
    }

    /**
     * By default an item is shown when its configuration says so.
     */
    protected boolean isItemShown(ItemConfigure itemConfigure) {
        return itemConfigure != null && itemConfigure.isShow();
    }

    @Override
    public int getListCount() {
        List<ItemConfigure> list = getList();
        int count = 0;
        if (list != null) {
            for (ItemConfigure item : list) {
                if (isItemShown(item)) count++;
            }
        }
        return count;
    }

    /**
     * The position-th shown item.
     */
    @Override
    public ItemConfigure getListItem(int position) {
        List<ItemConfigure> list = getList();
        int index = -1;
        if (list != null && position >= 0) {
            for (ItemConfigure item : list) {
                if (isItemShown(item) && ++index == position) {
                    return item;
                }
            }
        }
        throw new IndexOutOfBoundsException("position " + position + ", shown items " + (index + 1));
    }
}
