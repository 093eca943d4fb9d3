/*
 * Shows each arrears record as one list row through the generic RecyclerView CommonAdapter.
 * convert casts each item to ResArrearsRecord, and bindArrears writes the title, date and amount
 * into the item_arrears_record_road layout.
 */
package com.lanlatro.epark.trinity.home.adapter;

import android.content.Context;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.trinity.entity.ResArrearsRecord;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ArrearsRecordAdapter extends CommonAdapter {

    public ArrearsRecordAdapter(Context mContext, List datas) {
        super(mContext, datas);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_arrears_record_road;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindArrears(holder, (ResArrearsRecord) o, position);
    }

    protected void bindArrears(ViewHolder holder, ResArrearsRecord item, int position) {
        String title = item.parkingarea != null ? item.parkingarea : "";
        String berth = item.berthcode != null ? item.berthcode : "";
        // A null parking area or berth becomes an empty string, so a record with berth A01 and no
        // area shows "(A01)".
        holder.setText(R.id.item_arrears_title, title.concat("(").concat(berth).concat(")"));
        holder.setText(R.id.item_arrears_date, DateDeserializer.formatDate(item.outtime));
        // The formatted amount gets 元 appended, so "12.00" from formatAmount shows as "12.00元".
        holder.setText(R.id.item_arrears_amount, MoneyUtils.formatAmount(item.actualpay).concat("元"));
    }
}
