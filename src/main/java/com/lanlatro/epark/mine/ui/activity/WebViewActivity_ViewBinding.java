/*
 * Assigns WebViewActivity's web view, title and progress bar fields from the view tree and routes
 * clicks on the close button to target.onViewClick. The close button is kept in closeView so
 * unbind() can take its listener off as well as nulling the fields.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.huangdao.R;

/**
 * Binds the web view, the title and the progress bar, and the close button's click. ShareWebActivity's
 * binding extends this one.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    /**
     * Held only so unbind() can remove the click listener, because the anonymous listener captures
     * the activity.
     */
    private View closeView;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitleView'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        // The "method 'onViewClick'" text only appears in the error thrown when close_btn is
        // missing.
        view = Utils.findRequiredView(source, R.id.close_btn, "method 'onViewClick'");
        closeView = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it,
        // so a quick double tap calls onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mTitleView = null;
        target.mProgressBar = null;

        // Without this, the button would keep a listener that points at the unbound activity.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
