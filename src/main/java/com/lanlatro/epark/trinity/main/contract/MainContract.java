/*
 * MVP view contract for the main screen, listing what the presenter can ask the view to show: base
 * info in three variants that differ in the flags passed, promotion data, item load state, and the
 * pull-to-refresh indicator.
 */
package com.lanlatro.epark.trinity.main.contract;

import com.lanlatro.epark.http.mode.trinity.BaseInfoModel;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.view.BaseView;

public interface MainContract {

    /**
     * Extends BaseView, so a MainView also provides the view operations declared there.
     */
    interface MainView extends BaseView {

        /**
         * 显示基本数据
         */
        void showBaseInfo(BaseInfoModel bean);

        /**
         * 显示基本数据
         */
        void showBaseInfoWithFlag(BaseInfoModel bean, boolean isBindPlateNull);

        /**
         * 显示基本数据
         */
        void showBaseInfoWithFlags(BaseInfoModel bean, boolean isVip, boolean isBindPlateNull);

        /**
         * 显示优惠券信息
         */
        void showPromotion(ResPromotionEntity bean);

        /**
         * 显示item加载状态
         */
        void showLoadState(boolean end, int state, int messageId);

        /**
         * 设置下拉刷新状态
         */
        void setRefreshing(boolean isRefreshing);

    }

}
