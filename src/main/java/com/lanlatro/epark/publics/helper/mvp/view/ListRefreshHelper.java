/*
 * Serves as the BaseView for the paging presenter. Pulling down or up on the PullToRefreshBase
 * calls loadData with the refresh or next-page type, which forwards the saved PtrParamInfo to the
 * presenter. The presenter answers with onListLoaded, which shows or hides the empty view and
 * passes the full list to the data callback, and with onRequestFinished, which stops the refresh
 * indicator. Errors use the empty view only while there is no data; otherwise they, together with
 * loading, toasts and dialogs, go to the host page. Until setPresenter is called, pulls only stop
 * the indicator.
 */
package com.lanlatro.epark.publics.helper.mvp.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.presenter.BasePresenter;
import com.lanlatro.epark.publics.view.BaseView;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新列表的 view：与 mvp.presenter.BasePresenter 配合，下拉重新加载，上拉加载下一页；
 * 每次加载完成把当前的完整列表交给 ListDataCallback，列表为空时显示空视图。
 * 提示、加载框等交给所在页面。
 */
public class ListRefreshHelper<T> implements BaseView {

    /**
     * 加载完成回调，data 为目前已加载的完整列表
     */
    public interface ListDataCallback<T> {
        void onDataLoaded(List<T> data);
    }

    private final PullToRefreshBase refreshView;
    private final BaseView host;
    private final ListNoDataView emptyView;
    private BasePresenter<T> presenter;
    private ListDataCallback<T> dataCallback;
    /**
     * The last conditions passed in; null until a caller supplies them, in which case the
     * presenter keeps its own previous conditions.
     */
    private PtrParamInfo paramInfo;
    /**
     * Whether the last loaded list had items; it decides whether an error replaces the list with
     * the error view or is only shown as a toast.
     */
    private boolean hasData;

    @SuppressWarnings("unchecked")
    public ListRefreshHelper(PullToRefreshBase refreshView, BaseView host, ListNoDataView emptyView) {
        this.refreshView = refreshView;
        this.host = host;
        this.emptyView = emptyView;
        // 下拉刷新、上拉加载下一页；只刷新不分页的页面自己改回 PULL_FROM_START
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase view) {
                // Both pull handlers pass the saved paramInfo, which may still be null.
                loadData(paramInfo, BasePresenter.LOAD_REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase view) {
                loadData(paramInfo, BasePresenter.LOAD_MORE);
            }
        });
    }

    public void setPresenter(BasePresenter<T> presenter) {
        this.presenter = presenter;
    }

    public void setDataCallback(ListDataCallback<T> dataCallback) {
        this.dataCallback = dataCallback;
    }

    /**
     * 列表竖排显示在 recyclerView 中：adapter 持有 records，每次加载完成后原地更新
     */
    public void showIn(RecyclerView recyclerView, final List<T> records, final RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        // Replaces any callback set earlier with setDataCallback.
        setDataCallback(new ListDataCallback<T>() {
            @Override
            public void onDataLoaded(List<T> data) {
                // records is refilled with the whole accumulated list each time, not just the new
                // page, before the adapter is notified.
                records.clear();
                records.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 加载数据
     *
     * @param paramInfo 查询条件，为 null 时沿用上次的条件
     * @param loadType  BasePresenter.LOAD_FIRST 首次加载（显示加载框）、LOAD_REFRESH 刷新、LOAD_MORE 下一页
     */
    public void loadData(PtrParamInfo paramInfo, int loadType) {
        if (paramInfo != null) {
            this.paramInfo = paramInfo;
        }
        if (presenter != null) {
            presenter.loadData(this.paramInfo, loadType);
        } else {
            // With no presenter, the pull indicator is stopped at once and no request is made.
            refreshView.onRefreshComplete(false);
        }
    }

    /**
     * presenter 加载完成后调用
     */
    public void onListLoaded(List<T> data) {
        // A null list is treated as empty, so the callback never receives null.
        List<T> list = data == null ? new ArrayList<T>() : data;
        hasData = !list.isEmpty();
        if (emptyView != null) {
            if (hasData) {
                emptyView.setVisibility(View.GONE);
            } else {
                // Passing null lets showEmpty pick the empty view's own tip or the default text.
                showEmpty(null);
            }
        }
        if (dataCallback != null) {
            dataCallback.onDataLoaded(list);
        }
    }

    // region LoadView：空视图与刷新状态

    @Override
    public void showEmpty(String msg) {
        if (emptyView != null) {
            String tip = emptyView.emptyTip;
            // The empty view's emptyTip wins when it is not empty, then msg, then "暂无数据"; for
            // example, tip "" with msg null shows "暂无数据".
            emptyView.show(ListNoDataView.TYPE_EMPTY, tip != null && !tip.isEmpty() ? tip : (msg == null ? "暂无数据" : msg));
        }
    }

    @Override
    public void showError(String msg) {
        // With items on screen, a failure only shows a toast and the list stays; with an empty
        // list, the error state replaces it.
        if (hasData || emptyView == null) {
            showToast(msg);
        } else {
            emptyView.show(ListNoDataView.TYPE_ERROR, msg == null ? "" : msg);
        }
    }

    @Override
    public void showNetworkError(String msg) {
        if (hasData || emptyView == null) {
            showToast(msg);
        } else {
            emptyView.show(ListNoDataView.TYPE_NETWORK, msg == null ? "" : msg);
        }
    }

    @Override
    public void onRequestFinished() {
        // Called by the presenter after each successful load, whether or not the page had items.
        refreshView.onRefreshComplete(true);
    }

    // endregion

    // region 其余交给所在页面

    @Override
    public void showLoading() {
        // Loading, toasts, dialogs and responses are passed to the host page unchanged.
        host.showLoading();
    }

    @Override
    public void hideLoading() {
        host.hideLoading();
    }

    @Override
    public void showToast(String msg) {
        host.showToast(msg);
    }

    @Override
    public void showLongToast(String msg) {
        host.showLongToast(msg);
    }

    @Override
    public void showConfirm(Object object, String msg, DialogHelper.ConfirmCallback callback, boolean isNeedCancel) {
        host.showConfirm(object, msg, callback, isNeedCancel);
    }

    @Override
    public void showTwoButtonConfirm(Object object, DialogHelper.ConfirmCallback leftcallback, DialogHelper.ConfirmCallback rightcallback, boolean isNeedCancel, String leftString, String rightString) {
        host.showTwoButtonConfirm(object, leftcallback, rightcallback, isNeedCancel, leftString, rightString);
    }

    @Override
    public void showDialogWithTwoCallbacks(Object responseData, String msg, DialogHelper.ConfirmCallback leftcallback, DialogHelper.ConfirmCallback rightcallback, boolean isNeedCancel, String leftString, String rightString) {
        host.showDialogWithTwoCallbacks(responseData, msg, leftcallback, rightcallback, isNeedCancel, leftString, rightString);
    }

    @Override
    public void showDialogWithTitle(Object object, String title, String msg, DialogHelper.ConfirmCallback callback, boolean isNeedcancel, boolean single) {
        host.showDialogWithTitle(object, title, msg, callback, isNeedcancel, single);
    }

    @Override
    public void handleResponse(Context context, String responseData) {
        host.handleResponse(context, responseData);
    }

    // endregion
}
