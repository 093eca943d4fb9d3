package com.lanlatro.epark.main.ui.fragment;

/**
 * 附近 Tab（TAB_MAIN_NEAR），也用于附近停车点页面。本版本沿用 ParkNearViewFragment 的全部行为。
 */
public final class ParkNearViewFragmentSub extends ParkNearViewFragment {
}
