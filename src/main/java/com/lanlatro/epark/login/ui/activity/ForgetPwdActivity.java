/*
 * First step of password recovery: the user gives a phone number and an SMS code, and
 * ForgetPasswordPresenter checks them. A CodePresenter drives the code button and is set as the
 * main presenter's loading listener, so initViews must create it first. The phone field may be
 * prefilled with the masked text from the login page, and getPhone swaps it back to the real
 * number while the text is unchanged. When the new-password page returns RESULT_OK, this page
 * closes too.
 */
package com.lanlatro.epark.login.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.login.account.ForgetPasswordPresenter;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.presenter.CodePresenter;
import com.lanlatro.epark.util.StringUtils;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 找回密码第一步：手机号 + 短信验证码，验证通过后进入设置新密码
 */
public class ForgetPwdActivity extends BasisActivity<ForgetPasswordPresenter> implements View.OnClickListener {

    /**
     * 设置新密码页面的请求码（ForgetPasswordPresenter 以 1 启动它）
     */
    private static final int REQUEST_CODE_NEW_PWD = 1;

    @BindView(R.id.forget_phone)
    EditText etPhone;
    @BindView(R.id.forget_code)
    EditText etCode;
    @BindView(R.id.forget_code_btn)
    TextView btnCode;
    @BindView(R.id.forget_next)
    Button btnNext;

    private CodePresenter codePresenter;
    /**
     * 登录页输入框中的文字（可能是打码的手机号，如 138****1234）
     */
    private String displayPhone;
    /**
     * 登录页解析出的真实手机号
     */
    private String phone;

    /**
     * @param inputText 登录页手机号输入框的文字
     * @param phone     登录页解析出的手机号
     */
    public static void start(Activity activity, String inputText, String phone) {
        Intent intent = new Intent(activity, ForgetPwdActivity.class);
        // The extra keys "phone_display" and "phone" must match the keys read in initVariables.
        intent.putExtra("phone_display", inputText);
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initViews() {
        // 倒计时按钮先于主 presenter 创建，作为它的验证码发送回调
        codePresenter = new CodePresenter(this, null, null, btnCode);
        addPresenter(codePresenter);
        presenter = new ForgetPasswordPresenter(this, this, null);
        // Needs the codePresenter created above; if this call moved before that line, it would
        // pass null.
        presenter.setLoadingListener(codePresenter);
    }

    @Override
    protected void initVariables() {
        displayPhone = getIntent().getStringExtra("phone_display");
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("找回密码", this, null);
        // Relies on initVariables having run first; an empty extra leaves the field as laid out.
        if (!TextUtils.isEmpty(displayPhone)) {
            etPhone.setText(displayPhone);
        }
        btnCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    /**
     * 输入框仍是登录页带来的打码手机号时用真实手机号，否则用输入的号码
     */
    private String getPhone() {
        String text = etPhone.getText().toString();
        // Example: the login page showed "138****1234". While the text is unchanged, the real
        // phone is used. Once the user edits it, or no real phone was passed in, the typed text is
        // formatted instead.
        if (text.contains("*") && text.equals(displayPhone) && !TextUtils.isEmpty(phone)) {
            return phone;
        }
        return StringUtils.formatPhone(text);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_code_btn:
                presenter.checkPhone(getPhone());
                break;
            case R.id.forget_next:
                // The code is trimmed, and the phone is resolved through getPhone, the same as for
                // the code request.
                presenter.verifySecurityCode(getPhone(), etCode.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 新密码设置成功后一并关闭
        if (REQUEST_CODE_NEW_PWD == requestCode && resultCode == RESULT_OK) {
            // Passes RESULT_OK back before closing, so a caller waiting for a result sees success.
            setResult(RESULT_OK);
            finish();
        }
    }
}
