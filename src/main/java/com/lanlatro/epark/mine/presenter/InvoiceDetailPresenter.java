/*
 * Loads one electronic invoice by invoiceid through InvoiceDetailApi with progress shown and
 * passes the entity to showInvoiceDetail; failures are left to ApiSubscriber.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.mine.api.InvoiceDetailApi;
import com.lanlatro.epark.mine.contract.InvoiceDetailContract;
import com.lanlatro.epark.mine.entity.ResInvoiceDetailEntity;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

/**
 * 电子发票详情
 */
public class InvoiceDetailPresenter extends BasePresenter<InvoiceDetailContract.InvoiceDetailView, InvoiceDetailApi> {

    public InvoiceDetailPresenter(Activity activity, InvoiceDetailContract.InvoiceDetailView view, InvoiceDetailApi model) {
        super(activity, view, model);
    }

    /**
     * invoiceid goes to the API unchanged, with no check here.
     */
    public void loadInvoiceDetail(String invoiceid) {
        Subscription sub = model.getInvoiceDetail(invoiceid)
                .compose(NetworkTransformers.<ResInvoiceDetailEntity>applySchedulers(true, view))
                .subscribe(new ApiSubscriber<ResInvoiceDetailEntity>(activity, view) {
                    @Override
                    protected void onSuccess(ResInvoiceDetailEntity entity) {
                        // Nothing happens when the result arrives after the view is null.
                        if (view != null) view.showInvoiceDetail(entity);
                    }
                });
        requestManager.add(sub);
    }
}
