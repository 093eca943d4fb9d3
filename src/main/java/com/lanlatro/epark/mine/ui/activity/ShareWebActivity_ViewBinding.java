/*
 * Extends the parent web-view binding with a click binding on the share button that calls
 * onShareClick. Unbind removes that listener before handing the rest to the parent's unbind.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

public class ShareWebActivity_ViewBinding extends WebViewActivity_ViewBinding {
  private ShareWebActivity target;

  private View shareView;

  @UiThread
  public ShareWebActivity_ViewBinding(ShareWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareWebActivity_ViewBinding(final ShareWebActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required view, so any layout used with this screen must contain the share button id, or
    // binding throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.head_right_share_black, "method 'onShareClick'");
    shareView = view;
    // The debouncing listener from ButterKnife drops rapid repeated clicks, so one burst of taps
    // opens at most one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Only this subclass's target is checked here. The parent's own fields are cleared by
    // super.unbind after the listener is removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    shareView.setOnClickListener(null);
    shareView = null;

    super.unbind();
  }
}
