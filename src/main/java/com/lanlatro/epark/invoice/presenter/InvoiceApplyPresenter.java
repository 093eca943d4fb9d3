/*
 * Drives invoice submission for InvoiceContract.InvoiceView. applyInvoice subscribes to
 * InvoiceApplyApi.applyInvoice through the shared network schedulers. A successful reply shows the
 * server message in a dialog whose confirm button ends the activity with RESULT_OK.
 */
package com.lanlatro.epark.invoice.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.lanlatro.epark.invoice.model.InvoiceApplyApi;
import com.lanlatro.epark.mine.contract.InvoiceContract;
import com.lanlatro.epark.mine.entity.ResInvoiceApply;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.DialogHelper;

import rx.Subscription;

public class InvoiceApplyPresenter extends BasePresenter<InvoiceContract.InvoiceView, InvoiceApplyApi> {

    public InvoiceApplyPresenter(Activity activity, InvoiceContract.InvoiceView view, InvoiceApplyApi model) {
        super(activity, view, model);
    }

    public void applyInvoice(ResInvoiceApply apply, String roadcardorderid, String parkcardorderid){
        // Errors are left to ApiSubscriber's own handling; only the success path is overridden
        // here.
        Subscription subscription = model.applyInvoice(apply,roadcardorderid,parkcardorderid).compose(NetworkTransformers.<ResBase>applySchedulers(true, view))
                .subscribe(new ApiSubscriber<ResBase>(activity, view) {
                    @Override
                    protected void onSuccess(ResBase res) {
                        onResult(res);
                    }

                    protected void onResult(ResBase res) {
                        // res.msg fills both the title and the body, and the caller receives
                        // RESULT_OK only after the user confirms, not as soon as the response
                        // arrives.
                        InvoiceApplyPresenter.this.view.showDialogWithTitle(res.msg, "", res.msg, new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                InvoiceApplyPresenter.this.activity.setResult(Activity.RESULT_OK);
                                InvoiceApplyPresenter.this.activity.finish();
                            }
                        }, false, true);
                    }
                });
        // Registered with the inherited requestManager so the base presenter holds it with its
        // other requests.
        requestManager.add(subscription);
    }
}
