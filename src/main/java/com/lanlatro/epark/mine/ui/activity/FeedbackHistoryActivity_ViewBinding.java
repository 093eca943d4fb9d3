package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class FeedbackHistoryActivity_ViewBinding implements Unbinder {
    private FeedbackHistoryActivity target;


    @UiThread
    public FeedbackHistoryActivity_ViewBinding(FeedbackHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackHistoryActivity_ViewBinding(FeedbackHistoryActivity target, View source) {
        this.target = target;

        target.mListNoDataView = Utils.findRequiredViewAsType(source, R.id.feedback_history_no_data, "field 'mListNoDataView'", ListNoDataView.class);
        target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.feedback_history_recycler_view, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FeedbackHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListNoDataView = null;
        target.mPullToRefreshRecyclerView = null;
    }
}
