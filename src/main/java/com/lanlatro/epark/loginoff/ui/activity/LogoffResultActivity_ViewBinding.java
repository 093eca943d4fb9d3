/*
 * Ties LogoffResultActivity's tips and result TextViews and its confirm button to views by id; the
 * button forwards to onClick, which finishes the activity. unbind clears both fields and the
 * listener, and a second unbind throws because target is nulled first.
 */
package com.lanlatro.epark.loginoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

public class LogoffResultActivity_ViewBinding implements Unbinder {
  private LogoffResultActivity target;

  private View viewOk;

  @UiThread
  public LogoffResultActivity_ViewBinding(LogoffResultActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoffResultActivity_ViewBinding(final LogoffResultActivity target, View source) {
    this.target = target;

    View view;
    target.mTips = Utils.findRequiredViewAsType(source, R.id.logoff_tips, "field 'mTips'", TextView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logoff_ok, "method 'onClick'");
    viewOk = view;
    // Debounced so a fast double tap reaches onClick once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoffResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTips = null;
    target.result = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
