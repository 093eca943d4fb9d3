/*
 * Declares the two view callbacks that the condition presenter drives: one for the tips text and
 * one for the check result with the phone that was checked.
 */
package com.lanlatro.epark.logoff.contract;

import com.lanlatro.epark.logoff.entity.LogoffInfo;
import com.lanlatro.epark.publics.view.BaseView;

public interface LogoffConditionContract {

    interface LogoffConditionView extends BaseView {
        void showTips(String tips);
        void showCondition(LogoffInfo info, String phone);
    }

}
