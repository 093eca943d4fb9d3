/*
 * Extends the parent binding, then looks up the park_privacy_policy view as required and sends its
 * debounced clicks to onClickSub. unbind checks and clears its own target and removes that click
 * listener. Only then does it call the parent unbind.
 */
package com.lanlatro.epark.login.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

public final class RegisterActivitySub_ViewBinding extends RegisterActivity_ViewBinding {
  private RegisterActivitySub target;

  private View privacyPolicyView;

  @UiThread
  public RegisterActivitySub_ViewBinding(RegisterActivitySub target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivitySub_ViewBinding(final RegisterActivitySub target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.park_privacy_policy, "method 'onClickSub'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSub(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener is detached before the view reference is dropped, so the view no longer calls
    // back into the activity.
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;

    super.unbind();
  }
}
