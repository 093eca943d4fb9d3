/*
 * Assembles the month-card invoice list from three delegates: each item's isGroup flag sends
 * headers to GroupItemDelegate and orders to ChildItemDelegate, while EmptyViewDelegate matches
 * nothing on its own.
 */
package com.lanlatro.epark.invoice.adapter;

import android.content.Context;

import com.lanlatro.epark.entity.MonthCardInvoiceInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MonthCardInvoiceAdapter extends MultiItemTypeAdapter<MonthCardInvoiceInfo> {
    /**
     * Held in a field because setOnActionListener forwards its listener to this delegate.
     */
    private GroupItemDelegate groupDelegate ;

    public MonthCardInvoiceAdapter(Context context, List<MonthCardInvoiceInfo> datas) {
        super(context, datas);
        groupDelegate = new GroupItemDelegate();
        addItemViewDelegate(groupDelegate);
        addItemViewDelegate(new ChildItemDelegate());
        addItemViewDelegate(new EmptyViewDelegate());
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public MonthCardInvoiceAdapter setOnActionListener(OnInvoiceActionListener listener) {
        groupDelegate.setListener(listener);
        return this;
    }

    public interface  OnInvoiceActionListener {
        void onApplyTipsClick();
        void onHistoryClick();
    }
}
