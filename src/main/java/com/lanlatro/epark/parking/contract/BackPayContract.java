/*
 * Contract for the back-pay detail view: one method shows the detail and the other switches to the
 * empty state.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 欠费补缴详情
 */
public interface BackPayContract {

    interface BackPayView extends BaseView {
        void showBackDetail(ResBackDetail backDetail);

        /**
         * false 表示该欠费已不存在（已补缴），页面显示空视图
         */
        void showHasBacks(boolean hasBacks);
    }
}
