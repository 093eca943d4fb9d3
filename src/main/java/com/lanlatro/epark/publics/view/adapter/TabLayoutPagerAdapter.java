/*
 * Feeds a fixed list of fragments to a ViewPager and a parallel list of titles to its tabs; the
 * title at index i labels the fragment at index i.
 */
package com.lanlatro.epark.publics.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanlatro.epark.publics.base.BasisFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的 Fragment 分页适配器，供 TabLayout 显示标签
 */
public class TabLayoutPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<BasisFragment> fragments;
    private final List<String> titles;

    public TabLayoutPagerAdapter(FragmentManager fm, ArrayList<BasisFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page count follows fragments, not titles. A missing or shorter titles list yields
        // null, so three fragments with two titles leave the third tab untitled.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
