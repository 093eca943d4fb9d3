/*
 * Submits an invoice request built by the page, then shows the server message in a dialog and
 * calls onApplySubmitted only after the user confirms it, so the page does not move on before the
 * message is acknowledged.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.mine.api.InvoiceApplyApi;
import com.lanlatro.epark.mine.contract.InvoiceApplyContract;
import com.lanlatro.epark.mine.entity.ResInvoiceApply;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.DialogHelper;

import rx.Subscription;

/**
 * 停车订单开发票：提交申请，显示服务端结果，确定后通知页面
 */
public class InvoiceApplyPresenter extends BasePresenter<InvoiceApplyContract.InvoiceApplyView, InvoiceApplyApi> {

    public InvoiceApplyPresenter(Activity activity, InvoiceApplyContract.InvoiceApplyView view, InvoiceApplyApi model) {
        super(activity, view, model);
    }

    public void applyInvoice(ResInvoiceApply apply) {
        Subscription sub = model.applyInvoice(apply)
                .compose(NetworkTransformers.<ResBase>applySchedulers(true, view))
                .subscribe(new ApiSubscriber<ResBase>(activity, view) {
                    @Override
                    protected void onSuccess(ResBase res) {
                        if (view == null) return;
                        // res.msg fills both the title and the message positions, with an empty
                        // string between them; the two trailing flags are passed to
                        // showDialogWithTitle as they are.
                        view.showDialogWithTitle(res.msg, "", res.msg, new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // view is checked again because the confirm tap can come after the
                                // view is released.
                                if (view != null) view.onApplySubmitted();
                            }
                        }, false, true);
                    }
                });
        requestManager.add(sub);
    }
}
