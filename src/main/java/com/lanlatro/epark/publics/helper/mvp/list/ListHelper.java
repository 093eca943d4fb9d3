/*
 * Drives a pull-to-refresh RecyclerView from a paged ModelProvider: subclasses supply the model,
 * the adapter and an optional decoration, and the helper owns the item list the adapter reads,
 * editing it in place. The first request for startPage is posted to the main looper after
 * construction. Pull down reloads startPage, pull up asks for page + 1, and load() restarts with
 * new conditions. Each request cancels the previous subscription and sends a successful result
 * through the optional per-page listener. It then replaces or appends items and updates the
 * adapter, empty view, refresh state and loaded callback. After release no request starts and no
 * listener is called.
 */
package com.lanlatro.epark.publics.helper.mvp.list;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * 下拉刷新的 RecyclerView 列表：数据源、适配器、分割线由子类提供；创建后自动加载第一页，
 * 下拉重新加载，上拉（模式允许时）加载下一页，列表为空时显示空视图。
 *
 * @param <T> 列表项类型
 */
public abstract class ListHelper<T> {
    private static final int PAGE_SIZE = 20;

    /**
     * 每次加载完成后回调当前的完整列表
     */
    public interface DataLoadListener<T> {
        /**
         * Receives the helper's own data list rather than a copy, the same list the adapter
         * displays.
         */
        void onLoaded(List<T> list);
    }

    /**
     * When both are set, the activity is used rather than the fragment's host; startPage defaults
     * to 1 and mode to pulling from the start only, so pull-up paging needs a mode that also
     * allows pulling from the end.
     */
    public static class Builder {
        private Fragment fragment;
        private Activity activity;
        private PullToRefreshRecyclerView refreshView;
        private ListNoDataView emptyView;
        private int startPage = 1;
        private PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.PULL_FROM_START;

        public Builder setFragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setRefreshView(PullToRefreshRecyclerView refreshView) {
            this.refreshView = refreshView;
            return this;
        }

        public Builder setEmptyView(ListNoDataView emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        public Builder setStartPage(int startPage) {
            this.startPage = startPage;
            return this;
        }

        public Builder setMode(PullToRefreshBase.Mode mode) {
            this.mode = mode;
            return this;
        }
    }

    private final Activity activity;
    /**
     * The fragment when one was given, otherwise the activity; passed to the schedulers and the
     * subscriber that handle the loading dialog.
     */
    private final Object loadingView;
    private final PullToRefreshRecyclerView refreshView;
    private final ListNoDataView emptyView;
    private final int startPage;
    /**
     * Final and handed to the adapter once, so every update clears or appends in place instead of
     * swapping lists.
     */
    private final List<T> data = new ArrayList<>();
    private final ModelProvider model;
    private final MultiItemTypeAdapter<T> adapter;
    private PtrParamInfo paramInfo;
    private int page;
    private Subscription subscription;
    private com.lanlatro.epark.publics.helper.listener.DataLoadListener resultListener;
    private DataLoadListener<T> loadedListener;
    private boolean released;

    @SuppressWarnings("unchecked")
    public ListHelper(Builder builder, PtrParamInfo paramInfo) {
        this.activity = builder.activity != null ? builder.activity
                : (builder.fragment != null ? builder.fragment.getActivity() : null);
        // 页面（BasisFragment / BasisActivity）负责显示加载框
        this.loadingView = builder.fragment != null ? builder.fragment : activity;
        this.refreshView = builder.refreshView;
        this.emptyView = builder.emptyView;
        this.startPage = builder.startPage;
        this.paramInfo = paramInfo != null ? paramInfo : new PtrParamInfo();
        this.page = startPage;

        // getModel and getAdapter are called from this constructor, before any subclass field
        // initializer has run, so they must not depend on subclass instance fields.
        model = getModel();
        adapter = getAdapter(activity, data);
        RecyclerView recyclerView = refreshView.getRefreshableView();
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }
        RecyclerView.ItemDecoration decoration = getItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(adapter);
        refreshView.setMode(builder.mode);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> view) {
                request(ListHelper.this.startPage, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> view) {
                // page moves only on non-empty results, so after page 3 returned items this asks
                // for 4, and if 4 came back empty the next pull asks for 4 again.
                request(page + 1, false);
            }
        });
        // 创建后的第一次加载放到消息队列里，等调用方设置完监听
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // release() may run before this posted first load, in which case the load is
                // skipped.
                if (!released) {
                    request(ListHelper.this.startPage, true);
                }
            }
        });
    }

    /**
     * 列表的数据源
     */
    public abstract ModelProvider getModel();

    /**
     * 列表的适配器，datas 为列表数据（加载后原地更新）
     */
    public abstract MultiItemTypeAdapter<T> getAdapter(Activity activity, List<T> datas);

    /**
     * 列表分割线，没有时返回 null
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    /**
     * 每页结果显示前的加工与失败回调
     */
    public void setDataLoadListener(com.lanlatro.epark.publics.helper.listener.DataLoadListener listener) {
        this.resultListener = listener;
    }

    /**
     * 加载完成回调
     */
    public void setDataLoadListener(DataLoadListener<T> listener) {
        this.loadedListener = listener;
    }

    /**
     * 按新的条件从第一页重新加载
     */
    public void load(PtrParamInfo paramInfo) {
        if (paramInfo != null) {
            this.paramInfo = paramInfo;
        }
        request(startPage, true);
    }

    /**
     * 刷新列表显示；list 不为 null 时先替换列表数据
     */
    public void refreshAdapter(List<T> list) {
        // With null the current items stay and only the adapter and empty view are refreshed.
        if (list != null) {
            data.clear();
            data.addAll(list);
        }
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 页面销毁时调用：取消请求，不再回调
     */
    public void release() {
        // Set first, so a posted first load or a later pull finds request() returning at once.
        released = true;
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        resultListener = null;
        loadedListener = null;
    }

    @SuppressWarnings("unchecked")
    private void request(final int targetPage, boolean firstLoad) {
        if (released) {
            return;
        }
        // Cancelling the earlier subscription keeps a late reply, e.g. a load-more still running
        // when the user pulls down, from landing on the new list.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Only first and load() requests can show the loading dialog, and a per-page listener may
        // turn it off; pull gestures never show it.
        boolean showLoading = firstLoad && (resultListener == null || resultListener.isShowLoading());
        // Page and size go out as strings, e.g. "1" and "20" for the first page.
        Observable observable = model.requestList(paramInfo, String.valueOf(targetPage), String.valueOf(PAGE_SIZE));
        subscription = observable
                .compose(NetworkTransformers.applySchedulers(showLoading, loadingView))
                .subscribe(new ApiSubscriber<Object>(activity, loadingView) {
                    @Override
                    protected void onSuccess(Object o) {
                        ResBaseList result = (ResBaseList) o;
                        if (resultListener != null) {
                            result = resultListener.processData(result);
                        }
                        // A null result, which processData may return, or a null data field is
                        // treated as an empty page.
                        List<T> pageItems = result == null ? null : (List<T>) result.data;
                        // Any startPage reply replaces the list, even an empty one, which is how a
                        // refresh with no results empties it.
                        if (targetPage == startPage) {
                            data.clear();
                        }
                        // Example: page is 2 and a request for page 3 returns nothing, so the
                        // items and page stay as they were; a non-empty reply appends and moves
                        // page to 3.
                        if (pageItems != null && !pageItems.isEmpty()) {
                            data.addAll(pageItems);
                            page = targetPage;
                        } else if (targetPage == startPage) {
                            page = startPage;
                        }
                        adapter.notifyDataSetChanged();
                        updateEmptyView();
                        refreshView.onRefreshComplete(true);
                        if (loadedListener != null) {
                            loadedListener.onLoaded(data);
                        }
                    }

                    @Override
                    protected void onResultFailed(Object result) {
                        // onError gets the reply only when it is a ResBaseList; other failure
                        // objects skip the hook but still finish the refresh.
                        if (resultListener != null && result instanceof ResBaseList) {
                            resultListener.onError((ResBaseList) result);
                        }
                        finishFailed();
                        super.onResultFailed(result);
                    }

                    @Override
                    protected void onException(CommonException e) {
                        if (resultListener != null) {
                            resultListener.onError(null);
                        }
                        finishFailed();
                        super.onException(e);
                    }
                });
    }

    /**
     * Failures keep the current items; the empty view only reflects whatever the list already
     * holds.
     */
    private void finishFailed() {
        refreshView.onRefreshComplete(false);
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
