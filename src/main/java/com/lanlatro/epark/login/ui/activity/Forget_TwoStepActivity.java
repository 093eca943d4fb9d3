/*
 * Second recovery step. It reads the phone from the "phonenun" extra and closes at once if that
 * extra is absent. When confirm is tapped, it sends the phone with the new password to
 * ResetPasswordPresenter.
 */
package com.lanlatro.epark.login.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.lanlatro.epark.login.account.ResetPasswordPresenter;
import com.lanlatro.epark.login.contract.LoginContract;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 找回密码第二步：设置新密码（手机号由上一步以 "phonenun" 传入）。
 * 设置成功后 ResetPasswordPresenter 置 RESULT_OK 并关闭本页。
 */
public class Forget_TwoStepActivity extends BasisActivity<ResetPasswordPresenter> implements LoginContract.LoginView, View.OnClickListener {

    @BindView(R.id.forget_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.forget_confirm)
    Button btnConfirm;

    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_two_step;
    }

    @Override
    public void initViews() {
        presenter = new ResetPasswordPresenter(this, this, null);
    }

    @Override
    protected void initVariables() {
        // The key "phonenun" must match the key the first step puts into the Intent.
        phone = getIntent().getStringExtra("phonenun");
        if (phone == null) {
            finish();
        }
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("设置新密码", this, null);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.forget_confirm) {
            // The password is sent exactly as typed, without trimming, unlike the code in the
            // first step.
            presenter.resetPassword(phone, etNewPwd.getText().toString());
        }
    }
}
