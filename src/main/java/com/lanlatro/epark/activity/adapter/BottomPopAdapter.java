/*
 * Binds each string of a bottom popup list into the row's text view, and colors the last row gray3
 * and every other row theme_01.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.ItemViewHolder;

import java.util.List;

public class BottomPopAdapter extends BaseListAdapter<String> {

    public BottomPopAdapter(Context mContext, List<String> list) {
        super(mContext, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bottom_pop_view;
    }

    @Override
    public void bindItem(ItemViewHolder holder , String bean , int pos) {
        TextView txt = (TextView) holder.getView(R.id.item_bottom_pop_tx);
        // Only the final position matches, for example position 2 of a three-item list. Both
        // branches set a color, so a row's color never depends on an earlier bind.
        if(getData().size()-1==pos){
            txt.setTextColor(getContext().getResources().getColor(R.color.gray3));
        }else{
            txt.setTextColor(getContext().getResources().getColor(R.color.theme_01));
        }

        holder.setText(R.id.item_bottom_pop_tx , bean);
    }
}
