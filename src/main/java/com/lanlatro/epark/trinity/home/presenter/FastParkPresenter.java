/*
 * Quotes and submits a roadside parking request. Both price methods go through requestQuote, which
 * cancels any quote still in flight and sends the selected plate, minutes, car type, berth code
 * and park id. It stores the result in quote and sets ready before showQuote fills the page. That
 * quote, plus the chosen coupon, drives the coupon checks, the actual-pay figure and the coupon
 * page extras. Both submit methods end in onParked on success. renew, set before quoting, skips
 * plate and coupon loading and the jump to the parking page.
 */
package com.lanlatro.epark.trinity.home.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.presenter.CouponListPresenter;
import com.lanlatro.epark.mine.ui.activity.CouponSubActivity;
import com.lanlatro.epark.parking.model.FastParkModel;
import com.lanlatro.epark.parking.presenter.OrderStatePresenter;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.presenter.AccountInfoPresenter;
import com.lanlatro.epark.trinity.home.api.BindCarApi;
import com.lanlatro.epark.trinity.home.contract.FastParkContract;
import com.lanlatro.epark.trinity.home.ui.activity.ParkingActivity;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;

import java.math.BigDecimal;

import rx.Subscription;

/**
 * 我要停车：按泊位号、所选车牌（可不选）、车型、时长向服务端报价，提交预付费（钱包扣款）或后付费停车；
 * 续费时延长泊位上的当前订单
 */
public class FastParkPresenter extends BasePresenter<FastParkContract.FastParkContractView, FastParkModel> {

    /**
     * 选择优惠券的请求码（FastRoadFragment.onActivityResult 处理）
     */
    public static final int REQUEST_COUPON = 7;

    /**
     * Kept as FastParkActivity so quotes and submissions can read getParkId() from it.
     */
    private final FastParkActivity parkActivity;
    private OrderStatePresenter orderPresenter;
    private CouponListPresenter couponPresenter;
    private AccountInfoPresenter accountPresenter;
    /**
     * When true, the first quote skips reloading plates and coupons, applyPark receives it, and
     * onParked never opens ParkingActivity.
     */
    private boolean renew;
    /**
     * 最近一次成功的报价；车牌、车型或时长变化后重新报价
     */
    private ResPark quote;
    /**
     * Goes false as soon as a quote starts and true only in that quote's onSuccess, so a failed or
     * pending quote leaves it false.
     */
    private boolean ready;
    /**
     * Set from the coupon page result; it lowers getActualPay, and its couponno goes with a
     * prepaid submit when useCoupon is true.
     */
    private ResCouponEntity coupon;
    /**
     * 进行中的报价请求，新的报价取代它
     */
    private Subscription quoteRequest;

    public FastParkPresenter(FastParkActivity activity, FastParkContract.FastParkContractView view, FastParkModel model) {
        super(activity, view, model);
        this.parkActivity = activity;
    }

    public void setOrderPresenter(OrderStatePresenter orderPresenter) {
        this.orderPresenter = orderPresenter;
    }

    public void setCouponPresenter(CouponListPresenter couponPresenter) {
        this.couponPresenter = couponPresenter;
    }

    public void setAccountPresenter(AccountInfoPresenter accountPresenter) {
        this.accountPresenter = accountPresenter;
    }

    /**
     * 续费：只能预付费，延长当前停车订单
     */
    public void setRenew(boolean renew) {
        this.renew = renew;
    }

    /**
     * 有可用报价时才能提交
     */
    public boolean isReady() {
        return ready;
    }

    // region 报价

    /**
     * @param berthCode 输入的泊位号
     */
    public void requestPrice(String berthCode, float hours) {
        // first is true, so this quote also refreshes the pay types, car types and plate list.
        requestQuote(berthCode, hours, view.getCarType(), true);
    }

    /**
     * Quotes with first set to false, so the options and plates stay as they are; the plate sent
     * is the view's selected car, read in requestQuote.
     */
    public void requestPriceForCar(String berthCode, float hours, BindCarInfo car, String carType) {
        requestQuote(berthCode, hours, carType, false);
    }

    /**
     * @param first 泊位号刚输入完整：同时刷新可选的付费方式、车型和绑定的车牌
     */
    private void requestQuote(String berthCode, float hours, String carType, final boolean first) {
        // Cleared first, so isReady reports false while the new quote is in flight.
        ready = false;
        // Cancelling the older request stops a slow earlier quote from overwriting a newer one.
        if (quoteRequest != null) {
            quoteRequest.unsubscribe();
        }
        // Hours become whole minutes here (1.5 h gives 90), and a null plate is sent when no car
        // is selected.
        quoteRequest = model.getParkPrice(getCarNumber(), toMinutes(hours), carType, berthCode, parkActivity.getParkId())
                .compose(NetworkTransformers.applySchedulers(false, view))
                .subscribe(new ApiSubscriber<ResPark>(activity, view) {
                    @Override
                    protected void onSuccess(ResPark res) {
                        // The page may be gone before the response arrives, so each callback
                        // returns early when view is null.
                        if (view == null) {
                            return;
                        }
                        quote = res;
                        ready = true;
                        showQuote(res, first);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        if (view == null) {
                            return;
                        }
                        // Dropping the quote makes isCouponAvailable false and getActualPay return
                        // "0.00" until a later quote succeeds.
                        quote = null;
                        // A server-side refusal shows as the berth hint, while a request error at
                        // 399 shows as a toast.
                        view.showBerthHint(e.getMsg());
                        view.setApplyEnabled(false);
                    }

                    @Override
                    protected void onException(CommonException e) {
                        if (view == null) {
                            return;
                        }
                        quote = null;
                        view.showToast(e.getMsg());
                        view.setApplyEnabled(false);
                    }
                });
        requestManager.add(quoteRequest);
    }

    private void showQuote(ResPark res, boolean first) {
        // For berthcode "A01" and secname "S1" the tip reads "泊位：A01（S1）"; with no secname the
        // brackets are left out.
        if (!TextUtils.isEmpty(res.berthcode)) {
            view.showBerthTips("泊位：" + res.berthcode + (TextUtils.isEmpty(res.secname) ? "" : "（" + res.secname + "）"));
        }
        if (first) {
            // 续费时页面只显示时长和金额
            view.refreshSelectTypes(res.paytypes, res.cartypes);
            // On renew the plate list is not loaded, because the page shows only the duration and
            // amount.
            if (!renew) {
                reloadCarPlates();
            }
        }
        view.showShouldPay(MoneyUtils.formatAmount(res.shouldpay));
        // An endtime of 0 or less passes null. The monthly-car flag is always false from a quote.
        view.showBerthTime(res.endtime > 0 ? "停车至 " + DateDeserializer.formatDateTime(res.endtime) : null, false);
        // The discount block shows as available only when isdiscount is exactly "1".
        view.showDiscountInfo("1".equals(res.isdiscount), res.shouldpay, res.actualpay, res.discountinfo, res.discountrate, true);
        view.setApplyEnabled(true);
        // Coupons are looked up only when not renewing and shouldpay parses to more than zero.
        if (!renew && couponPresenter != null && isCouponAvailable()) {
            // 按报价金额查询可用的优惠券，结果由 CouponListPresenter 交给页面
            couponPresenter.loadCoupons(getPayBeforeCoupon(), null, res.parkid);
        }
    }

    private static int toMinutes(float hours) {
        // Rounds to the nearest minute: 0.25 h gives 15, and 0.01 h gives 0.6, which rounds to 1.
        return Math.round(hours * 60);
    }

    // endregion

    // region 常用车牌

    /**
     * 选中的车牌，没有选时为 null
     */
    private String getCarNumber() {
        BindCarInfo car = view.getSelectedCar();
        return car == null ? null : car.getCarnumber();
    }

    /**
     * 重新读取已绑定的车牌
     */
    public void reloadCarPlates() {
        Subscription sub = new BindCarApi().getBindCarList()
                .compose(NetworkTransformers.applySchedulers(false, view))
                .subscribe(new ApiSubscriber<BindCarModel>(activity, view) {
                    @Override
                    protected void onSuccess(BindCarModel res) {
                        if (view != null && res.getData() != null) {
                            view.setCarPlateList(res.getData(), false);
                        }
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                    }

                    @Override
                    protected void onException(CommonException e) {
                    }
                });
        requestManager.add(sub);
    }

    // endregion

    // region 优惠券

    public void setCoupon(ResCouponEntity coupon) {
        this.coupon = coupon;
    }

    public void clearCoupon() {
        coupon = null;
    }

    /**
     * 预付费有应付金额时可以用券
     */
    public boolean isCouponAvailable() {
        // An empty or unparsable shouldpay counts as zero, so no coupon is offered.
        return quote != null && toAmount(quote.shouldpay).compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * 已选优惠券的抵扣说明，没有选时为 ""
     */
    public String getCouponTips() {
        if (coupon == null) {
            return "";
        }
        return "-" + MoneyUtils.formatAmount(coupon.amount) + "元";
    }

    /**
     * 预付费一栏的优惠券提示，没有时为 null
     */
    public String getPrepayCouponTip() {
        int count = couponPresenter == null ? 0 : couponPresenter.getUsableCount();
        // A usable count of 3 gives "3张优惠券可用"; a count of 0, or no coupon presenter, gives null.
        return count > 0 ? count + "张优惠券可用" : null;
    }

    /**
     * 报价的折后金额（用券前）
     */
    private String getPayBeforeCoupon() {
        // This needs a non-null quote. getActualPay and openCoupons check for one first, and
        // showQuote runs only after quote has been set. An empty actualpay falls back to
        // shouldpay.
        return TextUtils.isEmpty(quote.actualpay) ? quote.shouldpay : quote.actualpay;
    }

    /**
     * 实付金额：报价的折后金额减去优惠券，最少为 0
     */
    public String getActualPay() {
        if (quote == null) {
            return "0.00";
        }
        // Example: actualpay "8.00" with a coupon worth 10 gives -2, which the next step clamps to
        // 0.
        BigDecimal pay = toAmount(getPayBeforeCoupon());
        if (coupon != null) {
            pay = pay.subtract(toAmount(coupon.amount));
        }
        if (pay.compareTo(BigDecimal.ZERO) < 0) {
            pay = BigDecimal.ZERO;
        }
        return MoneyUtils.formatAmount(pay.toPlainString());
    }

    /**
     * 选择优惠券（选择结果回到 fragment 的 onActivityResult）
     */
    public void openCoupons(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), CouponSubActivity.class);
        // 有金额时优惠券页为选择模式
        intent.putExtra("extra_price", quote == null ? "0" : getPayBeforeCoupon());
        if (quote != null) {
            // The quote's parkid goes to the coupon page under the "sectionid" key.
            intent.putExtra("sectionid", quote.parkid);
        }
        if (coupon != null) {
            // Passes the current coupon so the coupon page can mark it as already chosen.
            intent.putExtra("extra_select_coupon_id", coupon.couponno);
        }
        fragment.startActivityForResult(intent, REQUEST_COUPON);
    }

    public void openCouponsForDuration(Fragment fragment, float hours) {
        // Opens the same page as openCoupons, and the price comes from the quote now in force.
        openCoupons(fragment);
    }

    private static BigDecimal toAmount(String amount) {
        // Surrounding spaces are trimmed, and text that is not a number, such as "abc", counts as
        // zero instead of throwing.
        try {
            return TextUtils.isEmpty(amount) ? BigDecimal.ZERO : new BigDecimal(amount.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    // endregion

    // region 提交

    /**
     * 预付费：按时长从钱包扣款
     *
     * @param useCoupon 是否使用已选的优惠券
     */
    public void submitPrepaid(String berthCode, float hours, boolean useCoupon, String carType) {
        // Pay type "1" sends the rounded minutes, and the couponno only when useCoupon is true and
        // a coupon has been chosen.
        submit(berthCode, carType, "1", toMinutes(hours), useCoupon && coupon != null ? coupon.couponno : null);
    }

    /**
     * 后付费：离开时按实际时长缴费
     */
    public void submitPostpaid(String berthCode, String carType) {
        // Pay type "2" sends 0 minutes and no coupon, since the fee is settled when the car
        // leaves.
        submit(berthCode, carType, "2", 0, null);
    }

    private void submit(String berthCode, String carType, String payType, int minutes, String couponNo) {
        Subscription sub = model.applyPark(getCarNumber(), carType, payType, minutes, couponNo, berthCode,
                parkActivity.getParkId(), renew)
                .compose(NetworkTransformers.applySchedulers(true, view))
                .subscribe(new ApiSubscriber<ResBase>(activity, view) {
                    @Override
                    protected void onSuccess(ResBase res) {
                        if (view == null) {
                            return;
                        }
                        // Falls back to a fixed renewal or parking success text when the server
                        // sends no msg.
                        view.showToast(TextUtils.isEmpty(res.msg) ? (renew ? "续费成功" : "停车成功") : res.msg);
                        onParked();
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        if (view != null) {
                            view.showToast(e.getMsg());
                        }
                    }
                });
        requestManager.add(sub);
    }

    /**
     * 停车成功：从停车页来的直接返回，否则打开停车页
     */
    private void onParked() {
        // The parking success event is posted before this page closes.
        AppUtils.postParkSuccessEvent();
        ComponentName caller = activity.getCallingActivity();
        // getCallingActivity is null unless this page was started for a result. ParkingActivity
        // opens only when not renewing and when that caller is not ParkingActivity itself.
        if (!renew && (caller == null || !ParkingActivity.class.getName().equals(caller.getClassName()))) {
            ParkingActivity.start(activity);
        }
        // RESULT_OK is set before finish so a caller waiting for a result receives it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    // endregion
}
