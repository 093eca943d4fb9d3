/*
 * Request subscriber that turns results into BaseView list states. A null result shows the empty
 * view, a failure shows the error message, and an exception shows either that message or a
 * network-error notice. onDataLoaded receives every successful result, including null.
 */
package com.lanlatro.epark.publics.base;

import android.content.Context;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 功    能：基础请求回调<br>
 * 项目名称：egzp<br>
 *
 */
public abstract class HttpCallback<T> extends ApiSubscriber<T> {
    private T data;
    private BaseView view;

    public HttpCallback(Context context, BaseView view) {
        super(context, view);
        this.view=view;
    }
    protected boolean isDataEmpty(){
        return data==null;
    }
    @Override
    protected void onSuccess(T data) {
        this.data=data;
        // After the empty state is shown, onDataLoaded still runs with the null value, so
        // subclasses must handle null.
        if(isDataEmpty()){
            view.showEmpty("暂无数据");
            view.onRequestFinished();
        }
        onDataLoaded(data);
    }

    protected abstract void onDataLoaded(T data);

    @Override
    protected void onFailure(CommonException e) {
        view.showError(e.getMsg());
        view.onRequestFinished();
    }

    @Override
    protected void onException(CommonException e) {
        // data holds the value from the last onSuccess. A callback that has never received
        // non-null data shows the network notice rather than the exception message.
        if(!isDataEmpty()){
            view.showError(e.getMsg());
            view.onRequestFinished();
        }else{
            view.showNetworkError("网络不给力");
            view.onRequestFinished();
        }

    }
}
