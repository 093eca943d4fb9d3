/*
 * Invoice view contract that adds nothing beyond the shared BaseView methods.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.view.BaseView;

/**
 * 开发票Contract
 */
public interface InvoiceContract {

    interface InvoiceView extends BaseView {
    }
}
