/*
 * Drives the quick-recharge screen. Two independent requests fill in the per-method payment
 * descriptions and a recharge tip. submitPay checks the entered amount and then hands the order to
 * an owned PayPresenter. This presenter registers itself as that PayPresenter's result listener,
 * so outcomes come back through onPayFinished. The host must forward resume events to
 * onHostResume, and detach tears down both presenters.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.http.mode.ResLimitRecharge;
import com.lanlatro.epark.parking.contract.PayContract;
import com.lanlatro.epark.parking.contract.RechargeContract;
import com.lanlatro.epark.parking.model.PayModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.bean.ResParameterInfo;
import com.lanlatro.epark.publics.helper.mvp.presenter.PayPresenter;
import com.lanlatro.epark.util.MoneyUtils;

import rx.Subscription;

/**
 * 快速充值：支付方式说明、充值提示、提交充值。
 * 充值只能用第三方支付，下单后由 PayPresenter 交给支付方；支付方报告成功并经服务端确认后余额才增加。
 */
public class RechargePresenter extends BasePresenter<RechargeContract.RechargeView, PayModel>
        implements PayContract.PayResultListener {

    /**
     * Built in the constructor with the same activity, view and model, and used for every recharge
     * this presenter starts.
     */
    private final PayPresenter payPresenter;

    public RechargePresenter(Activity activity, RechargeContract.RechargeView view, PayModel model) {
        super(activity, view, model);
        payPresenter = new PayPresenter(activity, view, model);
        // Registering here routes the result of any payment started through submitPay back into
        // onPayFinished.
        payPresenter.setPayResultListener(this);
    }

    /**
     * 各支付方式的说明
     */
    public void fetchPayConfig() {
        Subscription sub = model.getPayParameters()
                .compose(NetworkTransformers.<ResBaseList<ResParameterInfo>>applySchedulers(false, view))
                .subscribe(new ApiSubscriber<ResBaseList<ResParameterInfo>>(activity, view) {
                    @Override
                    protected void onSuccess(ResBaseList<ResParameterInfo> result) {
                        // A response without a data list leaves the view untouched.
                        if (view != null && result.data != null) {
                            view.setParameters(result.data);
                        }
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        // 说明是附加内容，取不到时不提示
                    }
                });
        requestManager.add(sub);
    }

    /**
     * 充值提示（限额等）
     */
    public void fetchPayInfo() {
        Subscription sub = model.getRechargeTips()
                .compose(NetworkTransformers.<ResLimitRecharge>applySchedulers(false, view))
                .subscribe(new ApiSubscriber<ResLimitRecharge>(activity, view) {
                    @Override
                    protected void onSuccess(ResLimitRecharge result) {
                        // An empty or missing tip shows nothing. There is no onFailure override
                        // here, so failures go to ApiSubscriber's default handling.
                        if (view != null && !TextUtils.isEmpty(result.msg)) {
                            view.showTips(result.msg);
                        }
                    }
                });
        requestManager.add(sub);
    }

    /**
     * 提交充值
     *
     * @param amount 输入的金额（元）
     */
    public void submitPay(MultiPayInfo info, String amount) {
        if (MoneyUtils.toDouble(amount) <= 0) {
            view.showToast("请输入充值金额");
            return;
        }
        // This is reached only after the amount check passes. The amount is then normalised by
        // MoneyUtils.formatAmount before it goes to PayPresenter.recharge.
        view.resetSubmitState();
        payPresenter.recharge(MoneyUtils.formatAmount(amount), info);
    }

    /**
     * 页面回到前台时调用（从银行支付页面回来后确认）
     */
    public void onHostResume() {
        // This only forwards the call; the confirmation itself happens inside PayPresenter.
        payPresenter.onHostResume();
    }

    /**
     * 充值结束：有消息时提示（支付方已提示过的失败不带消息）
     */
    @Override
    public void onPayFinished(boolean paid, String msg) {
        // The paid flag is ignored. Only a non-empty message produces a toast, whatever the
        // outcome.
        if (view != null && !TextUtils.isEmpty(msg)) {
            view.showToast(msg);
        }
    }

    @Override
    public void detach() {
        // The owned PayPresenter is detached first, then this presenter through the base class.
        payPresenter.detach();
        super.detach();
    }
}
