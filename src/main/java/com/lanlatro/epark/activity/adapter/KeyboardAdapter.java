/*
 * Renders a fixed list of 30 plate-keyboard entries through BaseListAdapter. A null or empty entry
 * becomes an invisible transparent cell, "key_delete" shows the delete drawable, and any other
 * entry shows its text centered. Enabled keys forward clicks to the listener as the clicked view.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.ItemViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * Filename:        KeyboardAdapter.java
 * Description:    车牌键盘适配器
 */
public class KeyboardAdapter extends BaseListAdapter<String> implements View.OnClickListener {

    private OnKeyClickListener listener;

    public KeyboardAdapter(Context mContext) {
        // Arrays.asList gives a fixed-size list that may hold nulls, and those null entries render
        // as blank cells.
        super(mContext, Arrays.asList("", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", null, "", "",
                "", "", "", "", "", null, ""));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bind_carnum_ctiy_belong_check_text;
    }

    @Override
    public void bindItem(ItemViewHolder holder, String bean, int pos) {
        // The item layout's root view must be a TextView. The width is forced to MATCH_PARENT only
        // when the view already has layout params.
        TextView view = (TextView) holder.getConvertView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        String key = getItem(pos);
        // INVISIBLE keeps the cell's space in the grid, so later keys stay in their columns.
        if (key == null || key.isEmpty()) {
            view.setBackgroundResource(R.color.transparent);
            view.setVisibility(View.INVISIBLE);
        } else {
            // The delete entry shows only the drawable and gets no text.
            if ("key_delete".equals(key)) {
                view.setBackgroundResource(R.drawable.parking_bind_delete);
            } else {
                view.setText(key);
                view.setGravity(Gravity.CENTER);
            }

            // Disabled keys lose both clickability and their listener. The else branch sets both
            // back because these settings persist on the view.
            if ("".equals(key) || "".equals(key)) { //增加不能点击效果
                view.setClickable(false);
                view.setEnabled(false);
                view.setOnClickListener(null);
            } else {
                view.setEnabled(true);
                view.setClickable(true);
                view.setOnClickListener(this);
            }
        }
    }

    public void setListener(OnKeyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A listener must be set before any enabled key is clicked, because it is called without a
        // null check.
        listener.onKeyClick(v);
    }

    public interface OnKeyClickListener {
        void onKeyClick(View v);
    }

}
