/*
 * Declares the password screen's view contract, adding nothing beyond BaseView.
 */
package com.lanlatro.epark.login.contract;

import com.lanlatro.epark.publics.view.BaseView;

public interface PasswordContract {

    interface PasswordView extends BaseView{
    }

}
