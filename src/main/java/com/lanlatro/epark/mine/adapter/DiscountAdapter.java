/*
 * Binds each vehicle discount record to an item_discount row: name, state, plate with an optional
 * section, content, and a validity period built from two formatted timestamps.
 */
package com.lanlatro.epark.mine.adapter;

import android.content.Context;

import com.lanlatro.epark.mine.entity.ResDiscountDataEntity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 车辆减免记录
 */
public class DiscountAdapter extends CommonAdapter<ResDiscountDataEntity> {

    public DiscountAdapter(Context context, List<ResDiscountDataEntity> list) {
        super(context, list);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_discount;
    }

    @Override
    protected void convert(ViewHolder holder, ResDiscountDataEntity item, int position) {
        Context context = holder.getContext();
        holder.setText(R.id.item_discount_name, item.discountname);
        holder.setText(R.id.item_discount_state, item.statename);
        // The section is added after two spaces only when it is present, so a record with a
        // section shows the plate, two spaces, then the section name. A null or empty section
        // shows the plate alone.
        holder.setText(R.id.item_discount_plate, item.sectionname == null || item.sectionname.isEmpty()
                ? item.carnumber : item.carnumber + "  " + item.sectionname);
        holder.setText(R.id.item_discount_content, item.description);
        // starttime and endtime are each formatted by DateDeserializer.formatDate and filled into
        // discount_period as its two arguments, start first.
        holder.setText(R.id.item_discount_period, context.getString(R.string.discount_period,
                DateDeserializer.formatDate(item.starttime), DateDeserializer.formatDate(item.endtime)));
    }
}
