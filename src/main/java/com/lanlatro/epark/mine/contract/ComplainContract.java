/*
 * View contract whose onComplainResult callback gives a complaint screen the result.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.view.BaseView;

/**
 * -投诉建议Contract
 */
public interface ComplainContract {

    interface ComplainView extends BaseView {
        void onComplainResult();
    }
}
