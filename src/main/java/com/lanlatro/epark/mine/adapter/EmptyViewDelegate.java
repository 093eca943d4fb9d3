/*
 * Row delegate for a multi-type list of violation entries that would inflate the empty placeholder
 * layout. The ItemViewDelegate hooks forward to isEmptyItem and bindEmpty, which a subclass can
 * override.
 */
package com.lanlatro.epark.mine.adapter;

import com.lanlatro.epark.mine.entity.ResViolationInquiryEntity;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 空数据占位图
 */
public class EmptyViewDelegate implements ItemViewDelegate<ResViolationInquiryEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_empty_view;
    }

    @Override
    public boolean isForViewType(ResViolationInquiryEntity entity, int position) {
        return isEmptyItem(entity, position);
    }

    @Override
    public void convert(ViewHolder holder, ResViolationInquiryEntity entity, int position) {
        bindEmpty(holder, entity, position);
    }

    /**
     * Returns false for every entity and position, so the adapter never picks this delegate unless
     * a subclass overrides this check.
     */
    public boolean isEmptyItem(ResViolationInquiryEntity entity, int position) {
        return false;
    }

    public void bindEmpty(ViewHolder holder, ResViolationInquiryEntity entity, int position) {

    }
}
