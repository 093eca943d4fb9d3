package com.lanlatro.epark.main.ui.fragment;

import com.lanlatro.epark.trinity.main.ui.fragment.MineFragment;

/**
 * “我的” Tab（TAB_MAIN_MINE）。本版本沿用 MineFragment 的全部行为，这里是版本专属改动的位置。
 */
public final class MineFragmentSub extends MineFragment {
}
