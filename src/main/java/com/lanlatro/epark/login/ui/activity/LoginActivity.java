/*
 * Login screen that fills the phone and password fields from the stored session and keeps the
 * login button enabled only while the input looks complete. It submits through LoginPresenter.
 * When a saved password exists, the password field shows placeholderPwd, and login() swaps it back
 * for the session's stored password. A saved phone is shown masked, and getPhone() maps that
 * masked text back to the real number. userInfo is set in initEvents, and the watchers, getPhone
 * and login all read it.
 */
package com.lanlatro.epark.login.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.push.PushNotifier;
import com.lanlatro.epark.configure.utils.Subclass;
import com.lanlatro.epark.login.account.LoginPresenter;
import com.lanlatro.epark.login.contract.RegisterContract;
import com.lanlatro.epark.login.model.LoginModel;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.NetworkUtils;
import com.lanlatro.epark.util.StringUtils;
import com.lanlatro.epark.util.ToastUtils;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.view.SimpleTextWatcher;

/**
 * 登录页面
 */
public class LoginActivity extends BasisActivity<LoginPresenter> implements View.OnClickListener, View.OnFocusChangeListener, RegisterContract.RegisterView {

    /**
     * Checked in onActivityResult. The register link starts RegisterActivity with this same value
     * 1, so a RESULT_OK from registration also closes this screen.
     */
    protected static final int REQUEST_CODE_LOGIN = 1;

    @BindView(R.id.login_btn)
    Button btnLogin;
    @BindView(R.id.tx_forget)
    TextView tx_forget;
    @Nullable
    @BindView(R.id.tx_register_tips)
    TextView tx_register;
    @BindView(R.id.iv_login_close)
    View ivClose;
    @BindView(R.id.iv_login_head)
    View ivHead;
    @BindView(R.id.login_name)
    EditText etName;
    @BindView(R.id.login_pw)
    EditText etPwd;

    private UserSession userInfo;
    /**
     * Holds the masked phone shown in etName when the session has a phone. If it stays empty, text
     * containing an asterisk is never treated as the saved number.
     */
    private String savedPhone = "";
    private String encryptedPwd = "";
    private String phone = "";
    /**
     * Shown in the password field in place of the real stored password. login() compares the field
     * with it to decide whether to reuse the session password or encrypt the typed text.
     */
    private String placeholderPwd = "&&%%$$&&&&"; //占位密码
    public static boolean loggedIn=false;

    /**
     * Starts whichever class Subclass.findSubclass returns for LoginActivity, and does not wait
     * for a result.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, Subclass.findSubclass(LoginActivity.class));
        context.startActivity(intent);
    }

    public static void start(Activity activity, int requestCode) {
        start(activity, null, requestCode);
    }

    /**
     * Extras are copied onto the intent only when bundle is non-null. The two-argument overload
     * always passes null.
     */
    public static void start(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, Subclass.findSubclass(LoginActivity.class));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        presenter = new LoginPresenter(this, this, new LoginModel());
    }

    @Override
    protected void initVariables() {
        // DialogHelper 已由 BasisActivity.onCreate 创建
    }

    @Override
    public void initEvents() {
        userInfo = UserSession.getInstance();
        ivClose.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnLogin.setEnabled(false);
        tx_register.setOnClickListener(this);
        tx_forget.setOnClickListener(this);
        // Cases are tried in order. If the STATUS extra is 1, the phone comes from the intent and
        // the password is cleared. Otherwise a session phone plus password shows the masked phone
        // and the placeholder. A session phone alone shows the masked phone with an empty, focused
        // password field. With no session phone, both fields stay as laid out.
        if (getIntent().getIntExtra("STATUS", 0) == 1) {
            etName.setText(getIntent().getStringExtra("phonenumber"));
            etPwd.setText("");
            etPwd.requestFocus();
        } else if (!"".equals(userInfo.getPhone()) && !"".equals(userInfo.getPassword())) {
            savedPhone = userInfo.getMaskedPhone();
            etName.setText(savedPhone);
            etPwd.setText(placeholderPwd);
        } else if (!"".equals(userInfo.getPhone())) {
            savedPhone = userInfo.getMaskedPhone();
            etName.setText(savedPhone);
            etPwd.setText("");
            etPwd.requestFocus();
        }

        // The initial enable needs more than 6 characters. The 10-character placeholder passes, so
        // a restored login starts enabled.
        if (getPassword().length() > 6) {
            btnLogin.setEnabled(true);
        }

        // Watchers attach after the prefill, so the setText calls above never trigger the masking
        // check.
        etName.addTextChangedListener(loginTextWatcher);
        etPwd.addTextChangedListener(loginTextWatcher);
        etName.setOnFocusChangeListener(this);
        etPwd.setOnFocusChangeListener(this);
        PushNotifier.unbind(this);

        EventTracker.init(this);
        EventTracker.onEvent(hostActivity, "Login_page");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.onEvent(hostActivity, "Login_return");
    }

    private TextWatcher loginTextWatcher = new SimpleTextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            super.beforeTextChanged(s, start, count, after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phoneStr = etName.getText().toString();
            // Any edit to a masked number makes the text differ from savedPhone, so the whole
            // field is cleared. Clearing fires the watcher again with empty text, which contains
            // no asterisk, so it stops there. Edits to the password field run this check too.
            if (phoneStr.contains("*") && (TextUtils.isEmpty(savedPhone) || !phoneStr.equals(savedPhone))) {
                etName.setText(null);
            }
            // Enables only when the password has at least 6 characters and the formatted phone has
            // exactly 11. A field that still shows the saved mask is first resolved to the session
            // number by getPhone.
            if (getPassword().length() >= 6 && getPhone().length() == 11) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        }
    };

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_login_close:
                finish();
                EventTracker.onEvent(hostActivity, "Login_return");
                break;
            case R.id.tx_register_tips:
                RegisterActivity.start(this, 1);
                break;
            case R.id.tx_forget:
                ForgetPwdActivity.start(this, etName.getText().toString().trim(), getPhone());
                break;
            case R.id.login_btn:
                // When offline, shows a toast and skips both the submit event and the login call.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show(this, "无法连接网络");
                    break;
                }
                EventTracker.onEvent(hostActivity, "Login_submit");
                login(getPhone(), getPassword());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_LOGIN == requestCode && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void login(String phone, String pwd) {
        // An unchanged placeholder means the user did not retype, so the session's stored password
        // value is sent as is. Any other text is passed through MoneyUtils.encrypt first.
        if (pwd.equals(placeholderPwd)) {
            encryptedPwd = userInfo.getPassword();
        } else {
            encryptedPwd = MoneyUtils.encrypt(pwd);
        }
        this.phone = phone;
        presenter.login(phone, encryptedPwd);
    }

    /**
     * If the field holds exactly savedPhone and contains an asterisk, returns the session's real
     * phone. Otherwise returns the typed text. Both go through StringUtils.formatPhone.
     */
    public String getPhone() {
        String phone = etName.getText().toString();
        if (phone.contains("*") && !TextUtils.isEmpty(savedPhone) && phone.equals(savedPhone)) {
            phone = userInfo.getPhone();
        }
        return StringUtils.formatPhone(phone);
    }

    public String getPassword() {
        return etPwd.getText().toString();
    }

}
