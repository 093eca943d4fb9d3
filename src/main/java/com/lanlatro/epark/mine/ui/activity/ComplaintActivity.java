/*
 * Collects feedback text, shows a live length counter against a limit of 200 and submits the
 * trimmed text through ComplainPresenter. The presenter calls onComplainResult on success, which
 * closes the page. The title comes from an optional intent extra, and a tap on the history link
 * opens FeedbackHistoryActivity.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.mine.api.ComplainApi;
import com.lanlatro.epark.mine.contract.ComplainContract;
import com.lanlatro.epark.mine.presenter.ComplainPresenter;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * @description 投诉建议：填写并提交反馈，标题栏右侧进入历史反馈
 */
public class ComplaintActivity extends BasisActivity<ComplainPresenter> implements ComplainContract.ComplainView {

    /**
     * Intent key for the optional title read in initEvents.
     */
    private static final String EXTRA_TITLE = "title";
    /**
     * 反馈内容最多字数（与布局的 maxLength 一致）
     */
    private static final int MAX_LENGTH = 200;

    @BindView(R.id.et_complaint_content)
    EditText mEtContent;
    @BindView(R.id.tx_complaint_count)
    TextView mTxCount;

    public static void start(Context context) {
        // Passes a null title, so initEvents falls back to the default title.
        start(context, null);
    }

    /**
     * @param title 页面标题，为空时用"投诉建议"
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, ComplaintActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint;
    }

    @Override
    public void initViews() {
        // The activity serves as both the Activity and the view given to the presenter.
        presenter = new ComplainPresenter(this, this, new ComplainApi());
    }

    @Override
    protected void initVariables() {
    }

    @Override
    public void initEvents() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        TitleBarHelper.initTitleBar(TextUtils.isEmpty(title) ? "投诉建议" : title, this, true, null);
        // Shows 0/200 before the first edit, because the watcher fires only on changes.
        updateCount(0);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts untrimmed characters, so spaces add to the total even though submit trims
                // them. Example: "  ab " shows 5/200 but sends "ab".
                updateCount(s.length());
            }
        });
    }

    private void updateCount(int length) {
        // Formats as length/limit, for example 37/200.
        mTxCount.setText(length + "/" + MAX_LENGTH);
    }

    @OnClick({R.id.btn_complaint_submit, R.id.tx_complaint_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_complaint_submit:
                // Trimming first means text of only spaces counts as empty and is never sent.
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入反馈内容");
                    return;
                }
                presenter.submit(content);
                break;
            case R.id.tx_complaint_history:
                FeedbackHistoryActivity.start(this);
                break;
        }
    }

    @Override
    public void onComplainResult() {
        finish();
    }
}
