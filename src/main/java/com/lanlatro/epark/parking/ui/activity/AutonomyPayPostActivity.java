/*
 * Shows one parking order's payment details and lets the user pay it, optionally with a coupon.
 * The order id, an optional message and any preselected coupon come from the launching intent.
 * initViews builds AutonomyPayPresenter and hands it the order-state, coupon-list and account-info
 * presenters it coordinates. Orders load on resume, on pull-to-refresh and from the pay button,
 * and the presenter answers through showOrderDetail or showOrderFailed. A picked coupon comes back
 * through onActivityResult, is stored in the presenter, and the coupon and amount views are
 * redrawn from presenter state.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.mine.contract.CouponContract;
import com.lanlatro.epark.mine.presenter.CouponListPresenter;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.mine.ui.activity.CouponSubActivity;
import com.lanlatro.epark.parking.contract.OrderContract;
import com.lanlatro.epark.parking.contract.ParkingContract;
import com.lanlatro.epark.parking.model.ParkingModel;
import com.lanlatro.epark.parking.presenter.AutonomyPayPresenter;
import com.lanlatro.epark.parking.presenter.OrderStatePresenter;
import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.repository.AccountRepository;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.presenter.AccountInfoPresenter;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshScrollView;

import java.math.BigDecimal;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

public class AutonomyPayPostActivity extends BasisActivity<AutonomyPayPresenter>
        implements View.OnClickListener, CouponContract.CouponView, ParkingContract.PayView, OrderContract.OrderView {

    @BindView(R.id.item_coupon_operate_layout)
    View llCouponRoot;
    @BindView(R.id.tx_pay_tip)
    TextView txPayTip;
    @BindView(R.id.tx_coupon_money)
    TextView txCouponMoney;
    @BindView(R.id.tx_coupon_count)
    TextView txCouponCount;
    @BindView(R.id.tx_has_pay_tip)
    TextView txHasPayTip;
    @BindView(R.id.tx_has_pay_tip_title)
    TextView tx_has_pay_tip_title;
    @BindView(R.id.tx_auto_discount_rate)
    TextView txDiscountRate;

    @BindView(R.id.ll_pay_tip_icon)
    View ll_pay_tip_icon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_autonomy_pay_post;
    }

    private CouponListPresenter couponPresenter;
    private AccountInfoPresenter promotionPresenter;

    @BindView(R.id.rl_auto_post_btn)
    View rlAutoResult;
    @BindView(R.id.list_no_data_auto_post)
    ListNoDataView emptyView;
    @BindView(R.id.cardview_auto_detail)
    View cardView;

    @Override
    public void initViews() {
        // Assigns the base-class presenter field with a null model; every later presenter call in
        // this class depends on it being set here.
        presenter = new AutonomyPayPresenter(hostActivity, this, null);
        OrderStatePresenter orderStatePresenter = new OrderStatePresenter(hostActivity, this, new ParkingModel());
        addPresenter(orderStatePresenter);
        // Each helper presenter is both registered with addPresenter and given to the pay
        // presenter, so the pay presenter can answer coupon and amount queries from their state.
        presenter.setOrderStatePresenter(orderStatePresenter);

        couponPresenter = new CouponListPresenter(hostActivity, this, null);
        addPresenter(couponPresenter);
        presenter.setCouponPresenter(couponPresenter);

        promotionPresenter = new AccountInfoPresenter(hostActivity, this, new AccountRepository());
        addPresenter(promotionPresenter);
        presenter.setPromotionPresenter(promotionPresenter);
        promotionPresenter.getPromotion();

    }

    @BindView(R.id.tx_auto_plate_num)
    TextView txAutoPlateNum;
    @BindView(R.id.tx_auto_money)
    TextView txAutoMoney;
    @BindView(R.id.tx_auto_location)
    TextView txAutoLocation;
    @BindView(R.id.tx_auto_berth)
    TextView txAutoBerth;
    @BindView(R.id.tx_auto_time_in)
    TextView txAutoTimeIn;
    @BindView(R.id.tx_auto_should_pay)
    TextView txAutoShouldPay;
    @BindView(R.id.tx_auto_has_pay)
    TextView txAutoHasPay;
    @BindView(R.id.tx_auto_time_length)
    TextView tx_auto_time_length;
    @BindView(R.id.btn_atuo_pay)
    Button btnAtuoPay;
    @BindView(R.id.ptr_auto_scroll)
    PullToRefreshScrollView ptrAuto;

    private String orderId;
    private String msgTips;
    ScanDetailEntity detailEntity;

    @Override
    protected void initVariables() {
        // An empty or missing order id makes every later load stop in checkOrderId and show the
        // empty view with msgTips.
        orderId = getIntent().getStringExtra("orderid");
        msgTips = getIntent().getStringExtra("msgtips");
        // applyCouponResult dereferences presenter, so it relies on initViews having already run.
        // With no "result_coupon" extra, null is handed to the presenter.
        applyCouponResult(getIntent());
        registerRxBus();
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("停车缴费", this, null);
        ptrAuto.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-to-refresh reloads with an empty type and without the loading indicator.
                loadOrder(orderId, "", false);
            }
        });
        initHelper();
    }

    /**
     * Only the first onResume passes true for showLoading; later resumes reload silently.
     */
    private boolean firstLoad = true;
    /**
     * True means the next onResume reloads the order. Tapping the coupon amount sets it false, so
     * the return from the coupon picker skips one reload and then resets it to true.
     */
    private boolean skipResumeLoad = true;

    @Override
    protected void onResume() {
        super.onResume();
        // cleared while the coupon picker is open, so returning from it does not reload the order
        if (skipResumeLoad) {
            loadOrder(orderId, "", firstLoad);
        }
        skipResumeLoad = true;
        if (firstLoad) {
            firstLoad = false;
        }
    }

    /**
     * type is passed through unchanged: "" from resume and refresh, "1" from the pay button.
     */
    private void loadOrder(String orderId, String type, boolean showLoading) {
        if (checkOrderId()) {
            return;
        }
        presenter.requestOrderDetail(orderId, type, "", showLoading);
    }

    /**
     * Returns true, meaning the caller must stop, when there is no order id. Before returning it
     * shows the empty view with msgTips, defaulting msgTips when blank, and ends any
     * pull-to-refresh as failed.
     */
    private boolean checkOrderId() {
        if (TextUtils.isEmpty(orderId)) {
            showResultState(false);
            if (TextUtils.isEmpty(msgTips)) {
                msgTips = "暂无停车数据";
            }
            emptyView.setContent(msgTips);
            ptrAuto.onRefreshComplete(false);
            return true;
        }

        return false;
    }

    @OnClick({R.id.btn_atuo_pay})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_atuo_pay:
                loadOrder(orderId, "1", true);
                break;
        }
    }

    @Override
    public void showOrderDetail(ScanDetailEntity entity) {
        showResultState(true);
        // The entity is kept so the coupon picker can later be launched with its order id and
        // section id.
        detailEntity = entity;
        txAutoPlateNum.setText(entity.orderInfo.carplate);
        txAutoMoney.setText(MoneyUtils.formatAmount(entity.orderInfo.shouldpay).concat("元"));
        txAutoLocation.setText(entity.orderInfo.secname);
        txAutoBerth.setText(entity.orderInfo.berthcode);
        txAutoTimeIn.setText(DateDeserializer.formatDateTime(entity.orderInfo.intime));
        txAutoHasPay.setText(MoneyUtils.formatAmount(entity.orderInfo.actualpay).concat("元"));
        // The payable amount is drawn from presenter state rather than the entity, so it reflects
        // any selected coupon.
        updateAmountText();
        tx_auto_time_length.setText(entity.orderInfo.duration);
        updatePayButtons(entity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_coupon_money:
                if (presenter == null || couponPresenter == null) {
                    return;
                }
                skipResumeLoad = false;
                // detailEntity is dereferenced here, so this path relies on showOrderDetail having
                // run at least once.
                CouponSubActivity.launch(hostActivity, presenter.getSelectedCoupon(), couponPresenter.getCoupons(), detailEntity.orderInfo.orderid, detailEntity.orderInfo.sectionid);
                break;
        }
    }

    /**
     * Payability comes from isOrderCanContribute. For a payable order, freepaymessage goes in the
     * pay-tip icon row and the has-paid tip is hidden. For a non-payable order it goes in the
     * has-paid area instead, and the pay button and icon row are hidden.
     */
    public void updatePayButtons(ScanDetailEntity entity) {
        boolean canPay = entity.orderInfo.isOrderCanContribute();
        if(canPay){
            btnAtuoPay.setVisibility(View.VISIBLE);
            if("xuzhou".equals("huangdao")){
                btnAtuoPay.setEnabled(true);
                if(presenter.isPayDisabled()){
                    btnAtuoPay.setEnabled(false);
                }
            }
        }else{
            btnAtuoPay.setVisibility(View.GONE);
        }
        if (canPay) {
            txHasPayTip.setVisibility(View.GONE);
            tx_has_pay_tip_title.setVisibility(View.GONE);
            // With an empty freepaymessage the icon row keeps whatever visibility it already had.
            if(!TextUtils.isEmpty(entity.orderInfo.freepaymessage)){
                ll_pay_tip_icon.setVisibility(View.VISIBLE);
                txPayTip.setText(entity.orderInfo.freepaymessage);

            }
        } else {
            btnAtuoPay.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(entity.orderInfo.freepaymessage)){
                tx_has_pay_tip_title.setVisibility(View.VISIBLE);
                txHasPayTip.setVisibility(View.VISIBLE);
                txHasPayTip.setText(entity.orderInfo.freepaymessage);
            } else {
                txHasPayTip.setVisibility(View.GONE);
            }
            ll_pay_tip_icon.setVisibility(View.GONE);
        }
    }

    private String sumPaidAmount(ScanDetailEntity entity) {
        String paidAmount =
                TextUtils.isEmpty(entity.orderInfo.actualpay) || TextUtils.isEmpty(entity.orderInfo.shouldpay) ? "" :
                        new BigDecimal(entity.orderInfo.actualpay).add(new BigDecimal(entity.orderInfo.shouldpay)).toString();
        return paidAmount;
    }

    @Override
    public void showOrderFailed(ScanDetailEntity scanDetailEntity, boolean isRequestError) {
        showResultState(false);
        if (scanDetailEntity == null) {
            if (isRequestError) {
                emptyView.setContent("网络不给力");
            } else {
                emptyView.setContent("服务器返回数据异常");
            }
        } else {
            if (scanDetailEntity.orderInfo != null) {
                if (2 == scanDetailEntity.orderInfo.billstate) {
                }
            }

            if (TextUtils.isEmpty(scanDetailEntity.msg)) {
                scanDetailEntity.msg = "暂无停车数据";
            }
            emptyView.setContent(scanDetailEntity.msg);
        }

    }

    /**
     * Switches between the order card with the pay area and the empty view, and ends
     * pull-to-refresh with the matching success flag.
     */
    private void showResultState(boolean showState) {
        if (showState) {
            ptrAuto.onRefreshComplete(true);
            cardView.setVisibility(View.VISIBLE);
            rlAutoResult.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            ptrAuto.onRefreshComplete(false);
            cardView.setVisibility(View.GONE);
            rlAutoResult.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            ll_pay_tip_icon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOrderStateChanged() {
    }

    @Override
    public void showFreeAmount(Double free) {
        //空实现
    }

    @BindView(R.id.auto_rl_money)
    RelativeLayout autoRlMoney;

    /**
     * Logged-out users never see the coupon row.
     */
    public void initHelper() {
        if (!UserSession.getInstance().isLogin()||"xian".equals("huangdao")) {
            setCouponVisible(false);
        }
    }

    @BindView(R.id.line_auto_time_in)
    View lineAutoTimeIn;


    @Override
    public void onOrderInfoLoaded(ParkingOrderInfoModel data, ResCouponEntity coupon) {
        //空实现
    }

    @Override
    public void onCouponListLoaded(boolean success, ResCouponList data) {
        if (!UserSession.getInstance().isLogin() || "xian".equals("huangdao")) {
            setCouponVisible(false);
        } else {
            // usablecount is formatted with %s, so any value type prints.
            txCouponCount.setText(String.format("%s张可用", data.usablecount));
            txCouponCount.setVisibility(View.VISIBLE);
            refreshCouponUi();
        }
    }

    private void setCouponVisible(boolean visible) {
        llCouponRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * updateCouponAction runs last so that, when selection is not allowed, it blanks the text
     * updateCouponText just wrote.
     */
    private void refreshCouponUi() {
        updateCouponText();
        updateAmountText();
        updateCouponAction();
    }

    /**
     * When the presenter forbids selection, the amount view loses its click handler and the count
     * is hidden. Otherwise taps reach onClick, which opens the coupon picker.
     */
    private void updateCouponAction() {
        boolean canSel = presenter.canSelectCoupon();
        if (!canSel) {
            txCouponMoney.setText("");
            txCouponMoney.setOnClickListener(null);
            txCouponCount.setVisibility(View.GONE);
        } else {
            txCouponMoney.setOnClickListener(this);
        }
    }

    /**
     * Three states, checked in order: no usable coupon, usable but none chosen (empty coupon
     * text), and a chosen coupon. Only the chosen state marks the view selected.
     */
    private void updateCouponText() {
        String couponText = presenter.getCouponText();
        boolean canSel = presenter.hasUsableCoupon();
        if (!canSel) {
            txCouponMoney.setText("无可用");
            txCouponMoney.setSelected(false);
        } else if (TextUtils.isEmpty(couponText)) {
            txCouponMoney.setText("未使用");
            txCouponMoney.setSelected(false);
        } else {
            txCouponMoney.setText(couponText);
            txCouponMoney.setSelected(true);
        }
    }

    private void updateAmountText() {
        // The formatted presenter amount is inserted into the rmb_zh string resource.
        String amount = MoneyUtils.formatAmount(presenter.getPayAmount());
        String amountText = getString(R.string.rmb_zh, amount);
        txAutoShouldPay.setText(amountText);

        ScanDetailEntity order = presenter.getScanDetail();
        if ("xian".equals("huangdao") && order != null && order.orderInfo != null && order.orderInfo.isDiscount()) {
            ResOrderInfo info = order.orderInfo;
            txDiscountRate.setText(getString(R.string.discount_rare, MoneyUtils.formatRate(info.discountrate)));
            txDiscountRate.setVisibility(View.VISIBLE);
            String shouldpayText = amountText + "(" + getString(R.string.rmb_zh, MoneyUtils.formatAmount(info.shouldpay)) + ")";
            SpannableString s = new SpannableString(shouldpayText);
            int from = shouldpayText.indexOf("(");
            int to = shouldpayText.indexOf(")");
            s.setSpan(new StrikethroughSpan(), from + 1, to, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            txAutoShouldPay.setText(s);
        } else {
            txDiscountRate.setVisibility(View.GONE);
        }
    }

    /**
     * Receives ResPromotionEntity objects posted on the RxBus with this tag; the subscription is
     * made by registerRxBus in initVariables.
     */
    @RxBusReact(clazz = ResPromotionEntity.class, tag = "RX_FLAG_AUTO_PAY")
    public void onPromotionReceived(ResPromotionEntity promotion) {
        if (promotionPresenter != null) {
            promotionPresenter.handlePromotion(hostActivity, promotion);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with request code 7 changes the coupon; a cancelled picker leaves
        // the current selection.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            applyCouponResult(data);
            refreshCouponUi();
        }
    }

    private void applyCouponResult(Intent data) {
        ResCouponEntity couponResult = (ResCouponEntity) data.getSerializableExtra("result_coupon");
        presenter.setSelectedCoupon(couponResult);
    }
}
