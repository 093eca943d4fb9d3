/*
 * Launch screen that asks for the privacy agreement first. initEvents reads the accept_protocol
 * flag from UserSession and either shows a PrivacyDialogHd or goes to initHelper. initHelper
 * starts UpdateService, then on a background thread waits briefly for the session before
 * finishIfReady hands off to AppUtils.startMainIfInstalled. Agreeing in the dialog stores the flag
 * and calls finishIfReady at once, so that path skips both the update service and the wait.
 */
package com.lanlatro.epark.login.ui.activity;

import android.content.Intent;
import android.view.WindowManager;

import com.lanlatro.epark.login.ui.dialog.PrivacyDialogHd;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.presenter.StartPresenter;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.util.AppUtils;

public class StartActivityHd extends BasisActivity {

    private PrivacyDialogHd protocolDialog;
    private final String protocolKey = "accept_protocol";
    private StartPresenter presenter3;

    /**
     * Forwards dialog link text to the presenter; nothing happens until initViews has created it.
     */
    public void showError(String error) {
        if (presenter3 != null) {
            presenter3.loadProtocol(error);
        }
    }

    /**
     * Also switches the window to fullscreen whenever the layout id is requested.
     */
    @Override
    public int getLayoutId() {
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_start;
    }

    @Override
    public void initViews() {
        presenter3 = new StartPresenter(this, this, null);
        addPresenter(presenter3);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    public void initEvents() {
        final UserSession session = UserSession.getInstance();

        boolean acceptedProtocol = session.getBoolean(protocolKey, false);
        if (!acceptedProtocol) {
            // The dialog is built only once and shown only if not already visible, so a repeated
            // initEvents call does not stack dialogs.
            if (protocolDialog == null) {
                protocolDialog = new PrivacyDialogHd(StartActivityHd.this, new PrivacyDialogHd.PrivacyCallbackHd() {
                    @Override
                    public void onAgreeChoice(boolean bChoice) {
                        if (bChoice) {
                            session.putBoolean(protocolKey, true);
                            finishIfReady();
                        } else {
                            finish();
                        }
                    }
                    @Override
                    public void onLinkClick(String error) {
                        if (error != null) {
                            showError(error);
                        }
                    }
                });
            }
            if (!protocolDialog.isShowing()) {
                protocolDialog.show();
            }
        } else {
            initHelper();
        }


    }

    private void initHelper() {
        startService(new Intent(this, UpdateService.class));
        // 新开线程继续启动流程
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // At most one 500 ms pause; finishIfReady runs whether or not the session is
                    // ready by then.
                    if (!UserSession.getInstance().isReady()) {
                        Thread.sleep(500);
                    }
                    finishIfReady();
                } catch (InterruptedException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
        }).start();
    }

    private void finishIfReady() {
        // The screen closes only when startMainIfInstalled returns true; an activity already
        // finishing skips the hand-off and is finished again.
        if (!isFinishing()) {
            boolean isFirstStart = AppUtils.startMainIfInstalled(StartActivityHd.this);
            if (isFirstStart) {
                finish();
            }
        }else
            finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK opens the main activity; any other result only closes the
        // screen.
        if (1 == requestCode && RESULT_OK == resultCode) {
            AppUtils.startMainActivity(this);
            finish();
        } else {
            finish();
        }
    }
}
