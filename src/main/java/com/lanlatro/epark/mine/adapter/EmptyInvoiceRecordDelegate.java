/*
 * Offers the shared empty layout as an invoice-record row type. Its type test returns false for
 * every entity, so rows are decided by the other record delegates.
 */
package com.lanlatro.epark.mine.adapter;

import com.lanlatro.epark.mine.entity.ResEleInvoiceRecordEntity;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class EmptyInvoiceRecordDelegate implements ItemViewDelegate<ResEleInvoiceRecordEntity> {
    @Override
    public void convert(ViewHolder holder, ResEleInvoiceRecordEntity data, int position) {
        bindEmpty(holder, data, position);
    }

    @Override
    public boolean isForViewType(ResEleInvoiceRecordEntity data, int position) {
        return isEmptyRow(data, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_empty_view;
    }

    public boolean isEmptyRow(ResEleInvoiceRecordEntity data, int position) {
        return false;
    }

    /**
     * Binds nothing; the layout carries the whole view.
     */
    public void bindEmpty(ViewHolder holder, ResEleInvoiceRecordEntity data, int position) {
    }

}
