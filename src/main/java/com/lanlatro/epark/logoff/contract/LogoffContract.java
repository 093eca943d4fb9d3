/*
 * Declares the one callback the apply presenter calls with the server message after an application
 * succeeds.
 */
package com.lanlatro.epark.logoff.contract;

import com.lanlatro.epark.publics.view.BaseView;

public interface LogoffContract {

    interface LogoffApplyView extends BaseView {
        void showMessage(String message);
    }
}
