/*
 * Makes WXEntryBaseActivity available under this package's wxapi path and adds no behavior of its
 * own.
 */
package com.lanlatro.epark.pub.huangdao.wxapi;

import com.lanlatro.epark.wxapi.WXEntryBaseActivity;

public class WXEntryActivity extends WXEntryBaseActivity {
}
