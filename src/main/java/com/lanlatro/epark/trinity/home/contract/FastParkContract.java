/*
 * Declares the callbacks of the roadside parking apply page: berth and price text from a quote,
 * the pay-type and car-type options, the apply button and the bound plates. FastParkPresenter
 * calls most of these, and it also reads getCarType and getSelectedCar back from the view each
 * time it builds a quote or a request.
 */
package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.publics.view.BaseView;

import java.util.List;

/**
 * 我要停车（路边停车申请）
 */
public interface FastParkContract {

    interface FastParkContractView extends BaseView {

        /**
         * 泊位提示（所在路段与泊位）
         */
        void showBerthTips(String tips);

        /**
         * FastParkPresenter sends a failed quote's message here and then disables the apply
         * button.
         */
        void showBerthHint(String tips);

        /**
         * 新能源车提示
         */
        void showEnergyTips(String energyTips);

        /**
         * 应付金额
         */
        void showShouldPay(String shouldPay);

        /**
         * 预付到期时间
         *
         * @param isValidMonthlyCar 是否为有效月卡车
         */
        void showBerthTime(String blockedTime, boolean isValidMonthlyCar);

        /**
         * 折扣优惠
         */
        void showDiscountInfo(boolean available, String shouldPay, String actualPay, String discountInfo,
                              String discountRate, boolean shouldShow);

        /**
         * 可选的付费方式（1 预付费，2 后付费）与车辆类型（1 小型车，2 大型车，4 只能后付费）
         */
        void refreshSelectTypes(List<ResPark.SelectTypeInfo> payTypes, List<ResPark.SelectTypeInfo> carTypes);

        void setApplyEnabled(boolean enabled);

        /**
         * requestPrice reads the car type here, so the quote uses whatever type the page has
         * selected.
         */
        String getCarType();

        /**
         * 绑定的车辆，selectMode 为 true 时只能从中选择
         */
        void setCarPlateList(List<BindCarInfo> carList, boolean selectMode);

        BindCarInfo getSelectedCar();

        void onDurationChanged(Double duration);
    }
}
