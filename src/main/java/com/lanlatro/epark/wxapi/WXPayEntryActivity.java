/*
 * Receives WeChat pay results and sends them on the same local broadcast action that AlipayHelper
 * uses, so one PayResultListener hears both payment channels. Success sends state 1, and cancel or
 * any other error sends -2, which AlipayHelper's receiver reports as failure. Only pay responses
 * finish the activity.
 */
package com.lanlatro.epark.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	public static boolean payPending;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wechat_pay_result);

		// lastPayInfo is passed as the app id, so it must be set before WeChat calls back here.
		wxApi = WXAPIFactory.createWXAPI(this, AlipayHelper.lastPayInfo);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("onPayFinish", "errCode=" + resp.errStr);
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// -2 is the SDK's user-cancel code and 0 is success; other codes send -2 without a
			// toast.
			if (resp.errCode == -2) {
				if (AlipayHelper.showToast)
					ToastUtils.show("您已取消支付");
				sendPayState(-2);
			} else {
				if (resp.errCode == 0) {
					if (AlipayHelper.showToast)
						ToastUtils.show("您已充值成功");
					sendPayState(1);
				} else {
					sendPayState(-2);
				}
			}
			finish();
		}
	}

	/**
	 * The extra key and action must match AlipayHelper's constants, or its PayStateReceiver will
	 * not see the state.
	 */
	public void sendPayState(int payState) {
		Intent intent = new Intent(AlipayHelper.ACTION_PAY_STATE);
		intent.putExtra(AlipayHelper.EXTRA_PAY_STATE, payState);
		LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent);
	}
}
