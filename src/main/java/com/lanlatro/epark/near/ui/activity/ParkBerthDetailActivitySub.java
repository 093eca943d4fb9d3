/*
 * Subclass of the detail screen whose initHelper override just calls the parent's empty hook.
 */
package com.lanlatro.epark.near.ui.activity;

/**
 * 停车场详情界面的子类
 */
public class ParkBerthDetailActivitySub extends ParkBerthDetailActivity {

    @Override
    protected void initHelper() {
        super.initHelper();
    }


}
