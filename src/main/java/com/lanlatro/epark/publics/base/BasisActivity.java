/*
 * Base activity that fixes the setup order every screen goes through and implements the BaseView
 * callbacks that presenters call. onCreate prepares the window, the shared screen size, the
 * layout, view binding and a DialogHelper, then runs the subclass hooks initViews, initVariables,
 * initEvents and initData in that order. Loading and dialog calls are forwarded to the
 * DialogHelper, toasts reuse one cached Toast, and empty or error states go to an optional
 * ListNoDataView. onDestroy detaches the main presenter and any extra ones, unbinds views and
 * unregisters from RxBus.
 */
package com.lanlatro.epark.publics.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.IntRange;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ecar.mylibrary.StatusBarColorUtil;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.view.BaseView;
import com.lanlatro.epark.trinity.ui.StatusBarUtil;
import com.lanlatro.epark.util.ToastUtils;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.util.lifecycle.ActivityLifecycleHelper;
import com.lanlatro.epark.view.ListNoDataView;

import java.util.ArrayList;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 功    能：activity的基础类<br>
 * 项目名称：epark<br>
 */
public abstract class BasisActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {
    /**
     * Static, so it is shared by every activity. It is measured once by the first activity to call
     * initScreenMetrics; zero means not yet measured.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Static list shared by all activities. onResume adds the activity and onPause removes it, so
     * it holds the activities that are currently resumed, with the last added at the end.
     */
    public static List<Activity> activityStack = new ArrayList<>();
    public static String title = "";
    public static String[] tempStrings = new String[2];
    /**
     * Assigned by subclasses. onDestroy detaches it and sets it to null.
     */
    protected T presenter;
    /**
     * Set to this in onCreate and cleared in onDestroy. The toast methods and the delayed
     * re-enable task check it to tell whether the screen is still alive.
     */
    protected Activity hostActivity;
    protected List<BasePresenter> presenters;
    /**
     * Created in onCreate by initHelper. Loading and dialog calls made before that point would hit
     * a null helper.
     */
    public DialogHelper requestHelper;

    /**
     * 启用从资源中加载矢量图
     */
    static {
        // A static block runs once, when the class is first loaded, before any activity instance
        // exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * One Toast per activity, created lazily by showToast or showLongToast and then reused by
     * both.
     */
    private Toast toast;
    TextView iosToastView;
    private ListNoDataView noDataView;
    private Unbinder unbinder;
    /**
     * 临时禁用view，3秒后恢复可点击
     *
     * @param view
     */
    protected void disableViewTemporarily(View view) {
        // Both clickable and enabled are cleared, so the view ignores taps as well as looking
        // disabled.
        view.setClickable(false);
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.removeCallbacks(this);
                // After the 3000 ms delay the view is restored only if the activity still exists
                // and is not finishing, so a screen that is closing is left untouched.
                if (hostActivity == null || hostActivity.isFinishing())
                    return;
                view.setClickable(true);
                view.setEnabled(true);
            }
        }, 3000);
    }
    protected void setStatusBarColorTheme(){
        StatusBarColorUtil.setColor(this, getResources().getColor(R.color.theme_01),0);
    }
    protected void setStatusBarTranslucent(){
        StatusBarColorUtil.setColor(this, Color.WHITE,50);
    }

    /**
     * 设置标题栏文字
     *
     * @param text
     */
    public void setHeadTitle(String text) {
        // The layout may have no head_title view. In that case the lookup returns null and nothing
        // is set.
        TextView titleView = (TextView) findViewById(R.id.head_title);
        if (titleView != null) {
            titleView.setText(text);
        }
    }
    // region onCreate

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //禁止截屏
        if("qiandongnan".equals("huangdao")){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // The window flag is added before super.onCreate, and every hook below runs after it, so
        // the window and decor already exist when they run.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarTransparent(this);//状态栏
        // Screen size is read before the layout is set, so initViews can already use screenWidth
        // and screenHeight.
        initScreenMetrics();
        initContentView();
        // Binding must come after initContentView, because ButterKnife looks up views in the
        // content that has just been set. Every init hook runs after this, so bound fields are
        // ready in them.
        unbinder = ButterKnife.bind(this);
        // hostActivity has to be set before initHelper, because the DialogHelper is built with
        // hostActivity. Swapping these two lines would hand the helper null.
        hostActivity = this;
        initHelper();
        initViews();
        initVariables();
        initEvents();
        initData();
        Log.i("okhttp",""+this);
    }

    /**
     * 初始化屏幕相关参数
     */
    public void initScreenMetrics() {
        // Measures only while a stored value is still zero. Once one activity has filled both
        // values, later activities skip the lookup.
        if (screenWidth == 0 || screenHeight == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }

    }

    /**
     * 初始化activity显示时的view
     */
    public abstract void initViews();

    /**
     * 初始化变量
     */
    protected abstract void initVariables();

    /**
     * 初始化事件监听器
     */
    public abstract void initEvents();

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 注册RxBus，接收页面内消息
     */
    public void registerRxBus() {
        RxBus.getDefault().register(this);
    }

    /**
     * 注册其他页面的事件总线
     *
     * @param clazz
     */
    public void registerBusFor(Class clazz) {
        // Compares class names. If clazz is a different class, this activity registers with the
        // extra true flag; if it names this class, it falls back to the plain registerRxBus.
        if (!clazz.getName().equals(getClass().getName())) {
            RxBus.getDefault().register(this, true);
        } else {
            registerRxBus();
        }
    }

    /**
     * 添加额外的presenter，页面销毁时一并释放
     *
     * @param presenter
     */
    protected void addPresenter(BasePresenter presenter) {
        // The list is created on first use. Adding the same presenter twice means it is detached
        // twice in onDestroy.
        if (presenters == null) {
            presenters = new ArrayList<>();
        }
        presenters.add(presenter);
    }
    @Override
    protected void onResume() {
        // The lifecycle helper is notified before super.onResume, and the page-start event is sent
        // after the activity has been added to activityStack.
        ActivityLifecycleHelper.getInstance().onResume();//埋点
        super.onResume();
        //添加到Activity栈最上层
        activityStack.add(this);
        EventTracker.onPageStart(this, this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        ActivityLifecycleHelper.getInstance().onPause(this);//埋点
        super.onPause();
        //将activity从栈中移除
        activityStack.remove(this);
        EventTracker.onPageEnd(this, this.getClass().getSimpleName());
    }

    private long startTime = 0;

    public void markStart() {
        // Uses uptimeMillis, which does not count time the device spends in deep sleep.
        startTime = SystemClock.uptimeMillis();
    }

    /**
     * Elapsed milliseconds are divided by 1000 and rounded down. For example, 2500 ms gives 2,
     * which is reported; 800 ms gives 0, which is not. startTime is always reset, so a second
     * endTiming without a new markStart reports nothing.
     */
    public void endTiming() {
        if (startTime > 0) {
            long endTime = SystemClock.uptimeMillis();
            int during = (int) (endTime - startTime) / 1000;
            if (during > 0)
                onStayDuration(during);
        }
        startTime = 0;
    }

    /**
     * Only ever called with a duration of at least 1 second. Subclasses override it to receive
     * that value.
     */
    protected void onStayDuration(@IntRange(from = 1, to = Integer.MAX_VALUE) int duration) {

    }

    // endregion

    // region 初始化ContentView

    /**
     * 创建ContentView<br>
     * 返回null时使用getLayoutId对应的布局
     *
     * @return
     */
    public View createContentView() {
        return null;
    }

    public abstract int getLayoutId();

    public void initContentView() {
        // A subclass that returns a view from createContentView takes precedence. Otherwise the
        // layout from getLayoutId is used.
        View view = createContentView();
        if (view != null) {
            // Calls super.setContentView directly, so a subclass override of setContentView is
            // bypassed here.
            super.setContentView(view);
        } else {
            super.setContentView(getLayoutId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses every dialog the helper is showing, not only the loading indicator.
        requestHelper.dismissAll();

        // detach cancels the presenter's subscriptions and drops its activity and view, so
        // requests still in flight can no longer call back into this destroyed screen.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        if (presenters != null) {
            // Extra presenters added through addPresenter are detached in the order they were
            // added.
            for (BasePresenter presenter : presenters) {
                presenter.detach();
            }
        }
        if(unbinder!=null){
            unbinder.unbind();
        }
        unregisterRxBus();
        hostActivity = null;
    }

    // endregion

    public void unregisterRxBus() {
        RxBus.getDefault().unregister(this);
    }

    // region 请求工具
    private void initHelper() {
        // Built with hostActivity, which onCreate sets just before this call.
        requestHelper = new DialogHelper(hostActivity);
    }

    @Override
    public void showLoading() {
        requestHelper.showLoading();
    }

    @Override
    public void hideLoading() {
        requestHelper.hideLoading();
    }

    public void showToastResId(@StringRes int msgId) {
        showToast(getString(msgId));
    }

    @Override
    public void showLongToast(String msg) {
        // A null hostActivity means onDestroy has run, so the toast is ignored.
        if (hostActivity == null) return;
        // Both null and "" are replaced by the fixed fallback text, so the toast is never blank.
        if (TextUtils.isEmpty(msg)) {
            msg = "接口异常，msg为空";
        }
        // Android 9.0 上每次重新创建Toast
        if(Build.VERSION.SDK_INT == 28){
            // Elsewhere the cached Toast is reused and only its text and duration are replaced.
            toast = Toast.makeText(hostActivity, msg, Toast.LENGTH_LONG);
        }
        // Apart from API 28, the toast is built only on the first call in this activity.
        if (toast ==null) {
            toast = Toast.makeText(hostActivity, msg, Toast.LENGTH_LONG);

            if("nanjing".equals("huangdao")){
                View iostoast=hostActivity.getLayoutInflater().inflate(R.layout.ios_toast,null);
                iosToastView=iostoast.findViewById(R.id.iostoast);
                toast = new Toast(hostActivity);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(iostoast);
                toast.setGravity(Gravity.CENTER,0, 0);
            }


        }
        if("nanjing".equals("huangdao")){
            iosToastView.setText(msg);
        }else {
            toast.setText(msg);
        }

        // The duration is set again because the cached toast may last have been shown by showToast
        // with LENGTH_SHORT.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public void showToastFormat(@StringRes int msgId, Object... formatArgs) {
        showToast(getString(msgId, formatArgs));
    }

    @Override
    public void showToast(String msg) {
        // Same guard and fallback text as showLongToast.
        if (hostActivity == null) return;
        if (TextUtils.isEmpty(msg))
            msg = "接口异常，msg为空";
        // The Toast is created once per activity. Later calls reuse it and only replace its text and duration.
        if (toast == null) {
            toast = Toast.makeText(hostActivity, msg, Toast.LENGTH_SHORT);
            if("nanjing".equals("huangdao")){
                View iostoast=hostActivity.getLayoutInflater().inflate(R.layout.ios_toast,null);
                iosToastView=iostoast.findViewById(R.id.iostoast);
                toast = new Toast(hostActivity);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(iostoast);
                toast.setGravity(Gravity.CENTER,0, 0);

            }
        }
        if("nanjing".equals("huangdao")){
            iosToastView.setText(msg);
        }else {
            toast.setText(msg);
        }
        // Resets to LENGTH_SHORT because showLongToast may have left the shared toast set to
        // LENGTH_LONG.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void showConfirm(Object object, String msg, DialogHelper.ConfirmCallback callback, boolean isNeedCancel) {
        requestHelper.showConfirm(object, msg, callback, isNeedCancel);
    }

    @Override
    public void showTwoButtonConfirm(Object object, DialogHelper.ConfirmCallback leftcallback, DialogHelper.ConfirmCallback rightcallback, boolean isNeedCancel, String leftString, String rightString) {
        requestHelper.showTwoButtonConfirm(object, leftcallback, rightcallback, isNeedCancel, leftString, rightString);
    }


    @Override
    public void showDialogWithTwoCallbacks(Object responseData, String msg, DialogHelper.ConfirmCallback leftcallback, DialogHelper.ConfirmCallback rightcallback, boolean isNeedCancel, String leftString, String rightString) {
        requestHelper.showDialogWithTwoCallbacks(responseData, msg, leftcallback, rightcallback, isNeedCancel, leftString, rightString);
    }

    @Override
    public void showDialogWithTitle(Object object, String title, String msg, DialogHelper.ConfirmCallback callback, boolean isNeedcancel, boolean single) {
        requestHelper.showDialogWithTitle(object, title, msg, callback, isNeedcancel, single);
    }

    @Override
    public void handleResponse(Context context, String responseData) {
        // With a non-null context the response goes to the DialogHelper. With a null context a
        // fixed notice is shown through ToastUtils instead.
        if (context != null) {
            requestHelper.handleResponse(responseData);
        } else {
            ToastUtils.show("httpresponse 上下文为空");
        }

    }

    /**
     * Until a view is set here, showEmpty, showError and showNetworkError do nothing.
     */
    public void setNoDataView(ListNoDataView view) {
        this.noDataView = view;
    }

    @Override
    public void showEmpty(String msg) {
        if (noDataView != null) {
            String emptyTip = noDataView.emptyTip;
            // The view's own emptyTip wins over msg. A null msg is shown as "".
            noDataView.show(ListNoDataView.TYPE_EMPTY,
                    !TextUtils.isEmpty(emptyTip) ? emptyTip : (msg == null ? "" : msg));
        }
    }

    @Override
    public void showError(String msg) {
        if (noDataView != null) {
            // A null message is shown as "". There is no fallback text as there is in the toast
            // methods.
            noDataView.show(ListNoDataView.TYPE_ERROR, msg != null ? msg : "");
        }
    }

    @Override
    public void showNetworkError(String msg) {
        if (noDataView != null) {
            noDataView.show(ListNoDataView.TYPE_NETWORK, msg != null ? msg : "");
        }
    }

    @Override
    public void onRequestFinished() {
    }

    // endregion
}
