// Stand-in for the maker's network library (com.ecar.ecarnetwork): the view side a request can show its loading indicator on.
package com.ecar.ecarnetwork.view;

/**
 * 请求期间显示加载框的界面。NetworkTransformers 的 view 参数实现了它时，showLoading 为 true 的请求
 * 在订阅时调用 showLoading()，结束或取消时调用 hideLoading()（都在主线程）。
 */
public interface LoadingView {
    void showLoading();

    void hideLoading();
}
