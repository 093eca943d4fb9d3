/*
 * Declares the two views that the month-card presenters call back: one shows a single card's
 * details, and the other receives the section list, the bound plates and the result of an
 * application. The presenters shown call these methods only from a success callback and only while
 * their view reference is non-null.
 */
package com.lanlatro.epark.trinity.mine.contract;

import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.publics.view.BaseView;
import com.lanlatro.epark.trinity.mine.entity.ResCardApplyResult;
import com.lanlatro.epark.trinity.mine.entity.ResCardSectionModel;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;

import java.util.List;

/**
 * 月卡
 */
public interface MonthCardContract {

    /**
     * 我的月卡
     */
    interface MonthCardView extends BaseView {

        /**
         * 显示一张月卡的详情
         */
        void showCardInfo(ResMonthCardInfo info);
    }

    /**
     * 办理月卡
     */
    interface CardSectionView extends BaseView {

        void showSections(List<ResCardSectionModel.CardSection> sections);

        /**
         * 已绑定的车牌，为空时提示先绑定
         */
        void showPlates(List<BindCarInfo> plates);

        void onCardApplied(ResCardApplyResult result);
    }
}
