/*
 * Looks up the activity's tab layout and view pager in a view tree and stores them in its fields,
 * then sets them back to null on unbind. The one-argument constructor searches the window's decor
 * view, so it must run after the content view is set, and unbind may run only once per binding.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanlatro.epark.pub.huangdao.R;

/**
 * Binds the tab strip and the pager; subclasses without their own binding use this one.
 */
public class ElectronicInvoiceAreaActivity_ViewBinding implements Unbinder {
  private ElectronicInvoiceAreaActivity target;

  @UiThread
  public ElectronicInvoiceAreaActivity_ViewBinding(ElectronicInvoiceAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicInvoiceAreaActivity_ViewBinding(ElectronicInvoiceAreaActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name is used in that error message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectronicInvoiceAreaActivity target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
