/*
 * Declares the scan screen callbacks: go back to scanning when a code could not be handled, or
 * receive the charging pile info that was scanned.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.publics.view.BaseView;
import com.lanlatro.epark.trinity.entity.ResChargePileInfo;

/**
 * 扫一扫
 */
public interface ScanContract {

    interface IView extends BaseView {
        /**
         * 扫描结果没有处理成功，继续扫描
         */
        void resumeScan();

        /**
         * 扫到的充电桩信息
         */
        void onChargePileInfo(ResChargePileInfo chargePileInfo);
    }
}
