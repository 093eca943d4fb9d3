/*
 * Connects MapLifeFragment.mViewPager to the frag_viewpager view inside the given root view,
 * failing if that view is missing or of another type. unbind clears the field and the stored
 * target; a second call throws IllegalStateException.
 */
package com.lanlatro.epark.near.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

public class MapLifeFragment_ViewBinding implements Unbinder {
  private MapLifeFragment target;

  @UiThread
  public MapLifeFragment_ViewBinding(MapLifeFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.frag_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapLifeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
