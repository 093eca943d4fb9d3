/*
 * View callbacks for a parking lot's detail screen. Each method hands the screen one piece of the
 * lot's data, or tells it there is none.
 */
package com.lanlatro.epark.near.contract;

import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.publics.view.BaseView;

import java.util.List;

/**
 * 停车场详情
 */
public interface BerthView {

    interface BerthViewCallback extends BaseView {
        /**
         * 没有停车场详情（或收费信息）
         */
        void showNoData();

        /**
         * 停车场图片：图片域名、图片路径
         */
        void showPicture(String domainName, String picture);

        /**
         * 收费说明
         */
        void showChargeDetail(String chargeDetail);

        /**
         * Receives the data entity of a ParkInfoModel, the response type that
         * BerthModel.getParkInfo returns.
         */
        void showParkInfo(ParkInfoModel.DataEntity dataEntity);

        /**
         * 优惠活动
         */
        void showActivityDetails(List<RoadDataModel.DataEntity.DiscountInfo> activityDetails);
    }
}
