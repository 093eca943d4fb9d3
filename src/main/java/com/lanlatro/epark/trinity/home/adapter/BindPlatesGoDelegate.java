/*
 * Supplies the trailing bind-plate button row in a multi-type RecyclerView list of BindCarInfo
 * items. It claims only the last position of the list it was given. It draws its text from the
 * limit state stored by setLimit, so setLimit must run before the row is rebound for the text to
 * change.
 */
package com.lanlatro.epark.trinity.home.adapter;

import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BindPlatesGoDelegate implements ItemViewDelegate<BindCarInfo> {
    public boolean isOverLimit;
    public int maxCount;
    /**
     * This is the same list object that was passed in, held by reference, so isLastItem sees items
     * added to or removed from that list later.
     */
    private List<BindCarInfo> cars;
    private int bindCount;

    public BindPlatesGoDelegate(List<BindCarInfo> datas) {
        this.cars = datas;
    }

    public void setLimit(boolean isOverLimit, int maxcount, int bindcount) {
        this.isOverLimit = isOverLimit;
        this.maxCount = maxcount;
        this.bindCount = bindcount;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_bind_plates_go;
    }

    @Override
    public boolean isForViewType(BindCarInfo item, int position) {
        return isLastItem(item, position);
    }

    /**
     * The item itself is ignored: with three entries only position 2 matches, so the list needs a
     * final placeholder entry for this row.
     */
    public boolean isLastItem(BindCarInfo item, int position) {
        return cars.size() - 1 == position;
    }

    @Override
    public void convert(ViewHolder holder, BindCarInfo xcarinfo, int position) {
        convertItem(holder, xcarinfo, position);
    }

    public void convertItem(ViewHolder holder, BindCarInfo item, int position) {
        // Over the limit, the icon is hidden and the text shows the cap, so maxCount 5 gives
        // "最多只能绑定5个车牌". Otherwise the icon is visible and the plain bind label is shown.
        holder.setVisible(R.id.item_bind_plates_btn_image, !isOverLimit);
        if (isOverLimit) {
            holder.setText(R.id.item_bind_plates_btn_text, "最多只能绑定" + maxCount + "个车牌");
        } else {
            holder.setText(R.id.item_bind_plates_btn_text, "绑定车牌");
        }
    }
}
