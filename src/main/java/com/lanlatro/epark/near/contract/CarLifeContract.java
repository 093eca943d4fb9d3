/*
 * View callbacks for the car-life screen: either the service outlet detail arrives or the load
 * failed.
 */
package com.lanlatro.epark.near.contract;

import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 车生活
 */
public interface CarLifeContract {

    interface CarLifeView extends BaseView {
        /**
         * 附近的服务网点，网点列表在 detail.data 中
         */
        void showCarLifeDetail(ResCarLifeDetailtInfo detail);

        void onLoadFailed();
    }
}
