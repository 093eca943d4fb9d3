/*
 * Invoice list adapter that splits rows between month headers and invoice entries by the entity's
 * month-group flag, and also registers an empty-layout type.
 */
package com.lanlatro.epark.mine.adapter;

import android.content.Context;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class InvoiceAdapter extends MultiItemTypeAdapter<ResElectronicInvoiceEntity> {
    /**
     * Kept as a field so setListener can hand callbacks to the header delegate after construction.
     */
    private InvoiceMonthGroupDelegate groupDelegate ;


    public InvoiceAdapter(Context context, List<ResElectronicInvoiceEntity> datas) {
        super(context, datas);
        groupDelegate = new InvoiceMonthGroupDelegate(  );
        addItemViewDelegate(groupDelegate);
        addItemViewDelegate(new InvoiceChildDelegate());
        addItemViewDelegate(new EmptyInvoiceDelegate());
    }

    /**
     * Returns this for chaining; until it is called, header clicks do nothing because of the null
     * checks in the header delegate.
     */
    public InvoiceAdapter setListener(InvoiceListener listener) {
        groupDelegate.setListener(listener);
        return this;
    }

    public interface InvoiceListener {
        void onApply();

        void onHistory();
    }
}
