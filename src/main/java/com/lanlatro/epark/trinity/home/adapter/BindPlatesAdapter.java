/*
 * Registers two view delegates over the same list. A row is drawn as a plate unless
 * BindPlatesGoDelegate claims it as the last item, and that delegate draws the button row.
 * setPlateState pushes the binding limit into the button delegate, then redraws.
 */
package com.lanlatro.epark.trinity.home.adapter;

import android.content.Context;

import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 已绑定车牌列表：前面是车牌，最后一项是“绑定车牌”按钮（BindPlatesGoDelegate）。
 * 使用传入的列表本身，列表变化后调用 notifyDataSetChanged 即可。
 */
public class BindPlatesAdapter extends MultiItemTypeAdapter<BindCarInfo> {

    private final BindPlatesGoDelegate goDelegate;

    public BindPlatesAdapter(Context context, final List<BindCarInfo> cars) {
        super(context, cars);
        // The button delegate gets the same list object that the adapter displays.
        goDelegate = new BindPlatesGoDelegate(cars);
        addItemViewDelegate(new ItemViewDelegate<BindCarInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.trinity_item_bind_plates;
            }

            @Override
            public boolean isForViewType(BindCarInfo item, int position) {
                // Defers to the button delegate's isLastItem, so the rule for which row is the
                // button lives in one place.
                return !goDelegate.isLastItem(item, position);
            }

            @Override
            public void convert(ViewHolder holder, BindCarInfo item, int position) {
                holder.setText(R.id.item_bind_plates_num, item.getCarnumber());
                // Hidden for other plates as well as shown for new-energy ones, since recycled
                // holders would otherwise keep a stale badge.
                holder.setVisible(R.id.item_bind_plates_energy, item.isEnergyCar());
            }
        });
        addItemViewDelegate(goDelegate);
    }

    /**
     * 绑定上限：已绑满时按钮项显示最多可绑定的个数
     */
    public void setPlateState(boolean isOverLimit, int maxcount, int bindcount) {
        goDelegate.setLimit(isOverLimit, maxcount, bindcount);
        // A full refresh is needed because the button row's text depends on the new limit values.
        notifyDataSetChanged();
    }
}
