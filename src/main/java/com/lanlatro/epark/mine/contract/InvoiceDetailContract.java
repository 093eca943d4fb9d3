/*
 * View contract for the invoice detail screen, which receives the loaded ResInvoiceDetailEntity
 * through showInvoiceDetail.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.mine.entity.ResInvoiceDetailEntity;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 电子发票详情Contract
 */
public interface InvoiceDetailContract {

    interface InvoiceDetailView extends BaseView {
        void showInvoiceDetail(ResInvoiceDetailEntity entity);
    }
}
