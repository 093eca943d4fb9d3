/*
 * View callbacks for a roadside parking section: its berth data, recent in/out records and whether
 * parking there is allowed.
 */
package com.lanlatro.epark.near.contract;

import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 路边停车路段
 */
public interface RoadContract {

    interface RoadView extends BaseView {
        /**
         * 路段的泊位数据（定时刷新）
         */
        void showRoadData(RoadDataModel roadDataModel);

        /**
         * 最近的泊位进出记录（最多三条）
         */
        void showBerthRecords(ResBerthRecord berthRecord);

        /**
         * 是否可以在此停车
         */
        void setParkable(boolean parkable);
    }
}
