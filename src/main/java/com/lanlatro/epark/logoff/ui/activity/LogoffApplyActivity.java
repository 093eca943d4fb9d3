/*
 * Logoff application form. It shows the masked phone and server tips, asks for a security code and
 * a reason, and submits both through the presenter. initVariables reads the LogoffInfo and phone
 * from the intent. initViews creates the presenter and the CodePresenter that drives the get-code
 * button, and initData requests the first code right away. After a successful submission,
 * showMessage clears session-related state, opens the home tab and then the result screen, and
 * closes this form.
 */
package com.lanlatro.epark.logoff.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.logoff.contract.LogoffContract;
import com.lanlatro.epark.logoff.entity.LogoffInfo;
import com.lanlatro.epark.logoff.model.LogoffApplyModel;
import com.lanlatro.epark.logoff.presenter.LogoffApplyPresenter;
import com.lanlatro.epark.loginoff.ui.activity.LogoffResultActivity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.presenter.CodePresenter;
import com.lanlatro.epark.push.PushNotifier;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.StringUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.analytics.event.EventTracker;

import java.io.Serializable;

/***
 * 账号注销->申请注销
 * */
public class LogoffApplyActivity extends BasisActivity<LogoffApplyPresenter> implements LogoffContract.LogoffApplyView {

    @BindView(R.id.logoff_user_phone)
    TextView txPhone;
    @BindView(R.id.logoff_security_code)
    EditText etSecurityCode;
    @BindView(R.id.logoff_security_code_get)
    TextView txGetCode;
    @BindView(R.id.logoff_reason)
    EditText etReason;
    @BindView(R.id.logoff_reason_length)
    TextView txReasonLength;
    @BindView(R.id.logoff_tips_layout)
    View layoutTips;
    @BindView(R.id.logoff_tips)
    TextView txTips;

    /**
     * Both come from the starting intent, and initVariables closes the screen when either is
     * missing.
     */
    private String phone;
    private LogoffInfo info;

    /**
     * The LogoffInfo travels as a Serializable extra under "data", which initVariables reads back
     * with an instanceof check.
     */
    public static void start(Context context, LogoffInfo info, String phone) {
        Intent intent = new Intent(context, LogoffApplyActivity.class);
        intent.putExtra("data", info);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logoff_apply;
    }

    @Override
    public void initViews() {
        // The helper is registered through addPresenter and also handed to the presenter, which
        // reports each code request's outcome to it.
        CodePresenter helper = new CodePresenter(this, null, null, txGetCode);
        addPresenter(helper);
        presenter = new LogoffApplyPresenter(this, this, new LogoffApplyModel());
        ((LogoffApplyPresenter)presenter).setCodeButtonHelper(helper);
    }

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        Serializable data = intent.getSerializableExtra("data");
        // The instanceof check turns a missing or wrong-typed extra into a null info rather than a
        // ClassCastException.
        if (data instanceof LogoffInfo) {
            info = (LogoffInfo) data;
        }
        phone = intent.getStringExtra("phone");
        if (info == null || phone == null) {
            finish();
        }
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("注销申请", this, null);
        // 11 位手机号只显示前三位和后四位
        txPhone.setText(phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);

        // Null or empty tips hide the whole tips block and set the text to empty. Otherwise the
        // tips are rendered from HTML.
        layoutTips.setVisibility(info.tips == null || info.tips.isEmpty() ? View.GONE : View.VISIBLE);
        txTips.setText(info.tips == null || info.tips.isEmpty() ? "" : Html.fromHtml(info.tips));

        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 200 after each edit; for example, 12 characters
                // gives "12/200".
                txReasonLength.setText(String.valueOf(s.length()).concat("/200"));
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // A code is requested as soon as the screen loads, so the user need not tap the button
        // first.
        initHelper();
    }

    private void initHelper() {
        // Requests a code only for a non-null phone that passes the format check. The get-code
        // button uses the same method.
        if (presenter != null && phone != null && StringUtils.isPhoneNumber(phone)) {
            presenter.requestSecurityCode(phone);
        }
    }

    private void submitApply(){
        if (presenter != null && phone != null && StringUtils.isPhoneNumber(phone)) {
            // Both inputs are trimmed. If either is empty, its field hint is shown as a toast and
            // nothing is sent.
            String securityCode = etSecurityCode.getText().toString().trim();
            if (securityCode.isEmpty()) {
                showToast(etSecurityCode.getHint().toString());
                return;
            }
            String reason = etReason.getText().toString().trim();
            if (reason.isEmpty()) {
                showToast(etReason.getHint().toString());
                return;
            }
            // The presenter still drops this call if no code request has succeeded, because it has
            // no code id to send.
            presenter.submitApply(phone, reason, securityCode);
        }
    }

    @OnClick({R.id.logoff_security_code_get, R.id.logoff_ok})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.logoff_security_code_get:
                initHelper();
                break;
            case R.id.logoff_ok:
                submitApply();
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        // Runs only after the server accepts the application. Tracking is reset, push is unbound,
        // the session is marked logged out and dialogs are closed before navigating.
        EventTracker.reset();
        PushNotifier.unbind(this);
        UserSession.getInstance().setLoggedOut(true);
        DialogHelper.dismissAll(this);
        // The home tab is started before the result screen, so the result screen is started last.
        AppUtils.startMainActivityWithTab(this, "TAB_MAIN_HOME");
        LogoffResultActivity.start(this, message, true);
        finish();
    }
}
