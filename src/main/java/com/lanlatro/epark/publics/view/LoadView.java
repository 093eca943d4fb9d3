/*
 * Callbacks a list screen implements for empty, error, network-error and request-finished states.
 */
package com.lanlatro.epark.publics.view;

/**
 * Description:抽象出列表的基本逻辑，主要的方法有显示空（空数据、错误）
 */

public interface LoadView {
    void showEmpty(String msg);
    void showError(String msg);
    void showNetworkError(String msg);
    void onRequestFinished();
}
