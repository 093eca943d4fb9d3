/*
 * View contract for feedback details; its single callback hands the page one feedback entry,
 * including any reply.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.mine.entity.ResFeedbackInfo;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 反馈详情Contract
 */
public interface FeedbackDetailsContract {

    interface View extends BaseView {
        /**
         * 显示一条反馈及其回复
         */
        void showFeedback(ResFeedbackInfo data);
    }
}
