/*
 * Change-password screen with fields for the old and new password and a single submit button. Each
 * text watcher passes its own changed text plus the other field to updateButtonState, so the
 * button is enabled only while both fields hold more than five characters. A click runs two local
 * checks: the new password must differ from the old one and must pass MoneyUtils.isValidPassword.
 * Only then are the session phone and both passwords handed to ChangePasswordPresenter.
 */
package com.lanlatro.epark.login.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.login.account.ChangePasswordPresenter;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.analytics.event.EventTracker;

import materialedittext.MaterialEditText;

/**
 * 修改登录密码
 */
public class ModifyLoginPwdActivity extends BasisActivity<ChangePasswordPresenter> implements View.OnClickListener {

    @BindView(R.id.et_old_pwd)
    MaterialEditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    MaterialEditText etNewPwd;
    @BindView(R.id.btn_modify_pwd)
    Button btnModifyPwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_login_pwd2;
    }

    @Override
    public void initViews() {
        // This presenter is built with a null model.
        presenter = new ChangePasswordPresenter(this, this, null);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    public void initEvents() {
        findViewById(R.id.iv_change_pwd_close).setOnClickListener(this);
        // Sets the starting button state before the watchers exist, so an empty or prefilled form
        // is shown correctly.
        updateButtonState(etOldPwd.getText().toString(), etNewPwd);
        btnModifyPwd.setOnClickListener(this);
        etOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonState(s, etNewPwd);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonState(s, etOldPwd);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * The changed text s is counted untrimmed, while the other field is trimmed. For example, old
     * "abc123" (6) with new " 12345 " (5 after trim) leaves the button disabled.
     */
    private void updateButtonState(CharSequence s, MaterialEditText editText) {
        if (s.length() > 5) {
            if (editText.getText().toString().trim().length() > 5) {
                btnModifyPwd.setEnabled(true);
            } else {
                btnModifyPwd.setEnabled(false);
            }
        } else {
            btnModifyPwd.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_change_pwd_close:
                finish();
                break;
            case R.id.btn_modify_pwd:
                // Tracked before validation, so rejected attempts are counted too.
                EventTracker.onEvent(this.hostActivity, "Me_passwordchange");
                String oldPwd = etOldPwd.getText().toString();
                String newPwd = etNewPwd.getText().toString();
                String phone = UserSession.getInstance().getPhone();
                // Equality is checked before strength, so identical passwords get only the first
                // toast. A weak new password is cleared, and its watcher then disables the button.
                if (oldPwd.equals(newPwd)) {
                    showToast("新密码不能与原密码相同");
                } else if (!MoneyUtils.isValidPassword(newPwd)) {
                    etNewPwd.setText("");
                    showToast("密码至少包含字母、数字或符号中的两种字符");
                } else {
                    presenter.changePassword(phone, oldPwd, newPwd);
                }
                break;
            default:
                break;
        }
    }
}
