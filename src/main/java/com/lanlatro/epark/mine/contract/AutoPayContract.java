/*
 * View contract for auto-renewal: the screen receives a ResAutoPay through showAutoPay to display.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 自动续费Contract
 */
public interface AutoPayContract {

    interface AutoPayView extends BaseView {
        void showAutoPay(ResAutoPay autoPay);
    }
}
