/*
 * Reads a parking order or an arrears bill from the launching Intent, shows its name and amount,
 * and lets the user pay from the account balance or with one of the configured pay ways.
 * initVariables fills the fields and initEvents builds the pay-way list with a first selection.
 * initData then asks the presenter for the balance, and the first showBalance call may change that
 * default once. balanceSelected and the adapter's selected flag exclude each other, and pay()
 * turns whichever is set into a MultiPayInfo for PayPresenter. onPayFinished either closes with
 * RESULT_OK or reloads the balance.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.PayConfigure;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.parking.adapter.PayWayAdapter;
import com.lanlatro.epark.parking.contract.PayContract;
import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.presenter.PayPresenter;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

/**
 * 支付页：停车订单（扫码、代缴、后付费）和欠费补缴。
 * 可用余额支付（由服务端扣款并结清），或按 pay 配置的方式交给微信、支付宝、银行；支付成功后 RESULT_OK 返回。
 * <p>
 * 订单：INTENT_FROM_FLAG、INTENT_ENTITY_FLAG（ResOrderInfo）、INTENT_PAY_NAME_TIPS_FLAG，
 * 可带 INTENT_COUPON_FLAG（优惠券编号）和 INTENT_AMOUNT_FLAG（减去优惠券后的金额）；
 * 欠费：INTENT_FROM_FLAG 为 3，金额与编号在 arrears_* 中。
 */
public class PayActivity extends BasisActivity<PayPresenter> implements PayContract.PayView, View.OnClickListener {

    /**
     * Intent keys for the order route; the arrears route reads its keys from
     * BackPayDetailsActivityNew and shares only the from flag key.
     */
    public static final String EXTRA_FROM_FLAG = "INTENT_FROM_FLAG";
    public static final String EXTRA_ENTITY = "INTENT_ENTITY_FLAG";
    public static final String EXTRA_NAME_TIPS = "INTENT_PAY_NAME_TIPS_FLAG";
    public static final String EXTRA_COUPON_NO = "INTENT_COUPON_FLAG";
    public static final String EXTRA_PAY_AMOUNT = "INTENT_AMOUNT_FLAG";

    /**
     * 来源：欠费补缴
     */
    public static final int FROM_ARREARS = 3;

    @BindView(R.id.tx_pay_name)
    TextView txPayName;
    @BindView(R.id.tx_pay_amount)
    TextView txPayAmount;
    @BindView(R.id.tx_pay_balance)
    TextView txPayBalance;
    @BindView(R.id.iv_pay_balance)
    ImageView ivPayBalance;
    @BindView(R.id.rv_pay_way)
    RecyclerView rvPayWay;
    @BindView(R.id.btn_pay)
    Button btnPay;

    /**
     * Is 0 when the extra is missing, which toPayType maps to "1" and which takes the order route.
     */
    protected int fromFlag;
    protected ResOrderInfo orderInfo;
    /**
     * 应付金额（元）
     */
    protected String amount;
    /**
     * May be null; it is passed on unchanged to whichever presenter call pay() makes.
     */
    protected String couponNo;
    /**
     * The three arrears ids are set only when fromFlag is FROM_ARREARS and stay null on the order
     * route.
     */
    private String arrearsId;
    private String arrearsOrderId;
    private String arrearsBookRecordId;
    private String payName;

    private PayWayAdapter payAdapter;
    /**
     * True when the balance pays; selectBalance and selectPayWay keep it in step with
     * ivPayBalance's selected state.
     */
    private boolean balanceSelected;
    /**
     * 余额第一次取到时，够付就默认选余额
     */
    private boolean balanceShown;

    /**
     * 支付来源对应的订单业务类型：3 欠费补缴为 "2"，5 代人缴费为 "3"，其余（自己的订单、扫码）为 "1"
     */
    public static String toPayType(int fromFlag) {
        switch (fromFlag) {
            case FROM_ARREARS:
                return "2";
            case 5:
                return "3";
            default:
                return "1";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initViews() {
        // Created here because initData calls presenter.loadBalance and needs it; the third
        // constructor argument is null.
        presenter = new PayPresenter(this, this, null);
    }

    @Override
    protected void initVariables() {
        fromFlag = getIntent().getIntExtra(EXTRA_FROM_FLAG, 0);
        if (fromFlag == FROM_ARREARS) {
            // A missing money extra gives 0, which is formatted through MoneyUtils like the order
            // amounts.
            amount = MoneyUtils.formatAmount(getIntent().getDoubleExtra(BackPayDetailsActivityNew.EXTRA_ARREARS_MONEY, 0));
            arrearsId = getIntent().getStringExtra(BackPayDetailsActivityNew.EXTRA_ARREARS_ID);
            arrearsOrderId = getIntent().getStringExtra(BackPayDetailsActivityNew.EXTRA_ARREARS_ORDER_ID);
            arrearsBookRecordId = getIntent().getStringExtra(BackPayDetailsActivityNew.EXTRA_ARREARS_BOOKRECORD_ID);
            couponNo = getIntent().getStringExtra(BackPayDetailsActivityNew.EXTRA_ARREARS_COUPON_NO);
            payName = getIntent().getStringExtra(BackPayDetailsActivityNew.EXTRA_ARREARS_ADDRESS);
        } else {
            orderInfo = (ResOrderInfo) getIntent().getSerializableExtra(EXTRA_ENTITY);
            couponNo = getIntent().getStringExtra(EXTRA_COUPON_NO);
            String payAmount = getIntent().getStringExtra(EXTRA_PAY_AMOUNT);
            // A non-empty coupon-adjusted amount wins over the order's shouldpay; with neither
            // that extra nor an order, formatAmount receives null.
            if (!TextUtils.isEmpty(payAmount)) {
                amount = MoneyUtils.formatAmount(payAmount);
            } else {
                amount = MoneyUtils.formatAmount(orderInfo != null ? orderInfo.shouldpay : null);
            }
            payName = getIntent().getStringExtra(EXTRA_NAME_TIPS);
        }
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.pay_title), this, null);
        // payName is null when the extra is missing, so an empty string is shown instead.
        txPayName.setText(payName != null ? payName : "");
        txPayAmount.setText(getString(R.string.rmb, amount));
        txPayBalance.setText("");

        // Without a pay configuration payAdapter stays null and only the balance row can be
        // chosen; selectBalance, showBalance and pay() all check for this.
        PayConfigure pay = ConfigureLoader.getConfigure().getPay();
        if (pay != null) {
            payAdapter = new PayWayAdapter(this, pay.getList(), false);
            payAdapter.setAmountText(getString(R.string.rmb, amount));
            rvPayWay.setNestedScrollingEnabled(false);
            rvPayWay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvPayWay.setAdapter(payAdapter);
            payAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    selectPayWay(payAdapter.getListItem(position).getFlag());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
        // Starts on the balance unless the adapter reports a selected item. For example, no
        // configuration gives true, and a list that already has a selection gives false.
        selectBalance(payAdapter == null || !payAdapter.hasSelectedItem());
    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadBalance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onHostResume();
    }

    /**
     * Choosing the balance clears the adapter's flag. Unchoosing it calls resetDefaultSelection
     * only if nothing in the list is selected, so the list is never left blank by this call.
     */
    private void selectBalance(boolean selected) {
        balanceSelected = selected;
        ivPayBalance.setSelected(selected);
        if (payAdapter != null) {
            if (selected) {
                payAdapter.setSelectedFlag(null);
            } else if (!payAdapter.hasSelectedItem()) {
                payAdapter.resetDefaultSelection();
            }
            payAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the list's click listener calls this, so payAdapter is non-null here.
     */
    private void selectPayWay(String flag) {
        balanceSelected = false;
        ivPayBalance.setSelected(false);
        payAdapter.setSelectedFlag(flag);
        payAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ll_pay_balance, R.id.btn_pay})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pay_balance:
                selectBalance(true);
                break;
            case R.id.btn_pay:
                pay();
                break;
        }
    }

    private void pay() {
        MultiPayInfo payInfo = null;
        // The balance takes priority and is sent as "TYPE_OWN"; otherwise the adapter's selected
        // flag is used.
        if (balanceSelected) {
            payInfo = new MultiPayInfo("TYPE_OWN");
        } else if (payAdapter != null && payAdapter.hasSelectedItem()) {
            payInfo = new MultiPayInfo(payAdapter.getSelectedFlag());
        }
        // No choice, or a flag that MultiPayInfo reports as not usable, stops here with a toast
        // and no request.
        if (payInfo == null || !payInfo.isUsable()) {
            showToast(getString(R.string.pay_choose_way));
            return;
        }
        if (fromFlag == FROM_ARREARS) {
            presenter.payArrears(arrearsId, arrearsOrderId, arrearsBookRecordId, amount, couponNo, payInfo);
        } else if (orderInfo != null) {
            // The same type string fills two argument positions of payOrder, and the argument
            // order must match that method.
            String type = toPayType(fromFlag);
            presenter.payOrder(orderInfo.orderid, orderInfo.comid, orderInfo.berthcode, type, orderInfo.mebid, "3",
                    type, orderInfo.carplate, orderInfo.applyduration, amount, payInfo, couponNo);
        }
    }

    /**
     * The presenter calls this with the balance string. The label is updated on every call, but
     * the default pay way is picked only on the first call, so a reload after a failed payment
     * keeps the user's choice.
     */
    @Override
    public void showBalance(String balance) {
        txPayBalance.setText(getString(R.string.pay_balance_value, MoneyUtils.formatAmount(balance)));
        if (!balanceShown) {
            balanceShown = true;
            // 余额够付时默认用余额，否则默认第三方支付
            boolean enough = MoneyUtils.toDouble(balance) >= MoneyUtils.toDouble(amount);
            selectBalance(enough || payAdapter == null || payAdapter.getListCount() == 0);
        }
    }

    @Override
    public void onPayFinished(boolean paid, String msg) {
        // An empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
        if (paid) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            // On failure only the balance label is refreshed; balanceShown is already true, so the
            // current selection is not changed.
            presenter.loadBalance();
        }
    }
}
