/*
 * Delegate that binds one violation row: the plate, a time chosen from the entity's timestamps,
 * the section name and a type label. isViolationItem returns true for every item, so this delegate
 * accepts any entity it is asked about.
 */
package com.lanlatro.epark.mine.adapter;

import android.text.TextUtils;

import com.lanlatro.epark.mine.entity.ResViolationInquiryEntity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 违章Item
 */
public class ViolationInquiryDelegate implements ItemViewDelegate<ResViolationInquiryEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_violation_inquiry;
    }

    @Override
    public boolean isForViewType(ResViolationInquiryEntity entity, int position) {
        return isViolationItem(entity, position);
    }

    @Override
    public void convert(ViewHolder holder, ResViolationInquiryEntity item, int position) {
        bindViolation(holder, item, position);
    }

    public boolean isViolationItem(ResViolationInquiryEntity entity, int position) {
        return true;
    }

    public void bindViolation(ViewHolder holder, ResViolationInquiryEntity entity, int
            position) {
        holder.setText(R.id.tx_voiolation_plate, entity.getCarnumber());
        // The time prefers createtime and falls back to intime. When both are 0 the text is
        // cleared, so a recycled row shows no stale time.
        if (entity.getCreatetime() != 0) {
            holder.setText(R.id.tx_voiolation_time, DateDeserializer.formatDateTime(entity.getCreatetime
                    ()));
        } else if (entity.getIntime() != 0) {
            holder.setText(R.id.tx_voiolation_time, DateDeserializer.formatDateTime(entity.getIntime()));
        } else {
            holder.setText(R.id.tx_voiolation_time, "");
        }

        holder.setText(R.id.tx_voiolation_place, entity.getSectionname());
        // An empty or null type name is shown as 待缴费.
        holder.setText(R.id.tx_voiolation_type, TextUtils.isEmpty(entity.getTypename()) ?
                "待缴费" : entity.getTypename());
    }
}
