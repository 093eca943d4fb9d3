// Stand-in for the base-rvadapter library (customised variant the app uses): a delegate that also
// tells a GridLayoutManager how many spans its rows take.
package com.zhy.adapter.recyclerview.base;

public abstract class ItemViewGridDelegate implements ItemViewDelegate<Object> {

    /**
     * @param viewType  the row's view type
     * @param item      the row's item
     * @param position  the row's adapter position
     * @param spanCount the grid's span count
     * @return spans taken by the row
     */
    public abstract int getSpanSize(int viewType, Object item, int position, int spanCount);
}
