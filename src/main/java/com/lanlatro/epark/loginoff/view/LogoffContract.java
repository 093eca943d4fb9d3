/*
 * Callbacks the logoff presenter drives: cancel tips with copy text, and the continue check result
 * with member id.
 */
package com.lanlatro.epark.loginoff.view;

import com.lanlatro.epark.logoff.entity.LogoffInfo;
import com.lanlatro.epark.publics.view.BaseView;

public interface LogoffContract {
    public interface LogoffView extends BaseView {
        void showCancelTips(String tips,String cancelcopywriting,LogoffInfo logoffInfo);
        void showCancelDisplay(LogoffInfo logoffInfo, String tips);
    }
}
