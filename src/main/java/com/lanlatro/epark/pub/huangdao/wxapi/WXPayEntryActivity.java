package com.lanlatro.epark.pub.huangdao.wxapi;

/**
 * 微信支付
 */
public class WXPayEntryActivity extends com.lanlatro.epark.wxapi.WXPayEntryActivity {
}
