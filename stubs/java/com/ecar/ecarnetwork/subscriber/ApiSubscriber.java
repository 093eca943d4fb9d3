// Stand-in for the maker's network library (com.ecar.ecarnetwork): the subscriber that routes a reply to success, business-error or network-error hooks.
package com.ecar.ecarnetwork.subscriber;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.http.exception.UserException;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * 请求结果分发：
 * <ul>
 * <li>回复是 ResBase 且 {@code state == 1}，或回复不是 ResBase（如轮询的 Long）：{@link #onSuccess}；</li>
 * <li>回复是 ResBase 且 {@code state != 1}：{@link #onResultFailed}（拿到回复本身），默认再交给
 * {@link #onFailure}（UserException，带服务端 msg）；</li>
 * <li>异常（网络、HTTP 状态、解析）：{@link #onException}（CommonException，带网络提示）；
 * 链路里抛出的 UserException 仍交给 {@link #onFailure}。</li>
 * </ul>
 * 成败只看 {@code state}：{@code status} 是充电等接口自己的进度码（1/4 已结束、2 连接中、3 充电中），
 * 调用方在 onSuccess 里读取，所以这里不用它判断。
 * 两个错误钩子默认用 Toast 显示消息；加载框由 NetworkTransformers 负责。
 *
 * @param <T> 回复类型
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {
    protected Context context;

    /**
     * @param context 显示默认提示用的 Context（一般是 Activity）
     * @param view    发起请求的界面；加载框由 NetworkTransformers 处理，这里只为与其写法一致
     */
    public ApiSubscriber(Context context, Object view) {
        this.context = context;
    }

    @Override
    public void onNext(T t) {
        if (t instanceof ResBase && ((ResBase) t).state != 1) {
            onResultFailed(t);
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof UserException) {
            onFailure((UserException) e);
        } else if (e instanceof CommonException) {
            onException((CommonException) e);
        } else {
            onException(new CommonException(networkMessage(e), e));
        }
    }

    @Override
    public void onCompleted() {
    }

    /**
     * 请求成功（state == 1）
     */
    protected abstract void onSuccess(T t);

    /**
     * 服务端返回失败，拿到回复本身；默认把服务端 msg 交给 onFailure。
     */
    protected void onResultFailed(T result) {
        onFailure(new UserException(result instanceof ResBase ? ((ResBase) result).msg : null));
    }

    /**
     * 业务错误，默认提示服务端消息
     */
    protected void onFailure(CommonException e) {
        showMessage(e.getMsg());
    }

    /**
     * 网络/系统错误，默认提示网络消息
     */
    protected void onException(CommonException e) {
        showMessage(e.getMsg());
    }

    private void showMessage(String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private static String networkMessage(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络不给力，请检查网络设置";
        }
        if (e instanceof HttpException) {
            return "服务器异常(" + ((HttpException) e).code() + ")，请稍后重试";
        }
        if (e instanceof JsonParseException) {
            return "数据解析异常";
        }
        if (e instanceof IOException) {
            return "网络不给力，请稍后重试";
        }
        // 不是网络问题（多为回调里的程序错误），留下堆栈便于查找
        e.printStackTrace();
        return "请求失败，请稍后重试";
    }
}
