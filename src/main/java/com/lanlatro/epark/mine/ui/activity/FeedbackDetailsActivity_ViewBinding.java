package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

public class FeedbackDetailsActivity_ViewBinding implements Unbinder {
    private FeedbackDetailsActivity target;


    @UiThread
    public FeedbackDetailsActivity_ViewBinding(FeedbackDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackDetailsActivity_ViewBinding(FeedbackDetailsActivity target, View source) {
        this.target = target;

        target.mSelfContent = Utils.findRequiredViewAsType(source, R.id.feedback_details_self_content, "field 'mSelfContent'", TextView.class);
        target.mSelfTime = Utils.findRequiredViewAsType(source, R.id.feedback_details_self_time, "field 'mSelfTime'", TextView.class);
        target.mReplyLayout = Utils.findRequiredView(source, R.id.feedback_details_reply_layout, "field 'mReplyLayout'");
        target.mReplyContent = Utils.findRequiredViewAsType(source, R.id.feedback_details_reply_content, "field 'mReplyContent'", TextView.class);
        target.mReplyTime = Utils.findRequiredViewAsType(source, R.id.feedback_details_reply_time, "field 'mReplyTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FeedbackDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSelfContent = null;
        target.mSelfTime = null;
        target.mReplyLayout = null;
        target.mReplyContent = null;
        target.mReplyTime = null;
    }
}
