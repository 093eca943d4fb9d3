package com.lanlatro.epark.near.ui.activity;

/**
 * 路段详情界面的子类，版本专属改动的位置；本版本沿用 BerthRoadDetailsActivity 的全部行为
 */
public class BerthRoadDetailsActivitySub extends BerthRoadDetailsActivity {
}
