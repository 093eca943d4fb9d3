/*
 * View contract whose onApplySubmitted callback signals a submitted invoice application.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.view.BaseView;

/**
 * 发票申请Contract
 */
public interface InvoiceApplyContract {

    interface InvoiceApplyView extends BaseView {
        void onApplySubmitted();
    }
}
