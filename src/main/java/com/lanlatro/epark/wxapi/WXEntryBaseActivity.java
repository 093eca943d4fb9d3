/*
 * Receives WeChat SDK callbacks and handles responses of type 2, which the code marks as shares.
 * If a share started through WXShareHelper is in progress, its success, cancel or failure is
 * broadcast back through WXShareHelper. A successful share with no such flag instead reports
 * success through PayPresenter. Requests and other response types are ignored.
 */
package com.lanlatro.epark.wxapi;

import android.content.Intent;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.bean.PromoParams;
import com.lanlatro.epark.publics.helper.mvp.presenter.PayPresenter;
import com.lanlatro.epark.view.dialog.PromoShareDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryBaseActivity extends BasisActivity<PayPresenter> implements IWXAPIEventHandler {

    public static final String RX_SHARE_INIT_DATA = "RX_SHARE_INIt_DATA";
    public static final String RX_SHARE_SUCC_DATA = "RX_SHARE_SUCC_DATA";

    private IWXAPI wxApi;

    private PromoParams promoParams;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_pay_result;
    }

    @Override
    public void initViews() {
        // The presenter used by onPayResult is created here.
        presenter = new PayPresenter(this, this, null);
    }

    @Override
    protected void initVariables() {
        // onNewIntent uses wxApi, so it relies on this having run first. handleIntent parses the
        // SDK extras and calls onReq or onResp on this activity.
        wxApi = WXAPIFactory.createWXAPI(this, PromoShareDialog.wxAppId, false);
        wxApi.registerApp(PromoShareDialog.wxAppId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void initEvents() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }


    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == 2) {// 分享
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {// 成功
                if (WXShareHelper.isSharing) {
                    WXShareHelper.isSharing = false;
                    WXShareHelper.broadcastState(this, WXShareHelper.STATE_SUCCESS);
                    finish();
                } else {
                    // Unlike the other branches, this one does not finish the activity.
                    onPayResult(0);
                }
            } else {
                // Cancel and failure both broadcast only when a share is in progress, but they
                // always toast and finish.
                if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {// 取消
                    if (WXShareHelper.isSharing) {
                        WXShareHelper.broadcastState(this, WXShareHelper.STATE_CANCEL);
                    }
                    showToast("分享取消");
                } else {
                    if (WXShareHelper.isSharing) {
                        WXShareHelper.broadcastState(this, WXShareHelper.STATE_FAILURE);
                    }
                    showToast("分享失败");
                }
                finish();
            }
        }
    }

    /**
     * result is not used; the call only reports share success to the presenter.
     */
    public void onPayResult(Integer result) {
        presenter.reportShareSuccess();
    }
}
