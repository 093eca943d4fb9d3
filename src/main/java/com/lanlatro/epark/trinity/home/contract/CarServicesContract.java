/*
 * Defines the car-services view, which gets one list for the banner carousel and another for the
 * service list.
 */
package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.publics.view.BaseView;
import com.lanlatro.epark.trinity.entity.ResCarServicesInfo;

import java.util.List;

/**
 * 车生活
 */
public interface CarServicesContract {

    interface CarServicesView extends BaseView {

        /**
         * 显示轮播广告，为空时隐藏
         */
        void showBanners(List<ResCarServicesInfo> banners);

        /**
         * 显示服务列表，为空时显示无数据
         */
        void showServices(List<ResCarServicesInfo> services);
    }
}
