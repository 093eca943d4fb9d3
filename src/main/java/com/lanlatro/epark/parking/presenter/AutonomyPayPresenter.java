/*
 * Runs the pay screen for a postpaid parking order. requestOrderDetail fetches the detail, and
 * showDetail caches it in scanDetail, pushes it to the view, reloads coupons while the order still
 * owes money, and compares it with the previously cached detail to spot state changes. The helper
 * presenters are injected through setters and each use is null-guarded. The cached detail and
 * selectedCoupon feed the amount, coupon and enable checks. A type "1" request on a payable order
 * opens PaySubActivity for a result.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.presenter.CouponListPresenter;
import com.lanlatro.epark.parking.contract.ParkingContract;
import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.parking.model.ScanDetailModel;
import com.lanlatro.epark.parking.ui.activity.PayActivity;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.presenter.AccountInfoPresenter;
import com.lanlatro.epark.util.MoneyUtils;

import java.math.BigDecimal;

import rx.Subscription;

/**
 * 后付费订单缴费：查询订单详情、选优惠券、算应付金额，点缴费时（type "1"）查到可缴的订单后去支付页
 */
public class AutonomyPayPresenter extends BasePresenter<ParkingContract.PayView, ScanDetailModel> {

    /**
     * 支付页的来源：自己的后付费订单，也是去支付页的请求码
     */
    public static final int FROM_POSTPAID = 2;

    /**
     * Notified only when a refreshed detail differs from the cached one in bill state or
     * payability; may stay null.
     */
    private OrderStatePresenter orderStatePresenter;
    /**
     * Loads coupons for payable orders, and its usable count drives hasUsableCoupon; may stay
     * null.
     */
    private CouponListPresenter couponPresenter;
    private AccountInfoPresenter promotionPresenter;
    /**
     * The last detail that reached showDetail; it stays null until the first successful reply with
     * an order and is the baseline for spotting state changes.
     */
    private ScanDetailEntity scanDetail;
    /**
     * The coupon the user picked, or null; it is cleared whenever a shown order can no longer be
     * paid.
     */
    private ResCouponEntity selectedCoupon;

    /**
     * @param model 为 null 时用 ScanDetailModel
     */
    public AutonomyPayPresenter(Activity activity, ParkingContract.PayView view, ScanDetailModel model) {
        super(activity, view, model != null ? model : new ScanDetailModel());
    }

    public void setOrderStatePresenter(OrderStatePresenter orderStatePresenter) {
        this.orderStatePresenter = orderStatePresenter;
    }

    public void setCouponPresenter(CouponListPresenter couponPresenter) {
        this.couponPresenter = couponPresenter;
    }

    public void setPromotionPresenter(AccountInfoPresenter promotionPresenter) {
        this.promotionPresenter = promotionPresenter;
    }

    /**
     * 查询订单详情
     *
     * @param type      "1" 为点了缴费：订单可缴时去支付页；"" 只刷新
     * @param berthCode 泊位编号，可为空
     */
    public void requestOrderDetail(String orderId, final String type, String berthCode, boolean showLoading) {
        // Clears what requestManager tracked before this request starts; the new subscription is
        // added to it at the end.
        requestManager.clear();
        // type is final so that the success callback can tell a pay click ("1") from a plain
        // refresh.
        Subscription sub = model.getScanDetail(orderId, type, berthCode)
                .compose(NetworkTransformers.<ScanDetailEntity>applySchedulers(showLoading, view))
                .subscribe(new ApiSubscriber<ScanDetailEntity>(activity, view) {
                    @Override
                    protected void onSuccess(ScanDetailEntity entity) {
                        // A reply can arrive when view is null, so each callback checks before
                        // touching it.
                        if (view == null) {
                            return;
                        }
                        // A successful reply without orderInfo is reported like a server failure
                        // (isRequestError false), which also guarantees that showDetail gets a
                        // non-null order.
                        if (entity.orderInfo == null) {
                            view.showOrderFailed(entity, false);
                            return;
                        }
                        showDetail(entity, "1".equals(type));
                    }

                    @Override
                    protected void onResultFailed(ScanDetailEntity entity) {
                        if (view != null) {
                            view.showOrderFailed(entity, false);
                        }
                    }

                    @Override
                    protected void onException(CommonException e) {
                        // Unlike the two paths above, an exception reports isRequestError true
                        // with no entity.
                        if (view != null) {
                            view.showOrderFailed(null, true);
                        }
                    }
                });
        requestManager.add(sub);
    }

    /**
     * The order of steps matters: the change check reads the old scanDetail before it is replaced,
     * and startPay reads the new one through getPayAmount.
     */
    private void showDetail(ScanDetailEntity entity, boolean toPay) {
        ResOrderInfo order = entity.orderInfo;
        // A change is a different billstate or a flip of isOrderCanContribute. With no previous
        // detail it is false, so the first load never fires onOrderStateChanged; for example, a
        // cached billstate 3 owing 5 followed by billstate 2 gives true.
        boolean stateChanged = scanDetail != null && scanDetail.orderInfo != null
                && (scanDetail.orderInfo.billstate != order.billstate
                || scanDetail.orderInfo.isOrderCanContribute() != order.isOrderCanContribute());
        scanDetail = entity;
        // This runs before the state-change callback, so loadOrderInfo receives null for an order
        // that has just become unpayable.
        if (!order.isOrderCanContribute()) {
            // 已缴清的订单不再用优惠券
            selectedCoupon = null;
        }
        view.showOrderDetail(entity);
        // Coupons are reloaded on every payable refresh, using the current shouldpay, order id and
        // section id.
        if (couponPresenter != null && order.isOrderCanContribute()) {
            couponPresenter.loadCoupons(order.shouldpay, order.orderid, order.sectionid);
        }
        if (stateChanged) {
            view.onOrderStateChanged();
            if (orderStatePresenter != null) {
                orderStatePresenter.loadOrderInfo(selectedCoupon);
            }
        }
        // Only a type "1" request goes on: payable orders open the pay page, and others show
        // freepaymessage as a toast when it is not empty.
        if (toPay) {
            if (order.isOrderCanContribute()) {
                startPay(order);
            } else if (!TextUtils.isEmpty(order.freepaymessage)) {
                view.showToast(order.freepaymessage);
            }
        }
    }

    /**
     * The from flag and the request code are both FROM_POSTPAID, the order travels as a
     * Serializable extra, and the title tip appends secname, or nothing when secname is null.
     */
    private void startPay(ResOrderInfo order) {
        Intent intent = new Intent(activity, PaySubActivity.class);
        intent.putExtra(PayActivity.EXTRA_FROM_FLAG, FROM_POSTPAID);
        intent.putExtra(PayActivity.EXTRA_ENTITY, order);
        intent.putExtra(PayActivity.EXTRA_NAME_TIPS, "停车缴费-".concat(order.secname != null ? order.secname : ""));
        intent.putExtra(PayActivity.EXTRA_PAY_AMOUNT, getPayAmount());
        // The coupon number extra is set only when a coupon is selected.
        if (selectedCoupon != null) {
            intent.putExtra(PayActivity.EXTRA_COUPON_NO, selectedCoupon.couponno);
        }
        activity.startActivityForResult(intent, FROM_POSTPAID);
    }

    public ScanDetailEntity getScanDetail() {
        return scanDetail;
    }

    public ResCouponEntity getSelectedCoupon() {
        return selectedCoupon;
    }

    /**
     * @param coupon 选中的优惠券，null 为不用优惠券
     */
    public void setSelectedCoupon(ResCouponEntity coupon) {
        this.selectedCoupon = coupon;
    }

    /**
     * 应付金额（元）：订单应付减去优惠券面额，不小于 0
     */
    public String getPayAmount() {
        // Without a detail or an order the amount is formatAmount(0).
        if (scanDetail == null || scanDetail.orderInfo == null) {
            return MoneyUtils.formatAmount(0);
        }
        BigDecimal amount = new BigDecimal(MoneyUtils.formatAmount(MoneyUtils.toDouble(scanDetail.orderInfo.shouldpay)));
        if (selectedCoupon != null) {
            amount = amount.subtract(new BigDecimal(MoneyUtils.formatAmount(MoneyUtils.toDouble(selectedCoupon.amount))));
        }
        // Clamped at zero: shouldpay 5 with a coupon of 2 gives 3, and with a coupon of 8 gives 0
        // instead of -3.
        return MoneyUtils.formatAmount(amount.max(BigDecimal.ZERO).doubleValue());
    }

    /**
     * 订单不能缴费（未查到或已缴清）
     */
    public boolean isPayDisabled() {
        // Also true before the first reply arrives, and once billstate becomes 2.
        return scanDetail == null || scanDetail.orderInfo == null || !scanDetail.orderInfo.isOrderCanContribute();
    }

    public boolean hasUsableCoupon() {
        // False while no coupon presenter is set or while its usable count is zero.
        return couponPresenter != null && couponPresenter.getUsableCount() > 0;
    }

    /**
     * 订单可缴，且有可用的优惠券或已选了一张（可改选）
     */
    public boolean canSelectCoupon() {
        // Counting selectedCoupon lets the user change or drop a chosen coupon even when none are
        // usable, so zero usable coupons with one selected still returns true.
        return !isPayDisabled() && (hasUsableCoupon() || selectedCoupon != null);
    }

    /**
     * 选中优惠券时为其抵扣金额，否则为空串
     */
    public String getCouponText() {
        if (selectedCoupon == null || activity == null) {
            return "";
        }
        // The coupon amount is formatted and placed into the discount_rmb_zh string resource.
        return activity.getString(R.string.discount_rmb_zh, MoneyUtils.formatAmount(selectedCoupon.amount));
    }
}
