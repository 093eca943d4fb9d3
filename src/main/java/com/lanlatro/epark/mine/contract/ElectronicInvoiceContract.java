/*
 * Contract an electronic invoice screen implements to supply its list model and its data-load
 * listener. It also supplies the multi-type adapter, built for an activity over the list of
 * ResElectronicInvoiceEntity items.
 */
package com.lanlatro.epark.mine.contract;

import android.app.Activity;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.publics.helper.listener.DataLoadListener;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 电子发票Contract
 */
public interface ElectronicInvoiceContract {

    ModelProvider getListPresenter();

    DataLoadListener getPresenter();

    MultiItemTypeAdapter<ResElectronicInvoiceEntity> createAdapter(
            Activity activity, List<ResElectronicInvoiceEntity> has);
}
