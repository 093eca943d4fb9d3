/*
 * Fills the city selection grid with city names stripped of their suffix. It also remembers the
 * last positive measured width of a row's text view, which callers can read through getItemWidth.
 */
package com.lanlatro.epark.parking.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.ItemViewHolder;

import java.util.List;

/**
 *    选择城市de adapter~
 */
public class SelectCityAdapter extends BaseListAdapter<SelectCityEntity> {

    /**
     * Stays 0 until a bind sees an already measured view, and afterwards holds the last positive
     * width seen.
     */
    private int itemWidth;
    public SelectCityAdapter(Activity context, List<SelectCityEntity> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_city_select_gridview;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    @Override
    public void bindItem(ItemViewHolder viewHolder, SelectCityEntity contentType, int position) {
        TextView tview = (TextView) viewHolder.getView(R.id.tv_city_select);
        int winWidth = tview.getMeasuredWidth();
        // A view that has not been laid out measures 0, so such binds keep the earlier width
        // instead of resetting it.
        if(winWidth>0){
            itemWidth=winWidth;
        }

        String str = contentType.getCitynameClearSuffix();
        tview.setText(str);
    }
}
