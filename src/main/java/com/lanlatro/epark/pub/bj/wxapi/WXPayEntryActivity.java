/*
 * Reuses the shared WXPayEntryActivity under this package's wxapi path and adds no behavior of its
 * own.
 */
package com.lanlatro.epark.pub.bj.wxapi;

public class WXPayEntryActivity extends com.lanlatro.epark.wxapi.WXPayEntryActivity {
}
