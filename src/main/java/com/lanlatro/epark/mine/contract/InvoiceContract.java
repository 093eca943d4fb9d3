package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 开发票Contract
 */
public interface InvoiceContract {

    interface InvoiceView extends BaseView {

        /**
         * 显示开票结果：只有确定按钮，确定后回调 callback
         */
        default void showResult(String msg, String title, DialogHelper.ConfirmCallback callback, boolean isNeedCancel) {
            showDialogWithTitle(msg, title, msg, callback, isNeedCancel, true);
        }
    }
}
