/*
 * Sends WeChat share requests and passes their outcome to listeners in the app. sendRequest sets
 * the static isSharing flag when the SDK accepts the request. WXEntryBaseActivity checks that flag
 * when the response arrives and calls broadcastState, which clears the flag and sends a local
 * broadcast. ShareStateReceiver passes that broadcast to the listener only when it carries one of
 * the three known state strings.
 */
package com.lanlatro.epark.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXShareHelper {
    /**
     * Static so the WeChat callback activity, which holds no helper instance, can read and clear
     * it.
     */
    public static boolean isSharing;

    private IWXAPI wxApi;

    public WXShareHelper(Context context, String wxAppId) {
        this.context = context;
        final boolean hasWxAppId = wxAppId != null && !wxAppId.isEmpty();
        // Without an app id the API is created with a null id and no signature check.
        wxApi = WXAPIFactory.createWXAPI(context, (hasWxAppId ? wxAppId : null), hasWxAppId);
    }

    public boolean isWeChatInstalled() {
        return wxApi.isWXAppInstalled();
    }

    public void sendRequest(SendMessageToWX.Req req) {
        // sendReq returns whether the request was handed to WeChat, so a failed send leaves
        // isSharing false.
        isSharing = wxApi.sendReq(req);
    }

    private class ShareStateReceiver extends BroadcastReceiver {
        private ShareStateListener listener;

        public ShareStateReceiver(ShareStateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener != null) {
                String shareState = intent.getStringExtra(EXTRA_SHARE_STATE);
                // Missing or unknown states are dropped, so the listener only ever gets the three
                // constants.
                boolean shareStateEnabled = shareState != null && !shareState.isEmpty()
                        && (STATE_SUCCESS.equals(shareState) || STATE_CANCEL.equals(shareState) || STATE_FAILURE.equals(shareState));
                if (shareStateEnabled) {
                    listener.onShareState(shareState);
                }
            }
        }
    }

    public static final String ACTION_SHARE_STATE = "com.lanlatro.epark.wxapi.ShareHelper";
    public static final String EXTRA_SHARE_STATE = "state";
    public static final String STATE_SUCCESS = "state_success";
    public static final String STATE_CANCEL = "state_cancel";
    public static final String STATE_FAILURE = "state_failure";

    public interface ShareStateListener {
        void onShareState(String state);
    }

    private WXShareHelper.ShareStateReceiver receiver;
    private Context context;

    /**
     * Keeps context for unregisterStateReceiver. Each call replaces the previous receiver.
     */
    public void registerStateReceiver(Context context, ShareStateListener listener) {
        this.context = context;
        receiver = new ShareStateReceiver(listener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WXShareHelper.ACTION_SHARE_STATE);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    public void unregisterStateReceiver() {
        // With the flag cleared, a later successful share callback takes WXEntryBaseActivity's
        // presenter branch instead of broadcasting.
        isSharing = false;
        if (context != null && receiver != null) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            } catch (Exception e) {
                // ignore
            } finally {
                // receiver is cleared even if unregistering throws, so a second call does nothing.
                receiver = null;
            }
        }
    }

    /**
     * Clears isSharing before sending, so only one outcome is reported for each share.
     */
    public static void broadcastState(Context context, String shareState) {
        WXShareHelper.isSharing = false;
        final Intent intent = new Intent(WXShareHelper.ACTION_SHARE_STATE);
        intent.putExtra(EXTRA_SHARE_STATE, shareState);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
