package com.lanlatro.epark.mine.ui.activity;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.mine.api.ComplaintDetailApi;
import com.lanlatro.epark.mine.contract.FeedbackDetailsContract;
import com.lanlatro.epark.mine.presenter.FeedbackDetailsPresenter;
import com.lanlatro.epark.mine.entity.ResFeedbackInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.TitleBarHelper;

public class FeedbackDetailsActivity extends BasisActivity<FeedbackDetailsPresenter> implements FeedbackDetailsContract.View {

    public static final String EXTRA_ID = "id";

    @BindView(R.id.feedback_details_self_content)
    TextView mSelfContent;

    @BindView(R.id.feedback_details_self_time)
    TextView mSelfTime;

    @BindView(R.id.feedback_details_reply_layout)
    View mReplyLayout;

    @BindView(R.id.feedback_details_reply_content)
    TextView mReplyContent;

    @BindView(R.id.feedback_details_reply_time)
    TextView mReplyTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_details;
    }

    @Override
    public void initViews() {
        presenter = new FeedbackDetailsPresenter(this, this, new ComplaintDetailApi());
    }

    @Override
    public void initData() {
        super.initData();

        String id = getIntent().getStringExtra(EXTRA_ID);
        if (id == null) {
            showToast("数据错误");
            finish();
            return;
        }

        presenter.loadFeedbackDetail(id);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("反馈详情", this, true, null);
    }

    @Override
    public void showFeedback(ResFeedbackInfo data) {
        setPrefixedText(mSelfContent, "我：", data.content != null ? data.content : "");

        long later = 0;
        try {
            later = TextUtils.isEmpty(data.addcomplainttime) ? 0 : Long.parseLong(data.addcomplainttime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSelfTime.setText(DateDeserializer.formatDateTime(later));

        mReplyLayout.setVisibility(data.isReplied() ? View.VISIBLE : View.GONE);
        setPrefixedText(mReplyContent, "回复：", data.compreplyinfo != null ? data.compreplyinfo : "");

        long replyTime = 0;
        try {
            replyTime = TextUtils.isEmpty(data.compreplytime) ? 0 : Long.parseLong(data.compreplytime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mReplyTime.setText(DateDeserializer.formatDateTime(replyTime));
    }

    private void setPrefixedText(TextView view, String prefix, String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix + content);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_theme_01)), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }
}
