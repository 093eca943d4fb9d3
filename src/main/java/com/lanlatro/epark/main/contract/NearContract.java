/*
 * View callbacks for nearby parking: one delivers loaded results, and the other empties the
 * display when loading fails.
 */
package com.lanlatro.epark.main.contract;

import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 附近停车点
 */
public interface NearContract {

    interface NearView extends BaseView {
        /**
         * 附近停车点（按距离由近到远）
         */
        void onNearInfoLoaded(NearInfoData data);

        /**
         * 清空已显示的停车点
         */
        void clearData();
    }
}
