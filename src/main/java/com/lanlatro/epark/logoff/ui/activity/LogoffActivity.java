/*
 * First screen of account logoff. It shows a fixed warning and the server tips, then, on
 * confirmation, checks the logoff conditions for the logged-in user's phone. The presenter is
 * created in initViews and must exist before initData calls loadLogoffInfo. The confirm click
 * calls checkCondition, and showCondition then opens the error list when the result reports an
 * error, or the application form with the phone otherwise.
 */
package com.lanlatro.epark.logoff.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.logoff.contract.LogoffConditionContract;
import com.lanlatro.epark.logoff.entity.LogoffInfo;
import com.lanlatro.epark.logoff.model.LogoffInfoModel;
import com.lanlatro.epark.logoff.presenter.LogoffConditionPresenter;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.StringUtils;
import com.lanlatro.epark.util.TitleBarHelper;

public class LogoffActivity extends BasisActivity<LogoffConditionPresenter> implements LogoffConditionContract.LogoffConditionView {

    @BindView(R.id.logoff_tips)
    TextView txTips;
    @BindView(R.id.logoff_conditions)
    TextView txConditions;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LogoffActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logoff;
    }

    @Override
    public void initViews() {
        presenter = new LogoffConditionPresenter(this, this, new LogoffInfoModel());
    }

    @Override
    protected void initVariables() {
        // When the login check returns true, this screen closes at once.
        if (AppUtils.checkLoginOrRedirect(this, 10)) {
            finish();
        }
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("账号注销", this, null);
        // The app name is read from resources, so each build shows its own name in the warning.
        txTips.setText("原账号将无法在《" + getResources().getString(R.string.app_name) + "》APP与微信公众号等终端上登录，且无法重新注册");
    }

    @Override
    public void initData() {
        super.initData();
        // The tips arrive asynchronously through showTips.
        presenter.loadLogoffInfo();
    }

    @OnClick({R.id.logoff_ok, R.id.logoff_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.logoff_ok:
                UserSession userSession = UserSession.getInstance();
                // If the user is not logged in, the screen closes instead of checking. A logged-in
                // user whose phone fails the format check gets no request and no feedback.
                if (userSession.isLogin()) {
                    String phone = userSession.getPhone();
                    if (StringUtils.isPhoneNumber(phone)) {
                        presenter.checkCondition(phone);
                    }
                } else {
                    finish();
                }
                break;
            case R.id.logoff_exit:
                finish();
                break;
        }
    }

    @Override
    public void showTips(String tips) {
        // A null tips value leaves the conditions text unchanged; otherwise the text is rendered
        // from HTML.
        if (txConditions != null && tips != null) {
            txConditions.setText(MoneyUtils.fromHtml(tips));
        }
    }

    @Override
    public void showCondition(LogoffInfo info, String phone) {
        // isError picks the route. Error results go to LogoffErrorActivity, which reads their data
        // list; all others go to the application form together with the phone.
        if(info.isError()){
            LogoffErrorActivity.start(this, info);
        }else{
            LogoffApplyActivity.start(this,info, phone);
        }
    }
}
