/*
 * Pages through a list: each loadData call picks the target page from the load type, asks
 * ModelProvider for that page of PAGE_SIZE items, and either replaces the kept items (page one) or
 * appends to them. The whole accumulated list goes to ListRefreshHelper.onListLoaded, and then
 * onRequestFinished ends the refresh state. An optional DataLoadListener can rewrite each page,
 * can turn off the loading dialog, and hears of failures.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.publics.base.HttpCallback;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.listener.DataLoadListener;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;
import com.lanlatro.epark.publics.helper.mvp.view.ListRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * 分页列表的 presenter：按页向 ModelProvider 请求，把累计的列表交给 ListRefreshHelper
 *
 * @param <T> 列表项类型
 */
public class BasePresenter<T> extends com.lanlatro.epark.publics.base.BasePresenter<ListRefreshHelper<T>, ModelProvider> {
    /**
     * 加载方式：首次加载（显示加载框）、刷新（重新加载第一页）、加载下一页
     */
    public static final int LOAD_FIRST = 1;
    public static final int LOAD_REFRESH = 2;
    public static final int LOAD_MORE = 3;
    /**
     * Sent as a string on every request; page numbers start at 1.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Accumulated over pages and passed as the same list object on every load; cleared only when a
     * page-one result arrives.
     */
    private final List<T> items = new ArrayList<>();
    /**
     * The last page that returned items; 0 before any load, so a first LOAD_MORE asks for page 1
     * and clears the list like a refresh.
     */
    private int page;
    private PtrParamInfo paramInfo = new PtrParamInfo();
    private DataLoadListener loadListener;

    public BasePresenter(Activity activity, ListRefreshHelper<T> view, ModelProvider model) {
        super(activity, view, model);
    }

    /**
     * 每页结果显示前先交给 listener 加工
     */
    public void setLoadListener(DataLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * @param paramInfo 查询条件，为 null 时沿用上次的条件
     * @param loadType  LOAD_FIRST、LOAD_REFRESH 或 LOAD_MORE
     */
    @SuppressWarnings("unchecked")
    public void loadData(PtrParamInfo paramInfo, int loadType) {
        if (paramInfo != null) {
            this.paramInfo = paramInfo;
        }
        // Example: after pages 1 and 2 have loaded, page is 2 and LOAD_MORE asks for 3.
        // LOAD_FIRST, LOAD_REFRESH and any other value ask for 1.
        final int targetPage = loadType == LOAD_MORE ? page + 1 : 1;
        // The loading dialog is shown only for LOAD_FIRST, and a listener can switch it off
        // through isShowLoading.
        boolean showLoading = loadType == LOAD_FIRST && (loadListener == null || loadListener.isShowLoading());
        // 新的请求取代还没返回的旧请求
        requestManager.clear();
        // Raw Observable because ModelProvider's element type is not fixed here; the callback
        // casts the result to ResBaseList.
        Observable observable = model.requestList(this.paramInfo, String.valueOf(targetPage), String.valueOf(PAGE_SIZE));
        Subscription sub = observable
                .compose(NetworkTransformers.applySchedulers(showLoading, view))
                .subscribe(new HttpCallback<Object>(activity, view) {
                    @Override
                    protected void onDataLoaded(Object data) {
                        // Once view is null the result is dropped, and the items and page are left
                        // unchanged.
                        if (view == null) {
                            return;
                        }
                        ResBaseList result = (ResBaseList) data;
                        if (loadListener != null) {
                            // The listener may return null, which is handled like an empty page.
                            result = loadListener.processData(result);
                        }
                        List<T> pageItems = result == null ? null : (List<T>) result.data;
                        // The list is cleared when the result arrives, not when the request
                        // starts, so the old items stay on screen until then.
                        if (targetPage == 1) {
                            items.clear();
                        }
                        // page advances only when items came back. If page 3 comes back empty,
                        // page stays 2 and the next pull asks for 3 again. An empty page one sets
                        // page to 1.
                        if (pageItems != null && !pageItems.isEmpty()) {
                            items.addAll(pageItems);
                            page = targetPage;
                        } else if (targetPage == 1) {
                            page = 1;
                        }
                        // Called for empty pages too, so the view can show its empty state and
                        // stop refreshing.
                        view.onListLoaded(items);
                        view.onRequestFinished();
                    }

                    @Override
                    protected void onResultFailed(Object result) {
                        // The listener is told only when the failed result is a ResBaseList; the
                        // default handling runs in every case.
                        if (loadListener != null && result instanceof ResBaseList) {
                            loadListener.onError((ResBaseList) result);
                        }
                        super.onResultFailed(result);
                    }

                    @Override
                    protected void onException(CommonException e) {
                        if (loadListener != null) {
                            // There is no result on an exception, so the listener receives null.
                            loadListener.onError(null);
                        }
                        super.onException(e);
                    }
                });
        requestManager.add(sub);
    }
}
