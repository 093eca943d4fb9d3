/*
 * Connects LogoffActivity's three TextView fields and its exit and confirm buttons to the views
 * with matching ids; unbind reverses each step. Both buttons forward to the activity's single
 * onClick, which tells them apart by view id. A missing view or a wrong type for a TextView field
 * fails at bind time.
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

public class LogoffActivity_ViewBinding implements Unbinder {
  private LogoffActivity target;

  private View viewExit;

  private View viewOk;

  @UiThread
  public LogoffActivity_ViewBinding(LogoffActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoffActivity_ViewBinding(final LogoffActivity target, View source) {
    this.target = target;

    View view;
    target.txTips = Utils.findRequiredViewAsType(source, R.id.logoff_tips, "field 'txTips'", TextView.class);
    target.txConditions = Utils.findRequiredViewAsType(source, R.id.logoff_conditions, "field 'txConditions'", TextView.class);
    target.logoff_conditions2 = Utils.findRequiredViewAsType(source, R.id.logoff_conditions2, "field 'logoff_conditions2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logoff_exit, "method 'onClick'");
    viewExit = view;
    // The debouncing listener keeps a quick double tap from reaching onClick twice, which matters
    // for confirm since each pass starts a presenter check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoff_ok, "method 'onClick'");
    viewOk = view;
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
    LogoffActivity target = this.target;
    // target is cleared right after this test, so a second unbind call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txTips = null;
    target.txConditions = null;
    target.logoff_conditions2 = null;

    viewExit.setOnClickListener(null);
    viewExit = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
