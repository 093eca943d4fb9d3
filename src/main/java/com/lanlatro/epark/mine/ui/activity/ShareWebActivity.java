/*
 * Web page screen that adds a WeChat share button to WebViewActivity. All start overloads reach
 * startWithObject, which packs the page and share data into intent extras. initVariables reads
 * them back and fills a missing page URL or share URL from the other. initEvents shows the share
 * button only when a WeChat app id exists, and a tap builds one ShareDialog and shares through it.
 * In the MOMENT share type, links that are not part of the current page go to an external browser
 * chooser.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebView;

import butterknife.OnClick;

import com.lanlatro.epark.configure.utils.Subclass;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.trinity.main.presenter.HomePresenter;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.view.dialog.ShareDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.Serializable;

/**
 * 可分享当前网页的网页界面
 */
public class ShareWebActivity extends WebViewActivity implements ShareDialog.ShareResultHandler {

    /**
     * WECHAT is the default type; DETAIL adds analytics events on open, share and scene choice;
     * MOMENT changes link handling in shouldOverrideUrl.
     */
    public static final int SHARE_TYPE_WECHAT = 0;
    public static final int SHARE_TYPE_MOMENT = 1;
    public static final int SHARE_TYPE_DETAIL = 2;

    /**
     * These keys are shared by startWithObject and initVariables and must stay identical in both.
     */
    public static final String KEY_SHARE_TYPE = "share_type";
    public static final String KEY_SHARE_URL = "share_url";
    public static final String KEY_SHARE_PIC_URL = "share_pic_url";
    public static final String KEY_SHARE_TITLE = "share_title";
    public static final String KEY_SHARE_CONTENT = "share_content";

    /**
     * The page URL is also used as the share URL, with WECHAT type and no back, close or
     * fixed-title flags.
     */
    public static void start(Context context, String url, String title, String sharePicUrl, String shareTitle, String shareContent, Serializable object) {
        startWithSerializable(context, url, title, url, sharePicUrl, shareTitle, shareContent, SHARE_TYPE_WECHAT, false, false, false, object);
    }

    public static void start(Context context, String url, String title, String sharePicUrl, String shareTitle, String shareContent, int shareType, Serializable object) {
        startWithSerializable(context, url, title, url, sharePicUrl, shareTitle, shareContent, shareType, false, false, false, object);
    }

    public static void start(Context context, String url, String title, String sharePicUrl, String shareTitle, String shareContent, boolean hasBack, boolean hasClose, Serializable object) {
        startWithSerializable(context, url, title, url, sharePicUrl, shareTitle, shareContent, SHARE_TYPE_WECHAT, hasBack, hasClose, false, object);
    }

    public static void startWithSerializable(Context context, String url, String title, String shareUrl, String sharePicUrl, String shareTitle, String shareContent, int shareType, boolean hasBack, boolean hasClose, boolean isFixedTitle, Serializable object) {
        startWithObject(context, url, title, shareUrl, sharePicUrl, shareTitle, shareContent, shareType, hasBack, hasClose, isFixedTitle, object);
    }

    private static void startWithObject(Context context, String url, String title, String shareUrl, String sharePicUrl, String shareTitle, String shareContent, int shareType, boolean hasBack, boolean hasClose, boolean isFixedTitle, Object object) {
        Intent intent = new Intent(context, Subclass.findSubclass(ShareWebActivity.class));
        intent.putExtra("url", url);
        intent.putExtra("title", title);

        intent.putExtra(KEY_SHARE_URL, shareUrl);
        intent.putExtra(KEY_SHARE_PIC_URL, sharePicUrl);
        intent.putExtra(KEY_SHARE_TITLE, shareTitle);
        intent.putExtra(KEY_SHARE_CONTENT, shareContent);
        intent.putExtra(KEY_SHARE_TYPE, shareType);

        intent.putExtra("hasBack", hasBack);
        intent.putExtra("hasClose", hasClose);
        intent.putExtra("isFixedTitle", isFixedTitle);

        // Serializable is tested first, so an object that is both Serializable and Parcelable
        // travels as Serializable. An object of neither type, or null, adds no "object" extra.
        if (object != null) {
            if (object instanceof Serializable) {
                intent.putExtra("object", (Serializable) object);
            } else if (object instanceof Parcelable) {
                intent.putExtra("object", (Parcelable) object);
            }
        }
        context.startActivity(intent);
    }


    protected int shareType;
    protected String shareUrl;
    protected String sharePicUrl;
    protected String shareTitle;
    protected String shareContent;

    protected ShareDialog shareDialog;

    @Override
    protected void initVariables() {
        super.initVariables();

        // A missing extra falls back to SHARE_TYPE_WECHAT.
        shareType = getIntent().getIntExtra(KEY_SHARE_TYPE, SHARE_TYPE_WECHAT);
        shareUrl = getIntent().getStringExtra(KEY_SHARE_URL);
        // Needs url from super.initVariables. Example: started with url null and share URL "x"
        // gives both "x"; share URL null copies url; both null leaves both null.
        if (shareUrl == null) {
            shareUrl = url;
        } else if (url == null) {
            url = shareUrl;
        }

        sharePicUrl = getIntent().getStringExtra(KEY_SHARE_PIC_URL);
        shareTitle = getIntent().getStringExtra(KEY_SHARE_TITLE);
        shareContent = getIntent().getStringExtra(KEY_SHARE_CONTENT);

        if (shareType == SHARE_TYPE_DETAIL) {
            EventTracker.onEvent(hostActivity, "info_detail");
        }

    }

    @Override
    public void initEvents() {
        super.initEvents();
        // The button may be absent from a layout. Without a non-empty app id it becomes INVISIBLE,
        // so it keeps its space but cannot be seen.
        View shareView = findViewById(R.id.head_right_share_black);
        if (shareView != null) {
            String appId = HomePresenter.getWeixinAppId();
            if (appId != null && !appId.isEmpty()) {
                shareView.setVisibility(View.VISIBLE);
            } else {
                shareView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick(R.id.head_right_share_black)
    public void onShareClick(View v) {
        switch (v.getId()) {
            case R.id.head_right_share_black:
                initHelper();
                break;
            default:
                break;
        }
    }

    public void initHelper(){
        // Without an app id it returns before building a dialog, so nothing is shared. Once built,
        // the dialog and its scene listener are reused on later taps.
        if (shareDialog == null) {
            String appId = HomePresenter.getWeixinAppId();
            if (appId == null || appId.isEmpty()) {
                return;
            }

            shareDialog = new ShareDialog(this, appId, this);
            shareDialog.setSceneListener(new ShareDialog.ShareSceneListener() {

                @Override
                public void onSceneSelected(int scene) {
                        // Scene events are recorded only for the DETAIL type; other scenes are
                        // ignored.
                        if (shareType == SHARE_TYPE_DETAIL) {
                            if (scene == SendMessageToWX.Req.WXSceneSession) {
                                EventTracker.onEvent(hostActivity, "info_sharetowechat");
                            } else if (scene == SendMessageToWX.Req.WXSceneTimeline) {
                                EventTracker.onEvent(hostActivity, "info_sharetomoment");
                            }
                        }
                }
            });
        }

        if (shareDialog != null) {
            shareDialog.dismiss();
            // A null or empty share title falls back to the page title from getTitleText().
            shareDialog.share(shareUrl, sharePicUrl, shareTitle == null || shareTitle.isEmpty() ? getTitleText() : shareTitle, shareContent);
            if (shareType == SHARE_TYPE_DETAIL) {
                EventTracker.onEvent(hostActivity, "info_share");
            }
        }
    }

    /************************************************
     * ShareDialog.ShareResultHandler
     ************************************************/

    @Override
    public boolean handleResult(SendMessageToWX.Req req, String respMessage) {
        // Returns false for every request and message and does nothing else.
        return false;
    }

    /************************************************
     * WebView
     ************************************************/

    @Override
    protected void configureWebView(WebView webView, String url) {
        super.configureWebView(webView, url);
    }

    @Override
    protected boolean shouldOverrideUrl(WebView view, String url) {
        // Only the MOMENT type intercepts. Links outside the page return true in this mode; links
        // within the page get the default handling.
        if (shareType == SHARE_TYPE_MOMENT) {
            // 不属于当前页面的链接交给外部浏览器打开
            if (!url.contains(this.url)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // With no app able to view the link, a toast is shown instead of a chooser.
                    // Outside links are still consumed by returning true, even when an exception
                    // was printed.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(intent, "请选择浏览器"));
                    } else {
                        showToast("未检测到浏览器，请安装后重试");
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);

                }
                return true;
            }
            return super.shouldOverrideUrl(view, url);
        } else {
            return super.shouldOverrideUrl(view, url);
        }
    }
}
