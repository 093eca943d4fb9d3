/*
 * View contract for the parking screen that declares nothing beyond BaseView.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.view.BaseView;

/**
 * -提频卡Contract
 */
public interface ParkingContract {

    interface ParkingView extends BaseView {
    }
}
