/*
 * Declares the parking-lot page view: the current in-lot orders with their lock state and whether
 * the amount paid covers exit, the auto-pay setting, and a paged list of nearby lots.
 */
package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingLotOrderInfo;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.publics.view.BaseView;

import java.util.List;

/**
 * 停车场：当前场内订单（锁车、无感支付）与附近停车场
 */
public interface FastParkLotContract {

    /**
     * setLockState finds an order by its index, so that index must follow the order of the list
     * last passed to showParkingOrders.
     */
    interface FastParkLotView extends BaseView {

        /**
         * 场内订单
         *
         * @param parking 是否正在停车场内停车
         */
        void showParkingOrders(List<ParkingLotOrderInfo> orders, boolean parking);

        /**
         * 第一个订单已付金额是否足够出场
         */
        void setPayEnough(boolean payEnough);

        /**
         * 第 position 个订单的锁车状态：1 已锁，2 未锁
         */
        void setLockState(int position, String lockState);

        void showAutoPay(ResAutoPay autoPay);

        /**
         * 附近停车场（累计的列表）
         */
        void showNearInfos(List<NearInfo> nearInfos, boolean firstPage);

        /**
         * @param hasData 本页是否有数据（没有时不再加载更多）
         * @param reset   是否为第一页
         */
        void setListState(boolean hasData, boolean reset);

        /**
         * 加载结束
         */
        void setLoading(boolean success);
    }
}
