/*
 * Base activity for links that open the app. It reads the intent's data URI, asks the subclass
 * whether that path needs a login, and then either passes the URI to onUriReceived or first starts
 * LoginActivity. A successful login result runs the same handling again, and the activity finishes
 * afterwards in every case. Each handled intent is logged with the current user id and the URI.
 */
package com.lanlatro.epark.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.login.ui.activity.LoginActivity;
import com.lanlatro.epark.pub.huangdao.R;

import okhttp3.logging.HttpLoggingInterceptor;

public abstract class SchemeRouteActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_pay_result);
        handleIntentData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleIntentData reads getIntent(), which would otherwise still return the intent that
        // first launched the activity.
        setIntent(intent);
        handleIntentData();
    }

    protected abstract boolean requiresLogin(String path);

    protected abstract void onUriReceived(Uri uri, String path);

    private boolean isLoggedIn() {
        return UserSession.getInstance().isLogin();
    }

    private void gotoLogin() {
        LoginActivity.start(this, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Must match the request code that gotoLogin passes.
                case 10: {
                    handleIntentData();
                    break;
                }
                default:
                    break;
            }
        }
        // Finishes on any result, including a cancelled login.
        finish();
    }

    protected void handleIntentData() {
        Intent intent = getIntent();
        // 获取 URI（即我们从外部调用我们的 APP 想打开的地址）
        Uri uri = intent.getData();
        final String path;
        // When there is no URI or its path is empty, the activity finishes without calling the
        // subclass.
        if (uri != null && !TextUtils.isEmpty(path = uri.getPath())) {
            boolean requiresLogin = requiresLogin(uri.getPath());
            if (requiresLogin && !isLoggedIn()) {
                // The activity stays open during login so that onActivityResult can resume the
                // link.
                gotoLogin();
            } else {
                onUriReceived(uri, path);
                finish();
            }
        } else {
            finish();
        }
        String username = UserSession.getInstance().getUserId();
        HttpLoggingInterceptor.Logger.DEFAULT.log("EParkInfo: u=" + username + ", Uri=" + (uri != null ? uri.toString() : "null"));
    }
}
