/*
 * Binds search results into item_search_result rows. Each row shows the park name with the current
 * search keyword highlighted in the theme colour, the distance, the address and a fixed grey icon.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.http.mode.SearchResultEntity;
import com.lanlatro.epark.near.ui.activity.SearchActivity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.ItemViewHolder;
import com.lanlatro.epark.util.MoneyUtils;

import java.util.List;

public class SearchResultAdapter extends BaseListAdapter<SearchResultEntity>  {
    public SearchResultAdapter(Context context, List<SearchResultEntity> data) {
        super(context, data);
    }

    @Override
    public void bindItem(ItemViewHolder vh, final SearchResultEntity model, int position) {
        String distance = "";
        // Distances over 1000 are divided by 1000 and shown with "km"; 1000 or less stays in
        // metres, so exactly 1000 is shown as a metre value.
        if (model.distance > 1000){
            distance = MoneyUtils.formatNumber(model.distance / 1000 + "") + "km";
        }else {
            distance = MoneyUtils.formatNumber(model.distance + "") + "m";
        }
        // The keyword is read from the static SearchActivity.keyword at bind time, so rows bound
        // after it changes highlight the new term.
        vh.setHighlightText(R.id.tv_park_name, model.ploname, SearchActivity.keyword,getContext().getResources().getColor(R.color.theme_01))
                .setText(R.id.tv_distance, distance).setText(R.id.tv_park_address, model.address);
        vh.setImageResource(R.id.iv_park_image, R.mipmap.nearby_list_lubian_ic_gray);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_result;
    }
}
