/*
 * Reuses BenthListActivity for roadside spots and supplies only park type 1 and the road list
 * title.
 */
package com.lanlatro.epark.parking.ui.activity.zz;

import com.lanlatro.epark.near.ui.activity.BenthListActivity;
import com.lanlatro.epark.pub.huangdao.R;

/**
 * 路内停车：定位后列出附近的路边停车路段（由近到远），点一个进入路段详情
 */
public class ParkRoadList extends BenthListActivity {

    /**
     * 列出的停车点类型：1 路边
     */
    @Override
    protected int getParkType() {
        return 1;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.road_list_title);
    }
}
