/*
 * Sends a prepared WeChat pay request after checking that WeChat is installed and supports
 * payment, and shows a toast instead when it is not. The API handle is created on the first pay
 * call and reused.
 */
package com.lanlatro.epark.wxapi;

import android.content.Context;

import com.lanlatro.epark.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayHelper {

    private IWXAPI wxApi;
    private Context context;

    public WXPayHelper(Context activity) {
        this.context = activity;
    }

    public void pay(PayReq req) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, null);
        }
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show("未检测到安装微信，请安装之后重试!");
        } else if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtils.show("当前微信版本过低，请下载最新版本微信或使用其他支付方式充值");
        } else {
            // Registers lastPayInfo as the app id just before sending, the same id
            // WXPayEntryActivity uses for the callback.
            wxApi.registerApp(AlipayHelper.lastPayInfo);
            wxApi.sendReq(req);
        }
    }
}
