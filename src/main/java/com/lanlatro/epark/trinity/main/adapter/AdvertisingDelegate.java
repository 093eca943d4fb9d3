/*
 * Grid delegate for home-page advertising rows. It claims items whose flag is
 * ITEM_HOME_ADVERTISING and shows the first ActInfo from the item's tag as a title and an image.
 * Clicks on the row go to a HomeAdapter.OnActClickListener. The bound ActInfo is stored as the row
 * view's tag while binding and read back in onClick, so the click handler needs no position
 * lookup.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.ActInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.trinity.image.ImageLoader2;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The delegate itself is the click listener for every row it binds, and all of them share the
 * single listener field.
 */
public class AdvertisingDelegate extends ItemViewGridDelegate implements View.OnClickListener {

    private HomeAdapter.OnActClickListener listener;

    /**
     * The listener can be set before or after binding because onClick reads it on each click; null
     * turns off callbacks.
     */
    public void setListener(HomeAdapter.OnActClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        // The cast assumes every item in the adapter is an ItemConfigure.
        return isAdvertisingItem((ItemConfigure) o, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_advertising;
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
     * 判断是否Advertising项
     *
     * @param configure 配置项
     * @param position  位置
     */
    public boolean isAdvertisingItem(ItemConfigure configure, int position) {
        // Calling equals on the literal makes a null flag return false instead of throwing.
        return "ITEM_HOME_ADVERTISING".equals(configure.getFlag());
    }

    /**
     * 绑定视图
     *
     * @param holder    视图辅助类
     * @param configure 配置项
     * @param position  位置信息
     */
    public void bindView(ViewHolder holder, ItemConfigure configure, int position) {
        // The bottom divider is shown only when the item asks for separation below it.
        holder.setVisible(R.id.item_divider_space,
                configure.isSeparateDown() ? View.VISIBLE : View.GONE);

        // Unchecked cast: the item's tag must hold a List of ActInfo or be null.
        List<ActInfo> data = (List<ActInfo>) configure.getTag();
        if (data == null || data.isEmpty()) {
            // On a recycled view, removing the click listener keeps taps from reporting the
            // ActInfo tag left over from an earlier binding.
            holder.setOnClickListener(R.id.item_home_advertising_layout, null);
            return;
        }

        if (configure.getWhat() >= 0 && data.size() > 1 && 0 >= data.size()) {
        }
        // Only the first activity is shown; any further entries in the list are ignored.
        ActInfo actInfo = data.get(0);

        // 活动标题
        String showTitle = actInfo.getShowtitle();
        // A null title is shown as empty text, so a recycled view does not keep its previous
        // title.
        holder.setText(R.id.item_home_advertising_title, showTitle == null ? "" : showTitle);

        // 图片
        ImageLoader2.load((ImageView) holder.getView(R.id.item_home_advertising_image),
                RequestParams.buildFileUrl(actInfo.getShowpic()))
                .crossFade().error(R.mipmap.home_activity_failure).loadIntoImageView();

        // The tag must be set for onClick to find the activity that belongs to the tapped row.
        holder.setTag(R.id.item_home_advertising_layout, actInfo);
        holder.setOnClickListener(R.id.item_home_advertising_layout, this);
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
        // A positive configured span is used as given; otherwise the row fills the grid, so a
        // configured 0 in a 4-column grid gives 4.
        return configure.getSpanSize() > 0 ? configure.getSpanSize() : totalSpanSize;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            Object o = v.getTag();
            // Any tag that is not an ActInfo, including null, is ignored and no callback is made.
            ActInfo item = o != null && o instanceof ActInfo ? (ActInfo) o : null;
            if (item != null) {
                listener.onActClick(v, item);
            }
        }
    }

}
