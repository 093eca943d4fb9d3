/*
 * Shows one web page in a WebView. The static start helpers pack a URL, a title and flags into
 * intent extras, initVariables reads them back, and initEvents sets up the title bar and calls
 * configureWebView, which normalizes the URL and loads it. Each navigation the page asks for goes
 * through PageWebViewClient into shouldOverrideUrl, which dials tel: links, hands certain app
 * schemes to other apps and reloads http(s) links itself. Page starts and finishes refresh the
 * title and a history list that supplies a Referer fallback. The chrome client chain drives the
 * progress bar, the file chooser (its result comes back through onActivityResult) and location
 * prompts answered through the lazily created PermissionHelper. Downloads open in an external
 * browser; a DownloadManager path with a completion receiver is also defined.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.ui.PermissionHelper;
import com.lanlatro.epark.util.StringUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * initEvents reads the fields that initVariables fills, so initVariables has to run first.
 * Subclasses can change page handling through the protected hooks configureWebView, loadUrl,
 * shouldOverrideUrl and onPageLoaded.
 */
public class WebViewActivity extends BasisActivity {

    /**
     * These keys link launch (the writer) to initVariables (the reader). Renaming a key on only
     * one side silently drops that value.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_IS_FIXED_TITLE = "isFixedTitle"; //是否固定标题（不采用网页标题）
    public static final String EXTRA_HAS_BACK = "hasBack"; //是否定制左上角返回按钮（支持返回上级页面）
    public static final String EXTRA_HAS_CLOSE = "hasClose"; //是否显示左上角关闭按钮（直接退出）
    /**
     * launch stores this extra only when the object is Serializable or Parcelable.
     */
    public static final String EXTRA_OBJECT = "object"; //附带对象

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.head_title)
    TextView mTitleView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Holds the raw extra. configureWebView trims and prefixes only its own parameter copy, so
     * this field keeps the unprefixed string, and updateTitle compares page titles against that
     * string.
     */
    protected String url;
    /**
     * Title supplied by the caller. It is shown when fixedTitle is set, and otherwise it is the
     * fallback when the page title is empty or filtered out.
     */
    protected String title2;
    protected boolean fixedTitle;
    protected boolean hasBack;
    protected boolean hasClose;

    /**
     * Created on the first addHistory call. Consecutive duplicates are collapsed, so one page adds
     * one entry even though both page start and page finish report it.
     */
    private List<String> history; //浏览历史栈
    /**
     * Set by configureWebView so that onActivityResult can hand chooser results to the pending
     * callback. It stays null until the WebView is configured.
     */
    private FileWebChromeClient fileChromeClient;
    /**
     * Created by initHelper on first need and shared by the file chooser and the location prompt.
     * onRequestPermissionsResult forwards results only after the helper exists.
     */
    private PermissionHelper permissionHelper;
    /**
     * Non-null once registerDownloadReceiver has registered it, which makes registration happen at
     * most once per activity.
     */
    private DownloadReceiver downloadReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.view_web;
    }

    @Override
    public void initViews() {
    }

    /**
     * Each overload in this chain fills the next parameter with its default (null title, false
     * flags, no object) and delegates down to launch.
     */
    public static void start(Context context, String url) {
        startWithTitle(context, url, null);
    }

    public static void startWithTitle(Context context, String url, String title) {
        startWithBackClose(context, url, title, false, false);
    }

    public static void startWithBackClose(Context context, String url, String title, boolean hasBack, boolean hasClose) {
        startWithFixedTitle(context, url, title, hasBack, hasClose, false);
    }

    public static void startWithFixedTitle(Context context, String url, String title, boolean hasBack, boolean hasClose, boolean fixedTitle) {
        startWithObject(context, url, title, hasBack, hasClose, fixedTitle, null);
    }

    public static void startWithObject(Context context, String url, String title
            , boolean hasBack, boolean hasClose, boolean fixedTitle, Serializable object) {
        // The cast to Object selects the private launch overload, which decides at runtime whether
        // the object goes in as Serializable or Parcelable.
        launch(context, url, title, hasBack, hasClose, fixedTitle, (Object) object);
    }

    private static void launch(Context context, String url, String title
            , boolean hasBack, boolean hasClose, boolean fixedTitle, Object object) {
        // A null or empty url starts nothing and returns quietly.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebViewActivity.class)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_HAS_BACK, hasBack)
                    .putExtra(EXTRA_HAS_CLOSE, hasClose)
                    .putExtra(EXTRA_IS_FIXED_TITLE, fixedTitle);
            if (object != null) {
                // Serializable is tested first, so an object implementing both interfaces is
                // stored as Serializable. An object implementing neither is left out of the
                // intent.
                if (object instanceof Serializable) {
                    intent.putExtra(EXTRA_OBJECT, (Serializable) object);
                } else if (object instanceof Parcelable) {
                    intent.putExtra(EXTRA_OBJECT, (Parcelable) object);
                }
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void initVariables() {
        // Missing extras read back as null strings and false flags, which matches the defaults the
        // start overloads pass.
        this.url = getIntent().getStringExtra(EXTRA_URL);
        this.title2 = getIntent().getStringExtra(EXTRA_TITLE);
        this.hasBack = getIntent().getBooleanExtra(EXTRA_HAS_BACK, false);
        this.hasClose = getIntent().getBooleanExtra(EXTRA_HAS_CLOSE, false);
        this.fixedTitle = getIntent().getBooleanExtra(EXTRA_IS_FIXED_TITLE, false);
    }

    @Override
    public void initEvents() {
        if (hasClose) { //是否显示左上角关闭按钮
            View btn = findViewById(R.id.close_btn);
            // The null check keeps a layout without a close button from crashing.
            if (btn != null) btn.setVisibility(View.VISIBLE);
        }
        // A null title becomes an empty string. The back arrow goes through onBackPressed, so the
        // hasBack rule also applies to web history.
        TitleBarHelper.initTitleBar(title2 != null ? title2 : "", this, new View.OnClickListener() {
            @Override
            public void onClick(View view) { //后退
                WebViewActivity.this.onBackPressed(); //"返回"事件
            }
        });
        // The url field is passed here, and configureWebView normalizes its own copy.
        configureWebView(mWebView, url);
    }

    /**
     * 配置WebView
     *
     * @param url 加载的网址
     */
    protected void configureWebView(WebView webView, String url) {
        // Clearing the cache here, together with LOAD_NO_CACHE below, makes each opening of this
        // screen fetch the page from the network.
        webView.clearCache(true);
        // The assignment keeps a reference for onActivityResult. chromeClient extends
        // FileWebChromeClient, so the field type fits.
        webView.setWebChromeClient(fileChromeClient = new chromeClient());
        webView.setWebViewClient(new PageWebViewClient());
        webView.setDownloadListener(new DownloadHandler());
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); //设置支持javascript
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true); //支持缩放
        settings.setUseWideViewPort(true); // 进行缩放或大视野的使用
        settings.setDisplayZoomControls(false); //隐藏webview缩放按钮
        settings.setLoadWithOverviewMode(true); //自适应屏幕，以概览模式加载页面
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //禁用缓存
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);//打开本地缓存
        settings.setSavePassword(false); //关闭自动保存密码
        settings.setGeolocationEnabled(true); //地理位置
        // setMixedContentMode exists only from API 21. Compatibility mode lets an https page load
        // some http subresources.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //混合模式
        }

        if (url != null) { //是否为完整http协议网址
            url = url.trim();
            String urlL = url.toLowerCase();
            if (!urlL.startsWith("http://") && !urlL.startsWith("https://")) {
                url = "http://" + url; // 自动添加http头
            }
        }
        loadUrl(webView, url, null);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // On API 18 and below, these named JavaScript interfaces, which older system WebViews
        // register by themselves, are removed, so page script finds no such objects.
        if (Build.VERSION.SDK_INT <= 18) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    @OnClick({R.id.close_btn})
    public void onViewClick(View view) {
        // Only the close button is bound. It finishes the activity at once, ignoring WebView
        // history, unlike the back button.
        switch (view.getId()) {
            case R.id.close_btn: //关闭按钮点击
                finish();
                break;
        }
    }

    protected void updateTitle(String htmlTitle) {
        if (mTitleView != null) {
            // A fixed title wins only when it is non-empty; otherwise the else branch still runs.
            if (fixedTitle && title2 != null && !title2.isEmpty()) { //采用指定标题
                mTitleView.setText(title2);
            } else { //采用网页标题
                String title = null;
                if (TextUtils.isEmpty(htmlTitle) || TextUtils.isEmpty(url) || !url.contains(htmlTitle)) { //网页标题带出域名信息则过滤掉
                    title = htmlTitle;
                }
                mTitleView.setText(title != null && !title.isEmpty() ? title : (title2 != null ? title2 : ""));
            }
        }
    }

    protected String getTitleText() {
        // Returns "" when the view is not bound.
        return mTitleView != null ? mTitleView.getText().toString() : "";
    }

    protected void addHistory(String url) {
        if (url == null || url.isEmpty())
            return;
        if (history == null)
            history = new ArrayList<>();
        // Only appends when the URL differs from the last entry. Example: start A, finish A, start
        // B gives [A, B].
        if (history.isEmpty() || !url.equals(history.get(history.size() - 1))) {
            history.add(url);
        }
    }

    protected String getPreviousUrl() {
        // Returns the second-to-last entry, or null with fewer than two entries. Example: [A, B,
        // C] gives B.
        return history != null && history.size() > 1 ? history.get(history.size() - 2) : null;
    }

    @Override
    protected void onResume() {
        // pauseTimers and resumeTimers act on every WebView in the process, not just this one, so
        // they are paired across onPause and onResume.
        if (mWebView != null) {
            mWebView.onResume();
            mWebView.resumeTimers();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The download receiver is unregistered before the WebView is destroyed.
        // unregisterDownloadReceiver acts only if a receiver was registered.
        unregisterDownloadReceiver();
        if (mWebView != null) mWebView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; handleActivityResult itself ignores codes other than its
        // chooser request code.
        if (fileChromeClient != null) {
            fileChromeClient.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Web history is used only when the caller asked for hasBack. Otherwise back leaves the
        // screen even if the page has history.
        if (hasBack && mWebView != null && mWebView.canGoBack()) { //支持返回上级页面
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 加载网址
     *
     * @param headers 支持设置请求头（可为null）
     */
    protected void loadUrl(WebView webView, String targetUrl, Map<String, String> headers) {
        if (headers != null) {
            webView.loadUrl(targetUrl, headers);
        } else {
            webView.loadUrl(targetUrl);
        }
    }

    /**
     * 重写WebView内的URL加载
     *
     * @return 返回true，此时会有该url拦截控制权，否则webView默认加载
     */
    protected boolean shouldOverrideUrl(WebView webView, String url) {
        boolean flag = true;
        if (url != null && url.startsWith("tel:")) { // 电话业务处理
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // 收集各h5页面跳转scheme支付逻辑
            String scheme = null;
            if (url != null && url.contains("://")) {
                scheme = url.substring(0, url.indexOf("://"));
            }
            // flag becomes false for a missing or empty scheme, for a scheme with characters other
            // than letters and digits (for example "my-app"), and for http or https in any case.
            if (scheme == null || scheme.isEmpty() || !scheme.matches("^[A-Za-z0-9]+$") || "http".equals(scheme.toLowerCase()) || "https".equals(scheme.toLowerCase())) {
                flag = false;
            }
            if (url != null) {
                String lowerUrl = url.toLowerCase().trim();
                // Only URLs starting with the two payment prefixes below are started as VIEW
                // intents. Other app schemes load nothing, because the method still returns true.
                // When no app handles the intent, the exception is only printed.
                if (flag) {
                    if (lowerUrl.startsWith("weixin://wap/pay?prepayid")) { //微信支付
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    } else if (lowerUrl.startsWith("alipays://platformapi/startapp") //支付宝支付
                            || lowerUrl.startsWith("alipayhk://platformapi/startapp")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                } else {
                    // For this payment host, the Referer is the decoded redirect_url parameter,
                    // or, when that is null or empty, the previous history entry. If both are
                    // missing, nothing is loaded.
                    if (lowerUrl.startsWith("https://wx.tenpay.com")) { //微信H5支付
                        String redirUrl = StringUtils.decodeUrl(StringUtils.getParameter(url, "redirect_url"));
                        if (redirUrl == null || redirUrl.isEmpty()) {
                            redirUrl = getPreviousUrl();
                        }
                        if (redirUrl != null && !redirUrl.isEmpty()) {
                            Map<String, String> headers = new HashMap<>();
                            headers.put("Referer", redirUrl); //referer需携带上一页面地址（redirect_url）
                            loadUrl(webView, url, headers);
                        }
                    } else {
                        // Every other http(s) or scheme-less URL is reloaded in this WebView
                        // without extra headers.
                        loadUrl(webView, url, null);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Empty hook. It is called first in onPageFinished, before the title and history are updated.
     */
    protected void onPageLoaded(WebView webView, String url) {
    }

    private PermissionHelper initHelper() {
        if (permissionHelper == null)
            permissionHelper = new PermissionHelper(this, null);
        return permissionHelper;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the shared helper act on grants for both the camera and location
        // requests.
        if (permissionHelper != null)
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Static helpers that derive a download file name and MIME type for startDownload.
     */
    public static class FileNameUtils {
        /**
         * Group 1 captures an optional opening quote and \1 requires the same closing quote, so
         * group 2 is the bare name. Example: attachment; filename="a.pdf" gives a.pdf. A value
         * starting with "inline" or with text after the name does not match, because of the
         * leading literal and the $ anchor.
         */
        private static final Pattern CONTENT_DISPOSITION_PATTERN = Pattern.compile(
                "attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$",
                Pattern.CASE_INSENSITIVE);

        /**
         * 将 "attachment; filename=filename.ext"或 "attachment; filename="filename.ext"" 格式的文本解析为文件名
         */
        private static String parseFileNameFromDisposition(String contentDisposition) {
            String filename = null;
            try {
                Matcher m = CONTENT_DISPOSITION_PATTERN.matcher(contentDisposition);
                // Returns null when there is no match. guessFileName calls this only for a
                // non-empty header.
                if (m.find()) {
                    filename = m.group(2);
                }
            } catch (IllegalStateException ex) {
            }
            return filename;
        }

        /**
         * 将文件的扩展名替换为给定 MIME 类型对应的扩展名
         */
        public static String replaceExtension(String filename, String mimeType) {
            // Only the text after the last dot is replaced. Example: "report.bin" with
            // "application/pdf" gives "report.pdf". A name without a dot gets the extension
            // appended. An unknown non-text MIME yields "", so "report.bin" becomes "report".
            String extension = extensionFromMime(mimeType);
            int lastDot = filename.lastIndexOf('.');
            String namePart;
            if (lastDot != -1) {
                namePart = filename.substring(0, lastDot);
            } else {
                namePart = filename;
            }
            return namePart + extension;
        }

        /**
         * 从文件名中取MIME类型
         */
        @Nullable
        public static String getMimeTypeFromPath(String filename) {
            if (filename == null || filename.isEmpty())
                return null;
            int lastDot = filename.lastIndexOf('.');
            // lastDot > 0 excludes names such as ".cfg", whose only dot is the first character,
            // and a trailing dot gives an empty extension. Both cases return null.
            if (lastDot > 0) {
                String extension = filename.substring(lastDot + 1);
                if (!extension.isEmpty()) {
                    if (MimeTypeMap.getSingleton().hasExtension(extension)) {
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        if (mimeType != null && !mimeType.isEmpty()) {
                            return mimeType;
                        }
                    }
                }
            }
            return null;
        }

        private static String extensionFromMime(String mimeType) {
            String extension = null;
            if (mimeType != null) {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (extension != null) {
                    extension = "." + extension;
                }
            }
            if (extension == null) {
                if (mimeType != null && mimeType.toLowerCase(Locale.ROOT).startsWith("text/")) {
                    if (mimeType.equalsIgnoreCase("text/html")) {
                        extension = ".html";
                    } else {
                        extension = ".txt";
                    }
                } else {
                    extension = "";
                }
            }

            return extension;
        }

        /**
         * 推测文件名
         * 推测策略，由 contentDisposition、url 获取文件名，无法获取可采用默认文件名 “downloadfile”
         *
         * @param url                下载文件的链接
         * @param contentDisposition Content-Disposition
         */
        private static String guessFileName(String url, String contentDisposition) {
            // The order of priority is the header name, then the last path segment of the decoded
            // URL, then "downloadfile". The result is never null or empty.
            String filename = null;
            if (contentDisposition != null && !contentDisposition.isEmpty()) {
                filename = parseFileNameFromDisposition(contentDisposition);
                if (filename != null) {
                    // Despite its name, dot is the index just past the last slash. With no slash
                    // it is 0 and the name is kept. Example: "dir/a.zip" gives "a.zip".
                    int dot = filename.lastIndexOf('/') + 1;
                    if (dot > 0) {
                        filename = filename.substring(dot); //过滤除文件名前面包含的父目录
                    }
                }
            }
            if (filename == null || filename.isEmpty()) {
                String decodedUrl = Uri.decode(url);
                if (decodedUrl != null && !decodedUrl.isEmpty()) {
                    int queryIndex = decodedUrl.indexOf('?');
                    // The query is cut only when '?' is not the first character. Example:
                    // ".../r%20a.pdf?x=1" decodes and trims to "r a.pdf".
                    if (queryIndex > 0) {
                        decodedUrl = decodedUrl.substring(0, queryIndex);
                    }
                    // A URL ending in "/" has no file segment, so the default name is used.
                    if (!decodedUrl.endsWith("/")) {
                        int index = decodedUrl.lastIndexOf('/') + 1;
                        if (index > 0) {
                            filename = decodedUrl.substring(index);
                        }
                    }
                }
            }
            if (filename == null || filename.isEmpty()) {
                filename = "downloadfile"; //无法解析文件名时采用默认文件名
            }
            return filename;
        }
    }

    /**
     * WebView calls onDownloadStart for a response it will not render. This handler always passes
     * the URL to an external browser.
     */
    private class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            openInBrowser(url);
        }

        /**
         * CATEGORY_BROWSABLE limits the handler to apps that accept browsable links. A failure is
         * only printed and the user sees nothing.
         */
        private void openInBrowser(String url) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW); //调用浏览器打开网址下载
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                WebViewActivity.this.startActivity(intent);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        private void startDownload(String url, String contentDisposition, String mimeType) {
            // flag records whether the request reached enqueue. A missing service or any exception
            // falls back to opening the browser.
            boolean flag = true;
            try {
                DownloadManager dm = (DownloadManager) WebViewActivity.this.getSystemService(DOWNLOAD_SERVICE);
                if (dm != null) {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.allowScanningByMediaScanner();
                    // The notification is shown during the download and stays after completion, so
                    // the user can open the file from it.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); //显示 状态栏 （下载提示）
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        request.setAllowedOverMetered(true);
                    }
                    request.setVisibleInDownloadsUi(false);
                    request.setAllowedOverRoaming(true);
                    // Restricting to Wi-Fi overrides the metered and roaming allowances above, so
                    // a download waits while only mobile data is available.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

                    String filename = FileNameUtils.guessFileName(url, contentDisposition);
                    // When the guessed name's extension maps to a MIME type, that type is set on
                    // the request. Otherwise the server's MIME decides the extension. Example:
                    // "downloadfile" with "application/pdf" becomes "downloadfile.pdf".
                    String mime = FileNameUtils.getMimeTypeFromPath(filename); //先从文件名获取mime
                    if (mime == null || mime.isEmpty()) {
                        filename = FileNameUtils.replaceExtension(filename, mimeType); //由Mime类型获取文件名
                    } else {
                        request.setMimeType(mime); //得到精确文件名时设置
                    }
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
                    // The receiver is registered before enqueue so a fast completion broadcast is
                    // not missed. Repeated calls keep the first receiver.
                    WebViewActivity.this.registerDownloadReceiver();
                    dm.enqueue(request);
                } else {
                    flag = false;
                }
            } catch (Exception e) {
                flag = false;
            }
            if (flag) {
                WebViewActivity.this.showToast("正在下载文件");
            } else {
                openInBrowser(url); //下载失败转打开浏览器尝试
            }
        }
    }

    class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // All navigation decisions are handled by the activity's shouldOverrideUrl, which
            // subclasses can override.
            return shouldOverrideUrl(view, url);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        /**
         * Holds the most recent certificate notice; a new dialog is built for each SSL error.
         */
        private AlertDialog sslDialog;

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            if (handler != null) {
                // A certificate that fails validation is never accepted: the load stops, and the
                // dialog only says why.
                handler.cancel();
                sslDialog = new AlertDialog.Builder(WebViewActivity.this)
                            .setMessage("当前网站证书不可信，可能是服务器没有配置有效的证书链，已停止访问")
                            .setPositiveButton("确定", null).create();
                if (!sslDialog.isShowing())
                    sslDialog.show();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // At page start the WebView's title is often the URL or the previous page's title.
            // updateTitle filters titles contained in the url field.
            updateTitle(view.getTitle());

            addHistory(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The subclass hook runs before the title and history update for the finished page.
            onPageLoaded(view, url);
            super.onPageFinished(view, url);
            updateTitle(view.getTitle());

            addHistory(url);
            // Hides the bar at every finish, including pages whose progress never reported 90 or
            // more.
            if (mProgressBar != null) mProgressBar.setVisibility(View.GONE); //移除进度条
        }
    }

    /**
     * Progress below 90 shows the bar with that value; 90 or more hides it. Example: 45 shows the
     * bar at 45, and 95 hides it, so the last stretch is never drawn.
     */
    class chromeClient extends FileWebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar != null) {
                if (newProgress < 90) {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                } else {
                    if (mProgressBar.getVisibility() == View.VISIBLE) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The real page title usually arrives here after onPageStarted has shown an earlier
            // one.
            updateTitle(title);
        }
    }

    /**
     * Static, so it holds no reference to the activity apart from the listener set in register.
     * unregister clears the listener before unregistering.
     */
    private static class DownloadReceiver extends BroadcastReceiver {
        private OnDownloadCompleteListener onDownloadCompleteListener;

        public interface OnDownloadCompleteListener {
            void onDownloadComplete(Context context, File file, String mimeType);
        }

        public void register(Context context, OnDownloadCompleteListener listener) {
            this.onDownloadCompleteListener = listener;
            IntentFilter filter = new IntentFilter();
            filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            context.registerReceiver(this, filter);
        }

        public void unregister(Context context) {
            this.onDownloadCompleteListener = null;
            context.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                if (onDownloadCompleteListener != null) {
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    if (dm != null) {
                        String mimeType = dm.getMimeTypeForDownloadedFile(downloadId);
                        if (TextUtils.isEmpty(mimeType))
                            mimeType = "*/*";
                        Uri uri = dm.getUriForDownloadedFile(downloadId);
                        if (uri != null) {
                            File file = null;
                            try {
                                file = uriToFile(context, uri);
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                            if (file != null && file.exists()) {
                                onDownloadCompleteListener.onDownloadComplete(context, file, mimeType);
                            }
                        }
                    }
                }
            }
        }

        /**
         * file URIs, and URIs without a scheme, use their path. content URIs read the data column
         * of the first row. Any other scheme, a missing column or an empty cursor gives null. The
         * cursor is closed in every branch that obtains it.
         */
        private File uriToFile(Context context, Uri uri) {
            File file = null;
            if (uri != null) {
                String path = null;
                String scheme = uri.getScheme();
                if (scheme == null)
                    path = uri.getPath();
                else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                    path = uri.getPath();
                } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            if (index > -1) {
                                path = cursor.getString(index);
                            }
                        }
                        cursor.close();
                    }
                }
                if (path != null) {
                    file = new File(path);
                }
            }
            return file;
        }
    }

    private void registerDownloadReceiver() {
        // Registers once per activity. Each completed download then shows a dialog offering to
        // open the file.
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadReceiver();
            downloadReceiver.register(WebViewActivity.this, new DownloadReceiver.OnDownloadCompleteListener() {
                @Override
                public void onDownloadComplete(Context context, final File file, final String mimeType) {
                    showCompleteDialog(context, file, mimeType);
                }

                private void showCompleteDialog(final Context context, final File file, final String mimeType) {
                    String filename = file.getName();
                    new AlertDialog.Builder(context).setTitle("下载完成")
                            .setMessage("文件“" + filename + "”下载完成是否前往打开？")
                            .setPositiveButton("前往打开", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        String packageName = context.getPackageName();
                                        // getUriForFile throws when no FileProvider with this
                                        // authority covers the file's path. The catch then shows
                                        // the hint to open the file from the system file manager.
                                        String authority = packageName + ".provider";
                                        Uri uri = FileProvider.getUriForFile(context, authority, file);
                                        intent.setDataAndType(uri, mimeType);
                                        // NEW_TASK allows starting from a non-activity context,
                                        // and the read grant lets the viewer app read the content
                                        // URI.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        ThrowableExtension.printStackTrace(e);
                                        WebViewActivity.this.showToast("找不到打开方式，请前往系统文件管理中打开！");
                                    }
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            });
        }
    }

    private void unregisterDownloadReceiver() {
        // Only a receiver that register has set up is unregistered, which keeps unregisterReceiver
        // from seeing an unknown receiver.
        if (downloadReceiver != null) {
            downloadReceiver.unregister(WebViewActivity.this);
        }
    }

    /**
     * Keeps the origin and callback of the latest location prompt so that a later permission grant
     * can answer it.
     */
    private class GeoWebChromeClient extends WebChromeClient implements PermissionHelper.PermissionCallback {

        private String origin;
        private GeolocationPermissions.Callback callback;

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            this.origin = origin;
            this.callback = callback;
            initHelper().setPermissionCallback(this); //精确地理位置权限
            // When requestPermissions returns true, the prompt is answered at once. Otherwise the
            // answer waits for onPermissionGranted with the same code 123.
            if (initHelper().requestPermissions(123, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
                callback.invoke(origin, true, false); //参数2：允许获取定位信息；参数3：不记住授权
            }
        }

        @Override
        public void onPermissionGranted(int requestCode) {
            // Only code 123 belongs to the location prompt; the stored origin and callback from
            // the last prompt are reused.
            if (requestCode == 123) {
                if (this.callback != null && this.origin != null) {
                    callback.invoke(origin, true, false);
                }
            }
        }
    }

    /**
     * Keeps at most one pending callback of each kind (array form and single form), plus the
     * camera output URI of the current chooser, all tied to request code 22.
     */
    private class FileWebChromeClient extends GeoWebChromeClient {

        private static final int REQUEST_CODE_FILE_CHOOSER = 22;
        private ValueCallback<Uri[]> filePathCallbacks;
        private ValueCallback<Uri> filePathCallback;
        private Uri cameraImageUri;

        public void handleActivityResult(int requestCode, int resultCode, Intent data) {
            // The array callback wins when both are set. Each is cleared after delivery so the
            // page is answered only once.
            if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
                if (filePathCallbacks != null) {
                    deliverResult(filePathCallbacks, resultCode, data, cameraImageUri);
                    filePathCallbacks = null;
                } else if (filePathCallback != null) {
                    deliverSingleResult(filePathCallback, resultCode, data, cameraImageUri);
                    filePathCallback = null;
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private void deliverResult(ValueCallback<Uri[]> filePathCallbacks, int resultCode, Intent intent, Uri cameraImageUri) {
            Uri[] results = null;
            // A URI in the result data replaces the camera URI. With RESULT_OK and some URI, the
            // page gets a one-element array; otherwise parseResult turns the result code and data
            // into the answer.
            if (filePathCallbacks != null) {
                if (intent != null) {
                    Uri uri = intent.getData();
                    if (uri != null)
                        cameraImageUri = uri;
                }
                if (resultCode == RESULT_OK && cameraImageUri != null) {
                    results = new Uri[]{cameraImageUri};
                } else {
                    results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                }
                filePathCallbacks.onReceiveValue(results);
            }
        }

        private void deliverSingleResult(ValueCallback<Uri> filePathCallback, int resultCode, Intent intent, Uri cameraImageUri) {
            Uri result;
            // With RESULT_OK, a picked URI is preferred and the camera URI is used otherwise,
            // which can be null. Any other code answers null. The callback is called exactly once.
            if (resultCode == RESULT_OK) {
                result = intent != null && intent.getData() != null ? intent.getData() : cameraImageUri;
                filePathCallback.onReceiveValue(result);
            } else {
                filePathCallback.onReceiveValue(null);
            }
        }

        /**
         * Android 5.0+ 文件选择
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            boolean callbacked = false; //是否已完成调用
            // Any earlier pending callback is answered with null first, so none is left waiting.
            cancelPendingCallbacks(); //首先清除之前的回调调用
            try {
                filePathCallbacks = filePathCallback;
                launchChooser(fileChooserParams.isCaptureEnabled(), fileChooserParams.getAcceptTypes());
                // Returning true tells WebView this client owns the callback and will answer it.
                // On ActivityNotFoundException, the field is cleared and false is returned.
                callbacked = true;
            } catch (ActivityNotFoundException e) {
                filePathCallbacks = null;
            }
            return callbacked;
        }

        /**
         * For Android 4.1
         */
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            // Called by older WebViews on reflection, not as an override. A capture value
            // containing "camera" enables the camera option.
            this.filePathCallback = filePathCallback;
            boolean camera = false;
            if (capture != null && capture.toLowerCase().contains("camera"))
                camera = true;
            launchChooser(camera, new String[]{acceptType});
        }

        private void cancelPendingCallbacks() {
            // Null means no file was chosen, so the page's file input returns without a selection.
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
                filePathCallbacks = null;
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }

        private void launchChooser(boolean isCaptureEnabled, String[] mimeTypes) {
            boolean flag = true;
            // The camera option requires the camera permission first. If it is missing, the else
            // branch answers the pending callbacks with null.
            if (isCaptureEnabled) {
                flag = initHelper().checkPermissions(new String[]{Manifest.permission.CAMERA}); //先确认授权
            }
            if (flag) {
                Intent intentContent;
                // Any accept type containing "image" opens the image gallery via ACTION_PICK;
                // anything else opens an openable GET_CONTENT picker.
                if (acceptsType(mimeTypes, "image")) {//默认图库选取图片
                    intentContent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                } else {
                    intentContent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
                }
                if (!acceptsType(mimeTypes, "/"))
                    intentContent.setType("*/*");
                else if (intentContent.getData() == null)
                    intentContent.setType(firstType(mimeTypes));
                Intent chooser = Intent.createChooser(intentContent, "请选择");
                // Reset so that a result from a chooser without capture cannot reuse an old camera
                // URI.
                cameraImageUri = null;
                if (isCaptureEnabled) {
                    //采用照相机
                    String appDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
                    String picName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    // The photo target is a timestamped file under the external Pictures
                    // directory, passed to the camera as a file URI.
                    cameraImageUri = Uri.fromFile(new File(appDir + picName));
                    Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    // EXTRA_INITIAL_INTENTS adds the camera as an extra entry next to the picker
                    // apps in the chooser.
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{intentCamera});
                }
                WebViewActivity.this.startActivityForResult(chooser, REQUEST_CODE_FILE_CHOOSER);
            } else {
                cancelPendingCallbacks(); //未同意授权，则需主动调用回调
            }
        }

        /**
         * Substring match over all entries; null arrays, null entries and a null flag all count as
         * no match. Example: "image/png" contains "image".
         */
        private boolean acceptsType(String[] acceptTypes, String flag) {
            boolean accepted = false;
            if (acceptTypes != null && flag != null) {
                for (String item : acceptTypes) {
                    if (item != null && item.contains(flag)) {
                        accepted = true;
                        break;
                    }
                }
            }
            return accepted;

        }

        private String firstType(String[] acceptTypes) {
            for (String item : acceptTypes) {
                if (item != null && item.contains("/"))
                    return item;
            }
            return "*/*";
        }
    }
}
