/*
 * Declares the callbacks a car-plate binding screen receives: the bind limit, whether the add
 * panel shows, list refreshes and a successful bind.
 */
package com.lanlatro.epark.trinity.home.contract;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 绑定车牌
 */
public interface BindCarContract {

    /**
     * The binding screen implements this, and a presenter drives it only through these four calls
     * plus BaseView.
     */
    interface BindCarView extends BaseView {

        /**
         * 绑定上限：isOverLimit 为 true 时已绑满，不能再添加
         */
        void showBindLimit(boolean isOverLimit, int maxcount, int bindcount);

        /**
         * 显示/隐藏添加车牌的面板（没有已绑定车辆时直接显示）
         */
        void setAddPanelVisible(boolean visible);

        /**
         * 车辆列表已变化，刷新列表
         */
        void refreshList();

        /**
         * 绑定成功
         */
        void onBindSuccess(ResBase response);
    }
}
