// Stand-in for the FlycoTabLayout library: tab tap callbacks of SlidingTabLayout.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
