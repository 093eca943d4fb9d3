/*
 * View contract for the invoice record screen; it adds nothing to BaseView.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.view.BaseView;

/**
 * 电子发票head
 */
public interface InvoiceRecordContract {

    interface InvoiceRecordView extends BaseView {

    }
}
