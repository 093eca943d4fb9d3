/*
 * Renders one row per month card: the plate, the state name, a type label with the section name,
 * and the validity period formatted from the start and end values. It reads only the item's fields
 * and keeps no state of its own.
 */
package com.lanlatro.epark.trinity.mine.adapter;

import android.content.Context;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;
import com.lanlatro.epark.util.DateDeserializer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 我的月卡
 */
public class MonthCardAdapter extends CommonAdapter<ResMonthCardInfo> {

    public MonthCardAdapter(Context context, List<ResMonthCardInfo> list) {
        super(context, list);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.trinity_item_month_card;
    }

    @Override
    protected void convert(ViewHolder holder, ResMonthCardInfo item, int position) {
        Context context = holder.getContext();
        holder.setText(R.id.item_month_card_plate, item.carnumber);
        holder.setText(R.id.item_month_card_state, item.statename);
        // A systype of "1" selects the roadside label; any other value, including null, shows the
        // car-park label.
        String type = context.getString("1".equals(item.systype) ? R.string.month_card_road : R.string.month_card_park);
        // A null section name becomes an empty string, so the label is not followed by the word
        // null.
        holder.setText(R.id.item_month_card_section, type + "  " + (item.sectionname == null ? "" : item.sectionname));
        holder.setText(R.id.item_month_card_period, context.getString(R.string.month_card_period,
                DateDeserializer.formatDate(item.startdate), DateDeserializer.formatDate(item.enddate)));
    }
}
