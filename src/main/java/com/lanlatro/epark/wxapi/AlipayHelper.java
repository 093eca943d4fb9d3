/*
 * Runs an Alipay payment and reports the outcome through a local broadcast. pay takes the
 * parameter string from a recharge response, and startPay runs the blocking PayTask call on a new
 * thread. The result map is posted to a Handler, which shows a toast and broadcasts a pay state.
 * Receivers added with registerPayReceiver turn state 1 into onPaySuccess and any other state into
 * onPayFailed. The static showToast, lastPayInfo and broadcast constants are also read by the
 * WeChat pay classes in this package.
 */
package com.lanlatro.epark.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.http.mode.PayResultEntity;
import com.lanlatro.epark.http.mode.ResRechargeMoney;
import com.lanlatro.epark.util.ToastUtils;

import java.util.Map;

public class AlipayHelper {

    public interface PayResultListener {
        void onPaySuccess();

        void onPayFailed();
    }

    private static final int MSG_PAY_RESULT = 1;

    private Context getContext() {
        return EparkApplication.getInstance().getApplicationContext();
    }
    /**
     * Static, so setShowToast on any instance changes toasts for every instance and for
     * WXPayEntryActivity.
     */
    public static boolean showToast = true;
    public static String lastPayInfo = "";
    public static final String ACTION_PAY_STATE = "com.zhifubao.pay.wallet.szytc";
    public static final String EXTRA_PAY_STATE = "payState";
    /**
     * Handler(Callback) takes the Looper of the thread that creates the helper, so creating it on
     * the main thread brings pay results back there for toasts.
     */
    private Handler handler = new Handler(new android.os.Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT: {
                    // msg.obj is the map that payV2 returned.
                    PayResultEntity payResult = new PayResultEntity((Map<String, String>) msg.obj);
                    String resultStatus = payResult.resultStatus;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (showToast)
                            ToastUtils.show(getContext(), "您已充值成功");
                        sendPayStateBroadcast(getContext(), 1);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                            if (showToast)
                                ToastUtils.show(getContext(), "您已完成支付操作，请等待支付结果确认");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // 6001 and every other non-9000 code both broadcast state 2, which
                            // PayStateReceiver reports as failure.
                            sendPayStateBroadcast(getContext(), 2);
                            if (showToast)
                                ToastUtils.show(getContext(), "您已取消支付");
                        } else {
                            if (showToast)
                                ToastUtils.show(getContext(), "支付失败");
                            sendPayStateBroadcast(getContext(), 2);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing on
            // a plain Handler.
            return false;
        }
    });

    public AlipayHelper setShowToast(boolean showToast) {
        this.showToast = showToast;
        return this;
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs off the calling thread. The activity is
     * checked before the thread starts and again inside it, because it may finish in between.
     */
    private void startPay(final Activity activity, final String orderInfo) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                if (null == activity || activity.isFinishing()) {
                    return;
                }
                ToastUtils.log("orderInfo=" + orderInfo);
                PayTask payTask = new PayTask(activity);
                Map<String, String> allResult = payTask.payV2(orderInfo, true);
                ToastUtils.log("payV2=" + allResult.toString());
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = allResult;
                // Posting the map moves result handling back to the handler's thread.
                handler.sendMessage(msg);
            }
        };
        if (null != activity && !activity.isFinishing()) {
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * object must be a ResRechargeMoney or the cast throws. An empty payparams starts nothing and
     * broadcasts nothing.
     */
    public void pay(Activity activity, Object object) {
        final ResRechargeMoney rechargeMoney = (ResRechargeMoney) object;
        if (!TextUtils.isEmpty(rechargeMoney.payparams)) {
            startPay(activity, rechargeMoney.payparams);
        }
    }

    private class PayStateReceiver extends BroadcastReceiver {
        private PayResultListener listener;

        public PayStateReceiver(PayResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 100, which falls into the failure branch, as do
            // WXPayEntryActivity's -2 and this class's 2.
            int payState = intent.getIntExtra(EXTRA_PAY_STATE, 100);
            // 成功为1
            if (payState == 1) {
                if (listener != null) {
                    listener.onPaySuccess();
                }
            } else {
                if (listener != null) {
                    listener.onPayFailed();
                }
            }
        }
    }

    private PayStateReceiver receiver;

    /**
     * Only the latest receiver is kept, so unregisterPayReceiver removes just the one from the
     * last call.
     */
    public void registerPayReceiver(Context context, PayResultListener listener) {
        receiver = new PayStateReceiver(listener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PAY_STATE);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    public void unregisterPayReceiver(Context context) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    private void sendPayStateBroadcast(Context context, int payState) {
        final Intent intent = new Intent(ACTION_PAY_STATE);
        intent.putExtra(EXTRA_PAY_STATE, payState);
        // LocalBroadcastManager delivers only inside this process, to receivers registered for
        // ACTION_PAY_STATE.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }
}
