/*
 * Shows one contribution record per row in the item_contribute_record layout: the section and
 * berth, the application time, and the amount in yuan. isForRecord always returns true, so this
 * delegate claims every record.
 */
package com.lanlatro.epark.parking.adapter.rv.contribute;

import com.lanlatro.epark.parking.entity.ResContributeRecord;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ContributeRecordDelegate implements ItemViewDelegate<ResContributeRecord> {
    @Override public void convert(ViewHolder holder, ResContributeRecord o, int position) {
        convertRecord(holder, o, position);
    }

    @Override public boolean isForViewType(ResContributeRecord item, int position) {
        return isForRecord(item, position);
    }

    @Override public int getItemViewLayoutId() {
        return R.layout.item_contribute_record;
    }

    public boolean isForRecord(ResContributeRecord item, int position) {
        return true;
    }

    public void convertRecord(ViewHolder holder, ResContributeRecord record, int position) {
        // For example, a sectionname of "Main St" with a berthcode of "B12" gives "Main St(B12)".
        // String.concat throws a NullPointerException if either field is null, unlike +
        // concatenation.
        holder.setText(R.id.tv_contribute_history_businesstype, ""
                .concat(record.sectionname)
                .concat("(").concat(record.berthcode).concat(")"));
        holder.setText(R.id.tv_contribute_history_date, record.applytime);

        // The price is formatted by MoneyUtils.formatAmount, and the 元 suffix is added after it.
        holder.setText(R.id.tv_money_amount,  MoneyUtils.formatAmount(record.price).concat("元"));


    }

}
