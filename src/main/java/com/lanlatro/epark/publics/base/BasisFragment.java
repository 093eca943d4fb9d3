/*
 * Base fragment with the same BaseView behaviour as the activity base, adapted to the fragment
 * lifecycle. onCreateView builds or reuses a single root view and binds it. onViewCreated captures
 * the host activity, builds the DialogHelper, then calls initVariables, initEvents, initViews and
 * onViewInited in that order. Resume, pause and hide changes are merged into one
 * onVisibilityChanged callback, and onDestroy hides loading, detaches presenters, unbinds views
 * and unregisters from RxBus.
 */
package com.lanlatro.epark.publics.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.view.BaseView;
import com.lanlatro.epark.util.ToastUtils;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.view.ListNoDataView;

import java.util.ArrayList;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 功    能：fragment 基本抽象<br>
 * 项目名称：epark<br>
 */
public abstract class BasisFragment<T extends BasePresenter> extends Fragment implements BaseView {
    protected T presenter;
    protected List<BasePresenter> presenters;

    /**
     * Set in onViewCreated and cleared in onDestroy. The toast methods return early while it is
     * null.
     */
    protected Activity hostActivity;
    /**
     * Created in onViewCreated. Loading and dialog calls need it to exist first.
     */
    protected DialogHelper requestHelper;
    private ListNoDataView noDataView;

    /**
     * Kept for the fragment's whole life, so returning from the back stack reuses the same view
     * hierarchy instead of inflating a new one.
     */
    private View rootView;
    private Unbinder unbinder;
    // region onCreate

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned root is ignored here because createRootView also stores it in rootView.
        createRootView(inflater,container,savedInstanceState);
        // Binds again on every onCreateView, against the cached root.
        unbinder=ButterKnife.bind(this,rootView);
        return rootView;
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before initHelper, because the DialogHelper is built with hostActivity.
        hostActivity = getActivity();
        initHelper();
        // This order differs from the activity base: variables and events come first, and
        // initViews receives the created view last.
        initVariables();
        initEvents();
        initViews(view);
        onViewInited();
    }


    /**
     * 初始化数据
     * view创建后回调
     */
    public void onViewInited() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // While the fragment is hidden, resume and pause report nothing; hide changes arrive
        // through onHiddenChanged instead. For example, a shown fragment that resumes reports
        // true, and a hidden one that pauses reports nothing.
        if (!isHidden())
            onVisibilityChanged(true);
        EventTracker.onPageStart(this, this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden())
            onVisibilityChanged(false);
        EventTracker.onPageEnd(this, this.getClass().getSimpleName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Inverts the flag: hidden=true becomes visibility=false.
        onVisibilityChanged(!hidden);
    }

    /**
     * 加入hide回调
     *
     * @param visibility
     */
    public void onVisibilityChanged(boolean visibility) {
    }

    private long startTime = 0;

    public void markStart() {
        startTime = SystemClock.uptimeMillis();
    }

    /**
     * Works like the activity version: 2500 ms gives 2 seconds, which is reported; under 1000 ms
     * gives 0, which is skipped. startTime is reset either way.
     */
    public void endTiming() {
        if (startTime > 0) {
            long endTime= SystemClock.uptimeMillis();
            int during= (int) (endTime-startTime)/1000;
            if (during > 0)
                onStayDuration(during);
        }
        startTime=0;
    }

    protected void onStayDuration(@IntRange(from = 1, to = Integer.MAX_VALUE) int duration) {

    }
    // 初始化ContentView

    /**
     * 创建ContentView
     *
     * @return
     */
    public View createContentView() {
        return null;
    }
    public View createRootView(LayoutInflater inflater,
                               ViewGroup container,
                               Bundle savedInstanceState){
        // On the first call the root comes from createContentView, or, when that returns null,
        // from inflating getLayoutId with attachToRoot false, so the fragment manager attaches it.
        if(rootView ==null){
            rootView =createContentView();
            if( rootView ==null){
                rootView =inflater.inflate(getLayoutId(), container,false);
            }
        }else{
            // A reused root may still sit in its old container. A view can have only one parent,
            // so it is detached first; otherwise adding it to the new container would throw
            // IllegalStateException.
            if( rootView.getParent()!=null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the loading indicator is hidden here; the activity base calls dismissAll instead.
        hideLoading();
        if (presenter != null) {
            // Detaching cancels the presenter's requests so they cannot call back into this
            // destroyed fragment.
            presenter.detach();
            presenter = null;
        }
        if (presenters != null) {
            for (BasePresenter presenter : presenters) {
                presenter.detach();
            }
        }
        if(unbinder!=null){
            unbinder.unbind();
        }
        // Unregisters directly, without going through a helper method as the activity base does.
        RxBus.getDefault().unregister(this);
        hostActivity = null;
    }

    /**
     * 初始化view
     *
     * @param view
     */
    public abstract void initViews(View view);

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
        if (presenters == null) {
            presenters = new ArrayList<>();
        }
        presenters.add(presenter);
    }

    /**
     * 布局对应的id
     *
     * @return
     */
    public abstract int getLayoutId();

    // endregion

    /**
     * 初始化参数
     */
    public abstract void initVariables();

    /**
     * 初始化事件监听器
     */
    protected abstract void initEvents();

    // 请求回调基础实现
    private void initHelper() {
        // Uses the hostActivity captured in onViewCreated, so the helper is tied to the activity
        // the fragment was attached to when its view was created.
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

    private Toast toast;
    TextView iosToastView;
    @Override
    public void showToast(String msg) {
        // hostActivity is null before onViewCreated and after onDestroy, so toasts outside that
        // window are ignored.
        if (hostActivity == null) return;
        // Null or empty messages become the fixed fallback text.
        if (TextUtils.isEmpty(msg))
            msg = "接口异常，msg为空";
        if (toast == null) {
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
            if("nanjing".equals("huangdao")){
                View iostoast=getActivity().getLayoutInflater().inflate(R.layout.ios_toast,null);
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
        // Resets to SHORT because showLongToast may have left the shared toast set to LONG.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void showLongToast(String msg) {
        if (hostActivity == null) return;
        if (TextUtils.isEmpty(msg)) {
            msg = "接口异常，msg为空";
        }
        // Android 9.0 上每次重新创建Toast
        if(Build.VERSION.SDK_INT == 28){
            // Elsewhere the cached Toast is reused and only its text and duration are replaced.
            toast = Toast.makeText(hostActivity, msg, Toast.LENGTH_LONG);
        }
        if (toast ==null) {
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
            if("nanjing".equals("huangdao")){
                View iostoast=getActivity().getLayoutInflater().inflate(R.layout.ios_toast,null);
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

        // Resets to LONG because showToast may have left the shared toast set to SHORT.
        toast.setDuration(Toast.LENGTH_LONG);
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
        // Without a context, the response is not forwarded and a fixed notice is shown through
        // ToastUtils instead.
        if (context != null) {
            requestHelper.handleResponse(responseData);
        } else {
            ToastUtils.show("httpresponse 上下文为空");
        }
    }

    public void setNoDataView(ListNoDataView view) {
        // Without a view set here, the three state methods below do nothing.
        this.noDataView = view;
    }

    @Override
    public void showEmpty(String msg) {
        if (noDataView != null) {
            String emptyTip = noDataView.emptyTip;
            // The view's own emptyTip takes precedence. For example, emptyTip "无车辆" with msg
            // "暂无数据" shows "无车辆"; an empty emptyTip with a null msg shows "".
            noDataView.show(ListNoDataView.TYPE_EMPTY, !TextUtils.isEmpty(emptyTip) ? emptyTip : msg == null ? "" : msg);
        }
    }

    @Override
    public void showError(String msg) {
        if (noDataView != null) {
            // A null message is shown as "".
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
}
