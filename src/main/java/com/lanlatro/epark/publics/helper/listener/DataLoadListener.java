/*
 * Optional per-request hooks for ListHelper: the flag decides whether a first or load() request
 * shows the loading dialog, processData reshapes each successful page, and onError reports
 * failures.
 */
package com.lanlatro.epark.publics.helper.listener;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 列表加载监听：结果显示前可以先加工（如重新分组），加载失败时回调 onError
 */
public abstract class DataLoadListener {
    /**
     * 加载时是否显示加载框
     */
    private final boolean showLoading;

    public DataLoadListener(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    /**
     * 加工返回的列表，返回值交给列表显示；默认原样返回
     */
    public ResBaseList processData(ResBaseList result) {
        return result;
    }

    /**
     * 加载失败；result 为服务端返回的失败结果，网络异常时为 null
     */
    public void onError(ResBaseList result) {
    }
}
