// Stand-in for the maker's network library (com.ecar.ecarnetwork): the Rx transformer that schedules a request and shows the view's loading indicator.
package com.ecar.ecarnetwork.util.rx;

import android.os.Handler;
import android.os.Looper;

import com.ecar.ecarnetwork.view.LoadingView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 请求在 io 线程执行、结果回到主线程；showLoading 为 true 且 view 是 {@link LoadingView} 时，
 * 订阅时显示加载框，结束或取消时隐藏。不改变数据类型（轮询的 Observable&lt;Long&gt; 也可用），view 可为 null。
 */
public class NetworkTransformers {

    public static <T> Observable.Transformer<T, T> applySchedulers(final boolean showLoading, final Object view) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                Observable<T> scheduled = source.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                if (!showLoading || !(view instanceof LoadingView)) {
                    return scheduled;
                }
                final LoadingView loadingView = (LoadingView) view;
                return scheduled
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingView.showLoading();
                                    }
                                });
                            }
                        })
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingView.hideLoading();
                                    }
                                });
                            }
                        });
            }
        };
    }

    private static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }
}
