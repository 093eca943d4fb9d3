/*
 * Shows a list of recharge amounts as yuan labels, with at most one selected by position.
 * Selection starts at -1, meaning none. Changing the selection rebinds the list only when the
 * index actually changes. setItems replaces the whole list and keeps the selected index as it was.
 */
package com.lanlatro.epark.parking.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;

public class RechargeAmountAdapter extends CommonAdapter {

    private int selectedIndex;

    public RechargeAmountAdapter(Context context) {
        super(context, new ArrayList<Integer>());
        selectedIndex = -1;
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_recharge_amount_layout;
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindAmount(holder, (Integer) item, position);
    }

    public void setItems(Integer... amounts) {
        getList().clear();
        Collections.addAll(getList(), amounts);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        if (selectedIndex != -1) {
            selectedIndex = -1;
            notifyDataSetChanged();
        }
    }

    public void setSelectedIndex(int index) {
        if (selectedIndex != index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the first position holding this amount. Example: items 50, 100, 200 with
     * selectAmount(100) select index 1. An amount that is not in the list, such as 30, leaves the
     * current selection unchanged.
     */
    public void selectAmount(int amount) {
        int index = getList().indexOf(amount);
        if (index != -1) {
            setSelectedIndex(index);
        }
    }

    protected void bindAmount(ViewHolder holder, Integer amount, int position) {
        TextView amountView = holder.getView(R.id.item_recharge_amount);
        amountView.setText(mContext.getString(R.string.rmb_zh,String.valueOf(amount)));
        // An index that matches no position, such as -1 or one past the end, leaves every row
        // unselected.
        amountView.setSelected(selectedIndex == position);
    }
}
