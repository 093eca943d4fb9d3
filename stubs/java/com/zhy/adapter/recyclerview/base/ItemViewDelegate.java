// Stand-in for the base-rvadapter library (customised variant the app uses): one view type of a
// multi-type RecyclerView adapter.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
