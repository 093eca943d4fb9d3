/*
 * Shows the sections that can take a month card as a single-choice list. convert fills each row
 * with its name, a type-and-description line and its price. It checks the row's radio button only
 * when the row's position equals the stored selection. The host changes the choice with
 * setSelected and reads it back with getSelected.
 */
package com.lanlatro.epark.trinity.mine.adapter;

import android.content.Context;
import android.widget.RadioButton;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.trinity.mine.entity.ResCardSectionModel.CardSection;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 可办理月卡的路段，单选
 */
public class CardSectionAdapter extends CommonAdapter<CardSection> {

    /**
     * Stores a position, not an item; -1 means nothing is chosen.
     */
    private int selected = -1;

    public CardSectionAdapter(Context context, List<CardSection> list) {
        super(context, list);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.trinity_item_card_section;
    }

    @Override
    protected void convert(ViewHolder holder, CardSection item, int position) {
        Context context = holder.getContext();
        String type = context.getString(item.isRoad() ? R.string.month_card_road : R.string.month_card_park);
        holder.setText(R.id.item_card_section_name, item.sectionname);
        // A null or empty description shows the type label alone; otherwise the type, two spaces,
        // then the description.
        holder.setText(R.id.item_card_section_desc, item.description == null || item.description.isEmpty()
                ? type : type + "  " + item.description);
        holder.setText(R.id.item_card_section_price, context.getString(R.string.month_card_price, item.price));
        ((RadioButton) holder.getView(R.id.item_card_section_check)).setChecked(position == selected);
    }

    public void setSelected(int position) {
        selected = position;
        // A full refresh is needed so the row that was checked before is rebound and unchecked.
        notifyDataSetChanged();
    }

    /**
     * 选中的路段，没有选择时为 null
     */
    public CardSection getSelected() {
        // The range check turns -1, or an index left over after the list shrank, into null.
        return selected >= 0 && selected < getListCount() ? getListItem(selected) : null;
    }
}
