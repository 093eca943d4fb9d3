/*
 * Defines one load-state callback; the charge pile data itself is read from the presenter.
 */
package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.publics.view.BaseView;

/**
 * 充电桩详情（按编号查询电桩）
 */
public interface ChargePileDetailContract {

    interface ChargePileDetailView extends BaseView {

        /**
         * 电桩信息已取到（可由 presenter.getChargePileInfo() 读取）
         */
        void setLoaded(boolean loaded);
    }
}
