/*
 * View callback that receives one charging station's piles as a list.
 */
package com.lanlatro.epark.near.contract;

import com.lanlatro.epark.http.mode.trinity.ChargeBerthModel;
import com.lanlatro.epark.publics.view.BaseView;

import java.util.List;

/**
 * 充电站的充电桩
 */
public interface ChargeBerthContract {

    interface NearChargeBerthView extends BaseView {
        void showChargeBerth(List<ChargeBerthModel.ChargePile> piles);
    }
}
