/*
 * Connects LogoffApplyActivity's eight view fields to the views with matching ids and wires the
 * get-code and confirm views to its onClick. unbind nulls every field and detaches both listeners.
 * A missing view or a wrong type for a typed field fails at bind time.
 */
package com.lanlatro.epark.loginoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

public class LogoffApplyActivity_ViewBinding implements Unbinder {
  private LogoffApplyActivity target;

  private View viewGetCode;

  private View viewOk;

  @UiThread
  public LogoffApplyActivity_ViewBinding(LogoffApplyActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoffApplyActivity_ViewBinding(final LogoffApplyActivity target, View source) {
    this.target = target;

    View view;
    target.txPhone = Utils.findRequiredViewAsType(source, R.id.logoff_user_phone, "field 'txPhone'", TextView.class);
    target.etSecurityCode = Utils.findRequiredViewAsType(source, R.id.logoff_security_code, "field 'etSecurityCode'", EditText.class);
    // One lookup serves both the txGetCode field and the click handler; its description names both
    // roles, so a missing view reports them together.
    view = Utils.findRequiredView(source, R.id.logoff_security_code_get, "field 'txGetCode' and method 'onClick'");
    target.txGetCode = Utils.castView(view, R.id.logoff_security_code_get, "field 'txGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etReason = Utils.findRequiredViewAsType(source, R.id.logoff_reason, "field 'etReason'", EditText.class);
    target.txReasonLength = Utils.findRequiredViewAsType(source, R.id.logoff_reason_length, "field 'txReasonLength'", TextView.class);
    // layoutTips and verification are bound as plain View, so a view of any type with these ids
    // satisfies the binding.
    target.layoutTips = Utils.findRequiredView(source, R.id.logoff_tips_layout, "field 'layoutTips'");
    target.txTips = Utils.findRequiredViewAsType(source, R.id.logoff_tips, "field 'txTips'", TextView.class);
    target.verification = Utils.findRequiredView(source, R.id.verification, "field 'verification'");
    view = Utils.findRequiredView(source, R.id.logoff_ok, "method 'onClick'");
    viewOk = view;
    // Debounced like the get-code listener, so a quick double tap cannot open two confirm dialogs
    // or submit twice.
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
    LogoffApplyActivity target = this.target;
    // target is cleared right after this test, so a second unbind call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txPhone = null;
    target.etSecurityCode = null;
    target.txGetCode = null;
    target.etReason = null;
    target.txReasonLength = null;
    target.layoutTips = null;
    target.txTips = null;
    target.verification = null;

    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
