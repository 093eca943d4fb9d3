/*
 * Shows the first account-cancellation screen. It puts the masked session phone into a prompt and
 * asks the presenter for cancellation conditions, then fills two condition texts when
 * showCancelTips is called. Tapping confirm passes the session phone to checkContinue.
 * showCancelDisplay then routes the same LogoffInfo to either the error list screen or the apply
 * screen.
 */
package com.lanlatro.epark.loginoff.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.loginoff.api.LogoffInfoService;
import com.lanlatro.epark.logoff.entity.LogoffInfo;
import com.lanlatro.epark.loginoff.presenter.LogoffPresenter;
import com.lanlatro.epark.loginoff.view.LogoffContract;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.StringUtils;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;

public class LogoffActivity extends BasisActivity<LogoffPresenter> implements LogoffContract.LogoffView {
    @BindView(R.id.logoff_tips)
    TextView txTips;
    @BindView(R.id.logoff_conditions)
    TextView txConditions;
    @BindView(R.id.logoff_conditions2)
    TextView logoff_conditions2;

    /**
     * Overwritten with LogoffInfo.checksms each time showCancelTips runs.
     */
    private boolean needCheckSms;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LogoffActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logoff2;
    }

    @Override
    public void initViews() {
        presenter = new LogoffPresenter(this, this, new LogoffInfoService());
    }

    @Override
    protected void initVariables() {
        // When the login check returns true, this screen finishes itself.
        if (AppUtils.checkLoginOrRedirect(this, 10))
            this.finish();
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("账号注销", this, null);
        txTips.setText("将" + UserSession.getInstance().getMaskedPhone() + "所绑定的账号注销");
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the conditions request; showCancelTips and showCancelDisplay are this class's
        // only handlers for presenter results.
        presenter.loadCancelDisplay();
    }

    @OnClick({R.id.logoff_exit, R.id.logoff_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logoff_exit:
                finish();
                break;
            case R.id.logoff_ok:
                UserSession manager = UserSession.getInstance();
                // A logged-out session just closes the screen. A logged-in phone that fails
                // isPhoneNumber makes the tap do nothing.
                if (manager.isLogin()) {
                    String phone = manager.getPhone();
                    if (StringUtils.isPhoneNumber(phone)) {
                        presenter.checkContinue(phone);
                    }
                } else finish();
                break;
        }
    }

    @Override
    public void showCancelTips(String showText, String cancelText, LogoffInfo info) {
        // Each text is replaced only when both the view and its string are non-null, so a null
        // string keeps the layout's text. Both strings are rendered as HTML.
        if (txConditions != null && showText != null)
            txConditions.setText(MoneyUtils.fromHtml(showText));

        if (logoff_conditions2 != null && cancelText != null)
            logoff_conditions2.setText(MoneyUtils.fromHtml(cancelText));

        needCheckSms = info.checksms;
    }

    @Override
    public void showCancelDisplay(LogoffInfo info, String phone) {
        // isError picks the route: the error screen gets info for its list, otherwise the apply
        // screen gets info plus the phone used for the check.
        if (info.isError())
            LogoffErrorActivity.start(this, info);
        else
            LogoffApplyActivity.start(this, info, phone);

    }
}
