/*
 * Base adapter for ListView rows. getCount and getItem read a list the caller owns, and getView
 * obtains a row through ItemViewHolder and passes it to bindItem. Subclasses supply only the row
 * layout and the binding.
 */
package com.lanlatro.epark.activity.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanlatro.epark.util.ItemViewHolder;

import java.util.List;

/**
 * ListView 适配器基类：每行使用 getLayoutId() 布局，由 bindItem 填充。
 * 持有调用方传入的列表本身，调用方修改列表后调用 notifyDataSetChanged 即可刷新。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final Context context;
    private List<T> data;

    public BaseListAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * 行布局
     */
    public abstract int getLayoutId();

    /**
     * 填充一行
     *
     * @param holder   行控件缓存
     * @param item     getItem(position) 的结果
     * @param position 行位置
     */
    public abstract void bindItem(ItemViewHolder holder, T item, int position);

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 替换数据并刷新
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return data == null ? 0 : data.size();
    }

    /**
     * 超出列表范围时为 null
     */
    @Override
    public T getItem(int position) {
        if (data == null || position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView and the layout id go to ItemViewHolder.get, and the view held by the
        // returned holder is what the list displays.
        ItemViewHolder holder = ItemViewHolder.get(context, convertView, parent, getLayoutId());
        bindItem(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
