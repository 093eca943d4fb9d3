/*
 * Registration screen that takes a phone, an SMS code, a password and an agreement checkbox, plus
 * a graphic verification code when configured. A single shared text watcher recomputes both the
 * code button and the submit button on each change. evcView.setEnabledIfValid makes the final
 * enable decision. CodePresenter is given the SMS button and reports whether a countdown is
 * running. RegisterPresenter checks phones, registers, and reports loading to CodePresenter.
 * StartPresenter loads the agreement pages.
 */
package com.lanlatro.epark.login.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.utils.Subclass;
import com.lanlatro.epark.login.account.RegisterPresenter;
import com.lanlatro.epark.login.contract.PasswordContract;
import com.lanlatro.epark.login.model.RegisterModel;
import com.lanlatro.epark.login.view.EImgVeriCodeView;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.presenter.CodePresenter;
import com.lanlatro.epark.publics.helper.mvp.presenter.StartPresenter;
import com.lanlatro.epark.util.StringUtils;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.view.SimpleTextWatcher;

/**
 * 注册
 */
public class RegisterActivity extends BasisActivity<RegisterPresenter> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PasswordContract.PasswordView {

    public static final String REGISTER_SUCC_ACTION = "RX_FLAG_REGISTER_SUCC";

    @BindView(R.id.iv_register_close)
    View backBtn;
    @BindView(R.id.he)
    TextView he;
    @BindView(R.id.iv_register_head)
    View ivHead;
    @Nullable
    @BindView(R.id.park_privacy_policy)
    TextView park_privacy_policy;
    @BindView(R.id.tx_register_url)
    TextView txRegisterUrl;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.code_tx)
    EditText etSecurityCode;
    @BindView(R.id.code_btn)
    TextView btnSecurityCode;
    @BindView(R.id.save_check)
    CheckBox cbSave;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.evc_view)
    EImgVeriCodeView evcView;


    private CodePresenter codePresenter;
    private StartPresenter startPresenter;
    /**
     * Read once in initVeriCodeView. It decides whether evcView is shown and is passed to every
     * setEnabledIfValid call.
     */
    private boolean needVeriCode;

    public static void start(Context context) {
        Intent intent = new Intent(context, Subclass.findSubclass(RegisterActivity.class));
        context.startActivity(intent);
    }

    /**
     * Starts for a result. LoginActivity uses request code 1 and finishes itself on RESULT_OK.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, Subclass.findSubclass(RegisterActivity.class));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        // codePresenter must exist before setLoadingListener is called below, and the text watcher
        // reads it.
        codePresenter = new CodePresenter(this, null, null, btnSecurityCode);
        addPresenter(codePresenter);
        presenter = createPresenter();
        presenter.setLoadingListener(codePresenter);
        startPresenter = new StartPresenter(this, this, null);
        addPresenter(startPresenter);
    }

    /**
     * Protected factory that initViews calls, so a subclass can return a different
     * RegisterPresenter.
     */
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this, this, new RegisterModel());
    }


    @Override
    protected void initVariables() {
    }

    @Override
    public void initEvents() {
        btnCommit.setOnClickListener(this);
        btnCommit.setEnabled(false);
        cbSave.setOnCheckedChangeListener(this);
        btnSecurityCode.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        txRegisterUrl.setOnClickListener(this);

        etPhone.addTextChangedListener(textWatcher);
        etSecurityCode.addTextChangedListener(textWatcher);
        etPwd.addTextChangedListener(textWatcher);
        btnCommit.setEnabled(false);

        if ("wufeng".equals("huangdao")) {
            if (park_privacy_policy != null) {
                park_privacy_policy.setVisibility(View.VISIBLE);
                he.setVisibility(View.VISIBLE);
            }
        }
        initVeriCodeView();
    }

    /**
     * When the graphic code is off, evcView is hidden and gets no watcher.
     */
    private void initVeriCodeView() {
        needVeriCode = ConfigureLoader.getSupport2().isNeedGraphicVeriCode();
        evcView.setVisibility(needVeriCode ? View.VISIBLE : View.GONE);
        if (needVeriCode) {
            evcView.addTextWatcher(textWatcher);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.onEvent(hostActivity, "Register_return");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateCommitState();
    }

    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            super.beforeTextChanged(s, start, count, after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            updateCommitState();
            // The code button follows phone validity but is left alone while codePresenter is
            // counting down, so typing cannot re-enable it early. An invalid phone disables it
            // even during the countdown.
            if (StringUtils.isPhoneNumber(etPhone.getText().toString())) {
                if (codePresenter == null || !codePresenter.isCountingDown()) {
                    evcView.setEnabledIfValid(needVeriCode, btnSecurityCode);
                }
            } else {
                btnSecurityCode.setEnabled(false);
            }

        }
    };

    /**
     * For example, "12345" fails and "123456" passes. Callers pass trimmed text, so surrounding
     * spaces do not count.
     */
    public boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && password.length() >= 6;
    }

    private void updateCommitState() {
        // Needs all four: a valid phone, a ticked checkbox, a non-blank code, and a trimmed
        // password of at least six characters. Only then does evcView decide; otherwise the button
        // is disabled.
        if (StringUtils.isPhoneNumber(etPhone.getText().toString()) && cbSave.isChecked() && !TextUtils.isEmpty(etSecurityCode.getText().toString().trim()) && isValidPassword(etPwd.getText().toString().trim())) {
            evcView.setEnabledIfValid(needVeriCode, btnCommit);
        } else {
            btnCommit.setEnabled(false);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_register_close:
                // Goes through onBackPressed so the return event is also tracked.
                onBackPressed();
                break;
            case R.id.tx_register_url:
                openPage("userprotocol");
                break;
            case R.id.btn_commit:
                String phone = etPhone.getText().toString();
                String pwd = etPwd.getText().toString().trim();
                String code = etSecurityCode.getText().toString().trim();
                // register2 applies formatPhone again, so the number is formatted twice on this
                // path.
                register2(StringUtils.formatPhone(phone), pwd, code);
                EventTracker.onEvent(hostActivity, "Register_submit");
                break;
            case R.id.code_btn:
                String ph = etPhone.getText().toString();
                // Empty and malformed numbers get separate toasts. Only a valid number reaches
                // sendCode.
                if (TextUtils.isEmpty(ph)) {
                    showToast("请输入手机号码");
                } else if (!StringUtils.isPhoneNumber(ph)) {
                    showToast("请输入正确的手机号码");
                } else {
                    sendCode(StringUtils.formatPhone(etPhone.getText().toString()));
                    EventTracker.onEvent(hostActivity, "Register_sendcode");
                }
                break;

            default:
                break;
        }
    }

    /*获取验证码*/
    protected void sendCode(String phone) {
        // Asks RegisterPresenter.checkPhone for the number. Does nothing if presenter is null.
        if (null != presenter) {
            presenter.checkPhone(phone);
        }
    }

    protected void register2(String phone, String pwd, String code) {
        if (null != presenter) {
            presenter.register(StringUtils.formatPhone(phone), pwd, code);
        }
    }

    /**
     * title is a page key passed to StartPresenter.loadProtocol. Here it is "userprotocol" or
     * "privacypolicy".
     */
    protected void openPage(String title) {
        startPresenter.loadProtocol(title);
    }

    @Nullable
    @OnClick(R.id.park_privacy_policy)
    public void onViewClicked() {
        openPage("privacypolicy");
    }
}
