/*
 * Final screen of the cancellation flow. Based on the needcheck extra, it shows either a fixed
 * success line or the message extra, and its only button closes it.
 */
package com.lanlatro.epark.loginoff.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

public class LogoffResultActivity extends BasisActivity {
    @BindView(R.id.logoff_tips)
    TextView mTips;
    @BindView(R.id.result)
    TextView result;

    private String message;
    private boolean needCheck;

    public static void start(Context context, String message, boolean needCheck) {
        Intent intent = new Intent(context, LogoffResultActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("needcheck", needCheck);

        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logoff_result;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initVariables() {
        message = getIntent().getStringExtra("message");
        // A missing needcheck extra defaults to false, which picks the fixed text. With true, the
        // message goes into the tips view and the result view keeps its layout text.
        needCheck = getIntent().getBooleanExtra("needcheck", false);

        if (!needCheck)
            this.result.setText("注销成功");
        else mTips.setText(message);
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("注销账号", this, null);
    }

    @OnClick({R.id.logoff_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logoff_ok:
                finish();
                break;
        }
    }
}
