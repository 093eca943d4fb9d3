/*
 * Runs payments in stages. payOrder, payArrears and recharge build a request through a lazily
 * created PayModel, and submit sends it; a balance payment finishes on the reply, while a
 * third-party payment is started. WeChat and Alipay report back through a receiver registered by
 * listenPayState, and a bank payment is checked in onHostResume; both lead to confirmPay, which
 * asks the server and then calls finishPay. pendingPayNo ties the stages together: it is set when
 * a third-party payment starts and cleared when confirmation begins or the payer reports failure,
 * so a late or repeated callback is ignored. loadBalance and reportShareSuccess are separate
 * requests.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.parking.contract.PayContract;
import com.lanlatro.epark.parking.entity.ResRechargeSubMoney;
import com.lanlatro.epark.parking.model.PayModel;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.bean.PromoParams;
import com.lanlatro.epark.publics.view.BaseView;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.wxapi.AlipayHelper;
import com.lanlatro.epark.wxapi.WXEntryBaseActivity;
import com.lanlatro.epark.wxapi.WXPayHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.disk.store.BytesStore;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;

/**
 * 支付：余额、缴停车费、补缴欠费，把第三方支付交给微信、支付宝或银行页面，
 * 支付方报告成功后向服务端确认；另有营销活动分享成功后的上报（微信回调页）
 * <p>
 * 结果交给 PayContract.PayResultListener：setPayResultListener 设置的优先，否则为实现了它的 view；
 * 都没有时只提示消息。
 */
public class PayPresenter extends BasePresenter<BaseView, BaseModel> {

    /**
     * Created on first use by getPayModel, separately from the base model.
     */
    private PayModel payModel;
    /**
     * Created on the first WeChat or Alipay payment; it owns the pay-state receiver and also
     * launches Alipay.
     */
    private AlipayHelper alipayHelper;
    private PayContract.PayResultListener resultListener;
    /**
     * 等待支付方结果的第三方支付流水号
     */
    private String pendingPayNo;
    /**
     * 银行支付没有回调，回到页面时（onHostResume）向服务端确认
     */
    private boolean pendingBankPay;

    public PayPresenter(Activity activity, BaseView view, BaseModel model) {
        super(activity, view, model);
    }

    public void setPayResultListener(PayContract.PayResultListener resultListener) {
        this.resultListener = resultListener;
    }

    private PayModel getPayModel() {
        if (payModel == null) {
            payModel = new PayModel();
        }
        return payModel;
    }

    /**
     * 上报分享成功：参数为分享时保存的 PromoParams；上报结束后关闭页面
     */
    public void reportShareSuccess() {
        // Reads the PromoParams saved when the share started; anything else, including nothing
        // stored, closes the page without a request.
        Object saved = AppUtils.readObjectFromStore(BytesStore.getInstance(activity), WXEntryBaseActivity.RX_SHARE_INIT_DATA);
        if (!(saved instanceof PromoParams)) {
            activity.finish();
            return;
        }
        Subscription sub = getListHelper().reportShare((PromoParams) saved)
                .compose(NetworkTransformers.<ResBase>applySchedulers(true, view))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                })
                .subscribe(new ApiSubscriber<ResBase>(activity, view) {
                    @Override
                    protected void onSuccess(ResBase result) {
                        if (view != null && !TextUtils.isEmpty(result.msg)) {
                            view.showToast(result.msg);
                        }
                    }
                });
        requestManager.add(sub);
    }

    /**
     * 查询钱包余额，交给 PayContract.PayView.showBalance
     */
    public void loadBalance() {
        Subscription sub = getListHelper().reqUserInfo()
                .compose(NetworkTransformers.<UserModel>applySchedulers(false, view))
                .subscribe(new ApiSubscriber<UserModel>(activity, view) {
                    @Override
                    protected void onSuccess(UserModel result) {
                        // A null balance is stored as an empty string, so neither the session nor
                        // the view receives null.
                        String balance = result.getBalance() == null ? "" : result.getBalance();
                        UserSession.getInstance().setBalance(balance);
                        if (view instanceof PayContract.PayView) {
                            ((PayContract.PayView) view).showBalance(balance);
                        }
                    }
                });
        requestManager.add(sub);
    }

    /**
     * 缴停车订单费用，不用优惠券
     *
     * @see #payOrder(String, String, String, String, String, String, String, String, String, String, MultiPayInfo, String)
     */
    public void payOrder(String orderId, String comId, String berthCode, String billType, String mebId, String sourceType,
                         String orderType, String carPlate, String applyDuration, String amount, MultiPayInfo payInfo) {
        // Passes null as couponNo.
        payOrder(orderId, comId, berthCode, billType, mebId, sourceType, orderType, carPlate, applyDuration, amount, payInfo, null);
    }

    /**
     * 缴停车订单费用
     *
     * @param billType   订单业务类型（PayActivity.toPayType），与 orderType 相同
     * @param sourceType 支付来源，"3" 为APP
     * @param orderType  订单业务类型（PayActivity.toPayType）
     * @param amount     应付金额（元，已减去优惠券）
     * @param couponNo   所用优惠券编号，可为空
     */
    public void payOrder(String orderId, String comId, String berthCode, String billType, String mebId, String sourceType,
                         String orderType, String carPlate, String applyDuration, String amount, MultiPayInfo payInfo,
                         String couponNo) {
        // orderType is used when it is not empty; otherwise billType is used. For example,
        // orderType "" with billType "2" sends "2".
        String type = TextUtils.isEmpty(orderType) ? billType : orderType;
        submit(getPayModel().payOrder(orderId, comId, berthCode, mebId, type, sourceType, carPlate, applyDuration,
                amount, couponNo, payInfo), payInfo);
    }

    /**
     * 补缴欠费
     *
     * @param amount   欠费金额（元）
     * @param couponNo 所用优惠券编号，可为空
     */
    public void payArrears(String arrearId, String orderId, String bookRecordId, String amount, String couponNo,
                           MultiPayInfo payInfo) {
        submit(getPayModel().payArrears(arrearId, orderId, bookRecordId, amount, couponNo, payInfo), payInfo);
    }

    /**
     * 充值下单
     *
     * @param amount 金额（元）
     */
    public void recharge(String amount, MultiPayInfo payInfo) {
        submit(getPayModel().recharge(amount, payInfo), payInfo);
    }

    private void submit(Observable<ResRechargeSubMoney> request, final MultiPayInfo payInfo) {
        Subscription sub = request
                .compose(NetworkTransformers.<ResRechargeSubMoney>applySchedulers(true, view))
                .subscribe(new ApiSubscriber<ResRechargeSubMoney>(activity, view) {
                    @Override
                    protected void onSuccess(ResRechargeSubMoney result) {
                        // payInfo must not be null; it decides here whether a third party handles
                        // the payment.
                        if (payInfo.isThirdPay()) {
                            startThirdPay(result, payInfo);
                        } else {
                            // 余额支付由服务端直接完成
                            finishPay(true, result.msg);
                        }
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        // A business failure and an exception end the same way: not paid, with the
                        // exception's message.
                        finishPay(false, e.getMsg());
                    }

                    @Override
                    protected void onException(CommonException e) {
                        finishPay(false, e.getMsg());
                    }
                });
        requestManager.add(sub);
    }

    /**
     * 把第三方支付交给支付方：微信、支付宝的结果由广播 AlipayHelper.ACTION_PAY_STATE 送回，
     * 银行支付打开银行的支付页面，回到页面时确认
     */
    private void startThirdPay(ResRechargeSubMoney result, MultiPayInfo payInfo) {
        // Without pay parameters, or without a page to launch from, the payment ends as failed
        // with the server's message.
        if (activity == null || TextUtils.isEmpty(result.payparams)) {
            finishPay(false, result.msg);
            return;
        }
        // The payno is recorded before launching so the callbacks and onHostResume can confirm it;
        // pendingBankPay is reset so an earlier bank payment is not confirmed on resume.
        pendingPayNo = result.payno;
        pendingBankPay = false;
        if (MultiPayInfo.TYPE_WX.equals(payInfo.getSelectType())) {
            PayReq req = toWXPayReq(result.payparams);
            // On unusable parameters, pendingPayNo is cleared so a stray success broadcast cannot
            // confirm this payment.
            if (req == null) {
                pendingPayNo = null;
                finishPay(false, "支付参数有误");
                return;
            }
            // The receiver is registered before WeChat is launched, so a result broadcast that
            // arrives is received.
            listenPayState();
            // Stores the WeChat appId in the static AlipayHelper.lastPayInfo before the payment
            // starts.
            AlipayHelper.lastPayInfo = req.appId;
            new WXPayHelper(activity).pay(req);
        } else if (MultiPayInfo.TYPE_ZFB.equals(payInfo.getSelectType())) {
            listenPayState();
            // alipayHelper is not null here because listenPayState has just created it if needed.
            alipayHelper.pay(activity, result);
        } else {
            // Any type other than WeChat or Alipay takes the bank path, and payparams is opened as
            // a web page address.
            pendingBankPay = true;
            WebViewActivity.startWithTitle(activity, result.payparams, "银行支付");
        }
    }

    private void listenPayState() {
        // Registers at most once per presenter; later payments reuse the listener, which reads
        // pendingPayNo when a result arrives.
        if (alipayHelper == null) {
            alipayHelper = new AlipayHelper();
            alipayHelper.registerPayReceiver(activity, new AlipayHelper.PayResultListener() {
                @Override
                public void onPaySuccess() {
                    if (pendingPayNo != null) {
                        // WeChat and Alipay successes send "1" as the host result; the bank path
                        // sends null.
                        confirmPay(pendingPayNo, "1");
                    }
                }

                @Override
                public void onPayFailed() {
                    // 支付方已提示取消或失败
                    if (pendingPayNo != null) {
                        // Cleared before reporting, so a repeated failure broadcast does not
                        // report the failure twice.
                        pendingPayNo = null;
                        finishPay(false, null);
                    }
                }
            });
        }
    }

    /**
     * 页面回到前台时调用：从银行支付页面回来后向服务端确认
     */
    public void onHostResume() {
        // The flag is cleared before confirming, so a later resume does not confirm again.
        if (pendingBankPay && pendingPayNo != null) {
            pendingBankPay = false;
            confirmPay(pendingPayNo, null);
        }
    }

    private void confirmPay(String payNo, String hostResult) {
        // Cleared as confirmation starts, so pay callbacks that arrive during it are ignored.
        pendingPayNo = null;
        Subscription sub = getPayModel().confirmPay(payNo, hostResult)
                .compose(NetworkTransformers.<ResBase>applySchedulers(true, view))
                .subscribe(new ApiSubscriber<ResBase>(activity, view) {
                    @Override
                    protected void onSuccess(ResBase result) {
                        finishPay(true, result.msg);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        finishPay(false, e.getMsg());
                    }

                    @Override
                    protected void onException(CommonException e) {
                        finishPay(false, e.getMsg());
                    }
                });
        requestManager.add(sub);
    }

    /**
     * 微信支付参数（JSON）转为 PayReq，格式不对时为 null
     */
    private static PayReq toWXPayReq(String payParams) {
        try {
            // Any missing key makes getString throw JSONException, which gives null; for example,
            // JSON without "sign" produces no request.
            JSONObject json = new JSONObject(payParams);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            return req;
        } catch (JSONException e) {
            return null;
        }
    }

    private void finishPay(boolean paid, String msg) {
        // Resolved on each call, so a listener set later applies to the next result; with no
        // listener and an empty message, nothing is shown.
        PayContract.PayResultListener listener = resultListener;
        if (listener == null && view instanceof PayContract.PayResultListener) {
            listener = (PayContract.PayResultListener) view;
        }
        if (listener != null) {
            listener.onPayFinished(paid, msg);
        } else if (view != null && !TextUtils.isEmpty(msg)) {
            view.showToast(msg);
        }
    }

    @Override
    public void detach() {
        // Unregistering needs the activity; the helper is dropped so a later payment would
        // register again.
        if (alipayHelper != null && activity != null) {
            alipayHelper.unregisterPayReceiver(activity);
        }
        alipayHelper = null;
        super.detach();
    }
}
