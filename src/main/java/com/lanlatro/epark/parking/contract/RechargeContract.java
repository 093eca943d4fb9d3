/*
 * Declares what the quick recharge screen must handle: setting up its helper, resetting the submit
 * button state, showing tips, showing a promotion dialog tied to a reference id, and listing a
 * description for each payment method.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.publics.bean.ResParameterInfo;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.view.BaseView;

import java.util.List;

/**
 * 快速充值
 */
public interface RechargeContract {

    interface RechargeView extends BaseView {
        void initHelper();

        /**
         * 提交后暂时禁用充值按钮
         */
        void resetSubmitState();

        void showTips(String tips);

        void showPromotionDialog(ResPromotionEntity entity, String refid);

        /**
         * 各支付方式的说明
         */
        void setParameters(List<ResParameterInfo> list);
    }
}
