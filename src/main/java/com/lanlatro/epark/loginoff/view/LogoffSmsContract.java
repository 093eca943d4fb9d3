/*
 * Callback showing the cancellation message with its approval message.
 */
package com.lanlatro.epark.loginoff.view;

import com.lanlatro.epark.publics.view.BaseView;

public interface LogoffSmsContract {
    public interface LogoffSmsView extends BaseView {
        void showMessages(String msg,String msg2);
    }
}
