/*
 * Collects what is needed to cancel the account: the phone and LogoffInfo from the intent, an
 * optional SMS code and a free-text reason. When info.checksms is set, a code is requested as data
 * loads and the code field is required. Otherwise the code row is hidden and an empty code may be
 * sent. When the presenter calls showMessages, the session is cleared, the home tab is opened, and
 * the result screen starts with the presenter's tips.
 */
package com.lanlatro.epark.loginoff.ui.activity;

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

import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.loginoff.api.LogoffSmsService;
import com.lanlatro.epark.logoff.entity.LogoffInfo;
import com.lanlatro.epark.loginoff.presenter.LogoffSmsPresenter;
import com.lanlatro.epark.loginoff.view.LogoffSmsContract;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.presenter.CodePresenter;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.StringUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.analytics.event.EventTracker;

import java.io.Serializable;

public class LogoffApplyActivity extends BasisActivity<LogoffSmsPresenter> implements LogoffSmsContract.LogoffSmsView {
    private LogoffInfo info;
    private String phone;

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

    @BindView(R.id.verification)
    View verification;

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
        // Built before the SMS presenter because that presenter takes it as its loading helper; it
        // is also registered through addPresenter.
        CodePresenter codePresenter = new CodePresenter(this, null, null, txGetCode);
        addPresenter(codePresenter);

        presenter = new LogoffSmsPresenter(this, this, new LogoffSmsService());
        presenter.setLoadingHelper(codePresenter);
    }

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        Serializable data = intent.getSerializableExtra("data");
        // A missing or wrong-type extra leaves info null, and the check below then finishes the
        // screen.
        if (data instanceof LogoffInfo) {
            info = (LogoffInfo) data;
            // With checksms false the code row is hidden, and submitApply accepts an empty code.
            if (!info.checksms)
                verification.setVisibility(View.GONE);
        }

        phone = intent.getStringExtra("phone");

        if (info == null || phone == null)
            finish();
    }

    @Override
    public void initEvents() {
        // The phone text below masks only an 11-digit number, e.g. 12345678901 becomes
        // 123****8901; any other length is shown unchanged.
        TitleBarHelper.initTitleBar("注销确认", this, null);

        // mask the middle digits of an 11-digit phone number
        txPhone.setText(phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);

        // Panel and text use the same non-null, non-empty test, so an empty tips string hides the
        // panel and leaves the text blank.
        layoutTips.setVisibility(info.tips != null && !info.tips.isEmpty() ? View.VISIBLE : View.GONE);
        txTips.setText(info.tips != null && !info.tips.isEmpty() ? Html.fromHtml(info.tips) : "");

        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 200, e.g. 42 characters gives "42/200"; this code
                // only displays the 200 and does not enforce it.
                txReasonLength.setText(String.valueOf(s.length()).concat("/200"));
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The first code is requested automatically only when checksms is set; the get-code button
        // calls initHelper again for later requests.
        if (info.checksms)
            initHelper();
    }

    private void initHelper() {
        // If the presenter is absent or the phone is null or fails isPhoneNumber, no code is
        // requested and nothing is shown.
        if (presenter != null && phone != null && StringUtils.isPhoneNumber(phone))
            presenter.sendSecurityCode(phone);
    }

    private void submitApply() {
        // Same guard as initHelper, so an invalid phone makes submit do nothing. Trimmed fields
        // are checked in order: the code, only when checksms is set, then the reason. The first
        // empty one shows its own hint as the toast.
        if (presenter != null && phone != null && StringUtils.isPhoneNumber(phone)) {
            String securityCode = etSecurityCode.getText().toString().trim();
            if (securityCode.isEmpty() && info.checksms) {
                showToast(etSecurityCode.getHint().toString());
                return;
            }

            String reason = etReason.getText().toString().trim();
            if (reason.isEmpty()) {
                showToast(etReason.getHint().toString());
                return;
            }

            // The trimmed code is passed even when empty, together with checksms.
            presenter.submitCancel(phone, reason, securityCode, info.checksms);
        }
    }

    @OnClick({R.id.logoff_ok, R.id.logoff_security_code_get})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logoff_ok:
                // With isApprove set, the request is sent at once; otherwise the confirmation
                // dialog calls submitApply on confirm.
                if (info.isApprove)
                    submitApply();
                else
                    showConfirm("确认注销吗？", "注销确认", new DialogHelper.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            submitApply();
                        }
                    }, false);
                break;
            case R.id.logoff_security_code_get:
                initHelper();
                break;
        }
    }

    @Override
    public void showMessages(String message, String msgTips) {
        // Tracking is reset and the session cleared before navigation, so the home tab opens after
        // logout. Open dialogs are dismissed before this screen finishes.
        EventTracker.reset();
        UserSession.getInstance().clear();
        UserSession.getInstance().setLoggedOut(true);
        DialogHelper.dismissAll(this);
        AppUtils.startMainActivityWithTab(this, "TAB_MAIN_HOME");
        // isApprove becomes the result screen's needCheck: true shows msgTips, false shows a fixed
        // success text.
        LogoffResultActivity.start(this, msgTips, info.isApprove);
        this.finish();
    }

}
