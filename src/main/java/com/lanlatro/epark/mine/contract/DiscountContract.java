/*
 * View contract for the vehicle discount page; its one callback receives the whole discount
 * response for display.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.mine.entity.ResDiscount;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 车辆减免
 */
public interface DiscountContract {

    interface DiscountView extends BaseView {

        /**
         * 显示已绑定车辆的减免记录
         */
        void showDiscounts(ResDiscount discount);
    }
}
