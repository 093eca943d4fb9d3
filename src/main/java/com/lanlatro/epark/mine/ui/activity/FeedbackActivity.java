package com.lanlatro.epark.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.main.contract.UserContract;
import com.lanlatro.epark.trinity.main.presenter.UserPresenter;
import com.lanlatro.epark.util.TitleBarHelper;

public class FeedbackActivity extends BasisActivity implements UserContract.UserView {

    @BindView(R.id.item_mine_striking)
    public TextView tvStriking;

    private UserPresenter presenter4;

    private int count = -1;

    public static void start(Context context) {
        start(context, -1);
    }

    public static void start(Context context, int unreadCount) {
        Intent it = new Intent(context, FeedbackActivity.class);
        it.putExtra("count", unreadCount);
        context.startActivity(it);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initViews() {
        count = getIntent().getIntExtra("count", -1);
        if (count > -1) {
            presenter4 = new UserPresenter(this, this, null);
            addPresenter(presenter4);
        }
    }

    @Override
    protected void initVariables() {

    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("意见反馈", this, true, null);
        updateBadge(count);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter4 != null)
            presenter4.loadUserInfo();
    }

    @OnClick({R.id.feedback_complaint, R.id.feedback_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_complaint:
                initHelper();
                break;
            case R.id.feedback_history:
                openHistory();
                break;
        }
    }

    private void updateBadge(int count) {
        if (count > 0) {
            tvStriking.setText(count > 9 ? "9+" : String.valueOf(count));
            tvStriking.setVisibility(View.VISIBLE);
        } else {
            tvStriking.setVisibility(View.GONE);
        }
    }

    protected void initHelper() {
        ComplaintActivity.start(this, "我要反馈");
    }

    protected void openHistory() {
        FeedbackHistoryActivity.start(this);
    }

    @Override
    public void onUserLoaded(UserModel data) {

    }

    @Override
    public void onUserUpdated(UserModel data) {
        updateBadge(data.getUnreadcnt());
    }
}
