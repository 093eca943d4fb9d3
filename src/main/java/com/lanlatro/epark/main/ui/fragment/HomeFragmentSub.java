package com.lanlatro.epark.main.ui.fragment;

import com.lanlatro.epark.trinity.main.ui.fragment.HomeFragment;

/**
 * 首页 Tab（TAB_MAIN_HOME）。本版本沿用 HomeFragment 的全部行为，这里是版本专属改动的位置。
 */
public final class HomeFragmentSub extends HomeFragment {
}
