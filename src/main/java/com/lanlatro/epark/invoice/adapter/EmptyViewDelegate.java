/*
 * Delegate for an empty-state layout that claims no item as written: isForItem returns false for
 * every position, so convert is only reached if a subclass overrides isForItem.
 */
package com.lanlatro.epark.invoice.adapter;

import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;

public class EmptyViewDelegate<T extends Serializable> implements ItemViewDelegate<T> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_empty_view;
    }

    @Override
    public boolean isForViewType(T item, int position) {
        return isForItem(item, position);
    }

    @Override
    public void convert(ViewHolder holder, T t, int position) {
        convertItem(holder, t, position);
    }

    public boolean isForItem(T item, int position) {
        return false;
    }

    public void convertItem(ViewHolder holder, T t, int position) {
    }
}
