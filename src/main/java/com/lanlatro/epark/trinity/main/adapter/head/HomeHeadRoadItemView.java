/*
 * Shows a header row flagged "ITEM_HOME_HEAD" with type "TYPE_PARK_ROAD" that has only the
 * road-parking tile. On each bind it toggles the divider and the availability icon, then routes
 * taps on the tile to the plate listener with "TYPE_PARK_ROAD".
 */
package com.lanlatro.epark.trinity.main.adapter.head;

import android.view.View;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.trinity.main.adapter.HomeAdapter;
import com.lanlatro.epark.trinity.main.presenter.HomePresenter;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class HomeHeadRoadItemView extends ItemViewGridDelegate implements View.OnClickListener {

    private HomeAdapter.OnPlateClickListener listener;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_head_road;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        ItemConfigure config = (ItemConfigure) item;
        return matchesConfigure(config, position);
    }

    public boolean matchesConfigure(ItemConfigure config, int position) {
        // Both the flag and type must match, so this row never overlaps the "TYPE_NONE" three-tile
        // header.
        return "ITEM_HOME_HEAD".equals(config.getFlag())
                && "TYPE_PARK_ROAD".equals(config.getType());
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        ItemConfigure config = (ItemConfigure) item;
        bindHead(holder, config, position);
    }

    @Override
    public int getSpanSize(int position, Object item, int viewCount, int spanCount) {
        ItemConfigure config = (ItemConfigure) item;
        return resolveSpanSize(position, config, viewCount, spanCount);
    }

    public int resolveSpanSize(int position, ItemConfigure config, int viewCount, int spanCount) {
        // A positive configured span wins; otherwise the row fills spanCount columns. For example,
        // a config span of 0 with 2 columns gives 2.
        if (config.getSpanSize() > 0) {
            return config.getSpanSize();
        }

        return spanCount;
    }


    public void bindHead(ViewHolder holder, ItemConfigure config, int position) {
        holder.setVisible(R.id.item_divider_space, config.isSeparateDown() ? View.VISIBLE : View.GONE);
        // The icon is shown only while HomePresenter reports road parking as available, and is
        // rechecked on every bind.
        holder.setVisible(R.id.item_home_head_fast_park_iv,
                HomePresenter.isRoadParkingAvailable());

        // Rebinding reassigns the same listener, so a recycled holder never keeps a stale handler.
        holder.setOnClickListener(R.id.item_home_head_fast_park, this);
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped until setListener supplies a non-null listener.
        if (listener != null) {
            switch (view.getId()) {
                case R.id.item_home_head_fast_park:
                    listener.onPlateClick(view,"TYPE_PARK_ROAD");
                    break;
            }
        }
    }

    public void setListener(HomeAdapter.OnPlateClickListener listener) {
        this.listener = listener;
    }
}
