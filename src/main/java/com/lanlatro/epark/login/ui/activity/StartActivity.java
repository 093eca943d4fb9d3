/*
 * Launch screen that goes fullscreen and creates a StartPresenter. In onCreate it decides between
 * showing a ProtocolDialog for the privacy agreement and going on with startup. Going on starts
 * UpdateService, then hands off on a background thread to AppUtils.startMainIfInstalled, and
 * finishes this screen when that call returns true. Agreement is remembered in UserSession under
 * the accept_protocol key. Link taps in the dialog reach the presenter through showError.
 */
package com.lanlatro.epark.login.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.lanlatro.epark.login.dialog.ProtocolDialog;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.presenter.StartPresenter;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.util.AppUtils;

/**
 * 启动欢迎页
 */

public class StartActivity extends BasisActivity {
    /**
     * Session key for the stored agreement; read in onCreate and set to true when the user agrees.
     */
    private final String protocolKey = "accept_protocol";
    @BindView(R.id.view_root)
    FrameLayout view_root;
    @BindView(R.id.iv_start_bg)
    ImageView iv_start_bg;
    Boolean acceptedProtocol;
    private ProtocolDialog protocolDialog;
    private StartPresenter presenter2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final UserSession session = UserSession.getInstance();
        //隐私协议
        acceptedProtocol = session.getBoolean(protocolKey, false);
        if (!acceptedProtocol && "wufeng".equals("huangdao")) {
            // The dialog is built once and reused; agreeing stores the flag and continues startup,
            // declining closes the screen.
            if (protocolDialog == null) {
                protocolDialog = new ProtocolDialog(StartActivity.this, new ProtocolDialog.ProtocolDialogListener() {
                    @Override
                    public void onAgreeChoice(boolean bChoice) {
                        if (bChoice) {
                            session.putBoolean(protocolKey, true);
                            startServiceAndNavigate();
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onLinkClick(String linkName) {
                        if (linkName != null) {
                            showError(linkName);
                        }
                    }
                });
            }
            if (!protocolDialog.isShowing()) {
                protocolDialog.show();
            }
        } else {
            startServiceAndNavigate();
        }
    }

    /**
     * Besides returning the layout, this switches the window to fullscreen as a side effect each
     * time it is called.
     */
    @Override
    public int getLayoutId() {
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_start;
    }

    @Override
    protected void setStatusBarColorTheme() {
    }

    @Override
    public void initViews() {
        // showError depends on this presenter; until initViews has run it is null and link taps
        // are dropped.
        presenter2 = new StartPresenter(this, this, null);
        addPresenter(presenter2);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    public void initEvents() {
    }

    //启动更新服务并继续启动流程
    public void startServiceAndNavigate() {
        // 启动更新服务
        startService(new Intent(this, UpdateService.class));
        // 新开线程继续启动流程
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // At most one 500 ms pause is made, and initHelper runs afterwards whether or
                    // not the session has become ready.
                    if (!UserSession.getInstance().isReady()) {
                        Thread.sleep(500);
                    }
                    initHelper();
                } catch (InterruptedException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
        }).start();
    }

    private void initHelper() {
        // An activity that is already finishing skips the hand-off; when startMainIfInstalled
        // returns false the screen stays open.
        if (!isFinishing()) {
            boolean isFirstStart = AppUtils.startMainIfInstalled(StartActivity.this);
            if (isFirstStart) {
                finish();
            }
        }else
            finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK opens the main activity; every other result,
        // including cancellation, just closes this screen.
        if (1 == requestCode && RESULT_OK == resultCode) {
            AppUtils.startMainActivity(this);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Despite its name, this forwards the tapped link name to the presenter's loadProtocol.
     */
    public void showError(String error) {
        if (presenter2 != null) {
            presenter2.loadProtocol(error);
        }
    }
}
