/*
 * Binds ComplaintActivity's text field and counter from its window and routes clicks on the submit
 * button and the history link to onViewClicked; unbind undoes all of it. The two clicked views are
 * kept in fields only so unbind can detach their listeners.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
    private ComplaintActivity target;

    private View submitView;
    private View historyView;

    @UiThread
    public ComplaintActivity_ViewBinding(ComplaintActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_complaint_content, "field 'mEtContent'", EditText.class);
        target.mTxCount = Utils.findRequiredViewAsType(source, R.id.tx_complaint_count, "field 'mTxCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_complaint_submit, "method 'onViewClicked'");
        submitView = view;
        // DebouncingOnClickListener drops further clicks that arrive right after one it has passed
        // on, so a quick double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tx_complaint_history, "method 'onViewClicked'");
        historyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ComplaintActivity target = this.target;
        // A second unbind throws rather than failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtContent = null;
        target.mTxCount = null;

        // Listeners are removed so the views no longer call into the released activity.
        submitView.setOnClickListener(null);
        submitView = null;
        historyView.setOnClickListener(null);
        historyView = null;
    }
}
