/*
 * Binds each reservation record to its row: area and berth code, state, plate, booking time and
 * amount. Null strings show as empty text.
 */
package com.lanlatro.epark.parking.adapter;

import android.content.Context;

import com.lanlatro.epark.parking.entity.ResReservedRecord;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 预约记录列表
 */
public class ReservedRecordAdapter extends CommonAdapter<ResReservedRecord> {

    public ReservedRecordAdapter(Context context, List<ResReservedRecord> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_reserved_record;
    }

    @Override
    protected void convert(ViewHolder holder, ResReservedRecord item, int position) {
        // Nulls become empty so concat does not throw. For example, area "A" with a null berth
        // shows "A()".
        String area = item.areaname != null ? item.areaname : "";
        String berth = item.berthcode != null ? item.berthcode : "";
        // 区域(泊位号)
        holder.setText(R.id.item_reserved_area, area.concat("(").concat(berth).concat(")"));
        holder.setText(R.id.item_reserved_state, item.statename != null ? item.statename : "");
        holder.setText(R.id.item_reserved_plate, item.carnumber != null ? item.carnumber : "");
        holder.setText(R.id.item_reserved_time, DateDeserializer.formatDateTime(item.booktime));
        // The formatted amount is followed by the yuan unit.
        holder.setText(R.id.item_reserved_amount, MoneyUtils.formatAmount(item.price).concat("元"));
    }
}
