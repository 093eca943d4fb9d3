/*
 * Pages a ViewPager through Views the caller has already built and holds by reference. Each View
 * is attached to the container when shown and detached when the pager drops it.
 */
package com.lanlatro.epark.publics.view.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页面为现成 View 的分页适配器；列表变化后 notifyDataSetChanged 重建全部页面
 */
public class ViewListPagerAdapter extends PagerAdapter {
    private final List<View> pages;

    public ViewListPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        // A View can have only one parent. destroyItem must detach it before the pager shows this
        // position again; adding it a second time throws IllegalStateException.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
