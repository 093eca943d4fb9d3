package com.lanlatro.epark.near.ui.activity;

/**
 * 充电站详情界面的子类，版本专属改动的位置；本版本沿用 BerthChargeDetailsActivity 的全部行为
 */
public class BerthChargeDetailsActivitySub extends BerthChargeDetailsActivity {
}
