/*
 * Shows the detail of one parking order and starts its payment. start packs an order id, a title
 * and a numeric flag into the intent, initVariables reads them back, and each onResume hands them
 * to the detail presenter through requestPay. The presenter's answers come back through
 * showDetail, showError and onPayDetail. setContentVisible switches the content area and the empty
 * view as a pair, so each call leaves exactly one of them showing. The flag feeds
 * PayActivity.toPayType and also serves as the request code for the payment screen, which
 * onActivityResult checks.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.configure.utils.Subclass;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.parking.contract.OrderContract;
import com.lanlatro.epark.parking.contract.PayContract;
import com.lanlatro.epark.parking.model.ParkingModel;
import com.lanlatro.epark.parking.model.ScanDetailModel;
import com.lanlatro.epark.parking.presenter.OrderStatePresenter;
import com.lanlatro.epark.parking.presenter.ScanDetailPresenter;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.ScanDetailPointView;

import java.math.BigDecimal;

public class ScanParkDetailActivity extends BasisActivity<ScanDetailPresenter>
        implements View.OnClickListener, OrderContract.View2, PayContract.View2 {

    /**
     * 动态
     */
    @BindView(R.id.tx_scan_detail_money)
    TextView txScanDetailMoney;//动态
    @BindView(R.id.tx_scan_detail_money_tip)
    TextView txScanDetailMoneyTip;
    @BindView(R.id.scan_user_money)
    LinearLayout userMoney;
    /**
     * 动态点 4个，动态
     */
    @BindView(R.id.scan_ponit_one)
    ScanDetailPointView scanPonitOne;//动态
    @BindView(R.id.scan_ponit_two)
    ScanDetailPointView scanPonitTwo;//动态
    @BindView(R.id.scan_ponit_three)
    ScanDetailPointView scanPonitThree;//动态
    @BindView(R.id.scan_ponit_four)
    ScanDetailPointView scanPonitFour;//动态
    @BindView(R.id.tx_plate_num)
    TextView txPlateNum;//动态
    @BindView(R.id.tx_plate_type)
    TextView txPlateType;//动态
    /**
     * Shown only by the flag and isbind check in showDetail; clicking it opens the plate-binding
     * dialog.
     */
    @BindView(R.id.tx_plate_bind_state)
    TextView txPlateBindState;
    @BindView(R.id.tx_park_order_loc)
    TextView txOrderLoc;//动态
    @BindView(R.id.tx_park_order_employee)
    TextView txOrderEmployee;//动态
    /**
     * 空白页面
     */
    @BindView(R.id.scan_detail_no_data)
    ListNoDataView emptyView;
    @BindView(R.id.scan_detail_scroll_view)
    ScrollView scScanDetail;
    /**
     * 如果是代人停车正在停车中--提示
     */
    @BindView(R.id.tx_order_going_tips)
    TextView txOderGoTips;
    /**
     * Hidden and shown together with the scroll content by setContentVisible.
     */
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.btn_scan_detail_submit)
    Button btnScanDetailSubmit;

    /**
     * Key written by start and read by initVariables, so the two must stay in step.
     */
    public static final String EXTRA_TITLE = "INTENT_TITLE";
    private String title3;
    private String orderId;//订单id
    /**
     * Defaults to 4 when the extra is absent; it also becomes the request code in jumpToPay.
     */
    int fromFlag;

    /**
     * The extra keys here must match those read in initVariables. The launched class is whatever
     * Subclass.findSubclass returns for this class.
     */
    public static void start(Context context, String orderId,String title ,int fromFlag){
        Intent intent=new Intent(context,Subclass.findSubclass(ScanParkDetailActivity.class));
        intent.putExtra("orderid",orderId);
        intent.putExtra(EXTRA_TITLE,title);
        intent.putExtra("INTENT_FROM_FLAG",fromFlag);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_park_detail;
    }

    @Override
    public void initViews() {
        // The order-state presenter is both registered with the base activity through addPresenter
        // and handed to the detail presenter, which then owns it.
        presenter = new ScanDetailPresenter(hostActivity,this,new ScanDetailModel());
        OrderStatePresenter orderPresenter = new OrderStatePresenter(hostActivity,this,new ParkingModel());
        addPresenter(orderPresenter);
        presenter.attachOrderPresenter(orderPresenter);
    }

    @Override
    protected void initVariables() {
        title3 = hostActivity.getIntent().getStringExtra(EXTRA_TITLE);
        orderId = hostActivity.getIntent().getStringExtra("orderid");
        // A missing flag falls back to 4, the value that showDetail requires before it shows the
        // bind label.
        fromFlag = hostActivity.getIntent().getIntExtra("INTENT_FROM_FLAG",4);
    }

    @Override
    public void initEvents() {
        // Falls back to a fixed title when no title extra was given.
        TitleBarHelper.initTitleBar(TextUtils.isEmpty(title3)?"订单详情":title3, hostActivity,this);
        // Hiding content makes the empty view visible, so the next line hides it again, leaving a
        // blank screen until the presenter answers.
        setContentVisible(false);
        emptyView.setVisibility(View.GONE);
        EventTracker.onEvent(hostActivity,"onbehalf_detail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first display and each return from another screen,
        // with an empty wxState; the submit button sends "1" instead.
        requestPay(orderId,"",fromFlag);
    }

    /**
     * 显示内容
     */
    @Override
    public void showDetail(ScanDetailEntity detailEntity) {
        // The location line is the section name directly followed by the berth code, with no
        // separator.
        txScanDetailMoney.setText(MoneyUtils.formatAmount(detailEntity.orderInfo.shouldpay));
        txOrderLoc.setText(detailEntity.orderInfo.secname +detailEntity.orderInfo.berthcode);
        txOrderEmployee.setText(detailEntity.orderInfo.username);
        txPlateNum.setText(detailEntity.orderInfo.carplate);
        String carTypeName = detailEntity.orderInfo.getCarTypeName();
        if (carTypeName == null || carTypeName.isEmpty()) {
            txPlateType.setVisibility(View.GONE);
        } else {
            txPlateType.setText(carTypeName);
            txPlateType.setVisibility(View.VISIBLE);
        }
        // The label appears only when the flag is 4 and isbind is 2; any other combination hides
        // it, so a later refresh can hide it again.
        if (4 == fromFlag && 2 == detailEntity.orderInfo.isbind) {
            txPlateBindState.setVisibility(View.VISIBLE);
        }else {
            txPlateBindState.setVisibility(View.GONE);
        }
        scanPonitOne.setContent("车辆驶入");
        scanPonitOne.setTxTimeOne(DateDeserializer.formatTime(detailEntity.orderInfo.intime));
        scanPonitTwo.setContent("订单提交");
        scanPonitTwo.setTxTimeOne(DateDeserializer.formatTime(detailEntity.orderInfo.applytime));
        // A billstate of 1 shows elapsed time on the third point and hides the fourth. A billstate
        // of 3 shows the leave time and a waiting-for-payment fourth point. Any other value leaves
        // the third and fourth points and the tips as earlier calls or the layout left them.
        if (1 == detailEntity.orderInfo.billstate) {
            scanPonitThree.setContent("正在停车");
            SpannableString timeStr =  buildPaySpan("已停", detailEntity.orderInfo.duration);
            scanPonitThree.setTxTimeOne(timeStr);
            scanPonitThree.setBottomVerLine(true);
            scanPonitFour.setVisibility(View.GONE);
            txOderGoTips.setVisibility(View.VISIBLE);
        } else if (3 == detailEntity.orderInfo.billstate) {
            // INVISIBLE keeps the tip's space in the layout; nothing in this class makes it
            // visible again.
            txScanDetailMoneyTip.setVisibility(View.INVISIBLE);
            scanPonitThree.setContent("车辆离开");
            scanPonitThree.setPointState(true);
            String outTime = DateDeserializer.formatTime(detailEntity.orderInfo.outtime);
            SpannableString bsString = buildPaySpan("共停", detailEntity.orderInfo.duration);
            scanPonitThree.setTimes(outTime, bsString);
            scanPonitFour.setVisibility(View.VISIBLE);
            scanPonitFour.setContent("等待支付停车订单");
            scanPonitFour.setTxTimeOne("");
            scanPonitFour.setBottomVerLine(true);
            txOderGoTips.setVisibility(View.GONE);
        }
        // Content is revealed only after every field above is filled.
        setContentVisible(true);
    }

    @Override
    public void showError(ScanDetailEntity detailEntity, boolean isNetErr) {
        // The button's listener is this activity, so its click arrives in onClick.
        emptyView.setButton(getString(R.string.warm_prompt_i_know),this);
        setContentVisible(false);
        // With no entity, the message depends only on whether the failure was a network error.
        // Otherwise an order in billstate 2 gets a different image, and the text comes from the
        // entity's msg.
        if (detailEntity == null) {
            emptyView.setImg(R.drawable.scan_pay_status_ic_pay_failure);
            if (isNetErr) {
                emptyView.setContent("网络不给力");
            } else {
                emptyView.setContent("服务器返回数据异常");
            }
        } else {
            if (null != detailEntity.orderInfo && 2 == detailEntity.orderInfo.billstate) {
                emptyView.setImg(R.drawable.scan_pay_ic_right_see);
            } else {
                emptyView.setImg(R.drawable.scan_pay_status_ic_pay_failure);
            }
            emptyView.setContent(detailEntity.msg);
        }
    }

    @Override
    public void hideBindState() {
        txPlateBindState.setVisibility(View.GONE);
    }

    /**
     * Used both to hide content while loading or on error and to reveal it in showDetail.
     */
    public void setContentVisible(boolean isContentVisible) {
        scScanDetail.setVisibility(isContentVisible ? View.VISIBLE : View.GONE);
        llSubmit.setVisibility(isContentVisible ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(isContentVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    @OnClick({R.id.back_btn, R.id.btn_scan_detail_submit,R.id.tx_plate_bind_state})
    public void onClick(View v) {
        // The back button and the empty-view button both route to presenter.goBack. The submit
        // button re-requests payment with wxState "1".
        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.btn_empty_submit:
                initHelper();
                break;
            case R.id.btn_scan_detail_submit:
            EventTracker.onEvent(hostActivity,"onbehalf_paynow");
                requestPay(orderId,"1",fromFlag);
                break;
            case R.id.tx_plate_bind_state:
                // The dialog text uses the plate from the presenter's current detail, and
                // confirming calls bindPlate. A later RESULT_OK under request code 6 hides the
                // label.
                showDialogWithTwoCallbacks(buildBindSpan("绑定车牌号 ", presenter.getDetail().orderInfo.carplate + "\nAPP上可随时查看计时计费信息")
                        , "绑定车牌", new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        presenter.bindPlate();
                    }
                }, null, true, "立即绑定", "取消");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is delegated to the presenter instead of calling super, so the activity is not
        // finished here.
        initHelper();
    }

    private void initHelper() {
        presenter.goBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is the fromFlag that jumpToPay passed. RESULT_OK under 4 or 5 closes
        // this screen, and under 6 it hides the bind label. Other codes or results are ignored.
        if (Activity.RESULT_OK == resultCode && (4 == requestCode || 5 == requestCode)) {
            finish();
        } else if (Activity.RESULT_OK == resultCode && 6 == requestCode) {
            hideBindState();
        }
    }

    /**
     * For plate A12345 the text is "绑定车牌号  A12345\nAPP…". The last space sits at index 6 and "APP"
     * at 14, so the colour covers indices 7 to 13, the plate and its newline.
     */
    private SpannableString buildBindSpan(String content1, String content2) {
        String text = content1 + " " + content2;
        SpannableString spBuilder = new SpannableString(text);
        spBuilder.setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.text_theme_02)),
                text.lastIndexOf(" ") + 1, text.indexOf("APP"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spBuilder;
    }

    /**
     * With type 已停 and time 01:30 the text is "已停：01:30". The full-width colon sits at index 2, so
     * the colour spans indices 3 to 7, the time alone.
     */
    public SpannableString buildPaySpan(String type ,String timeStr) {
        String text = type + "：" + timeStr;
        SpannableString spBuilder = new SpannableString(text);
        spBuilder.setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.text_theme_02)),
                text.lastIndexOf("：") + 1, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spBuilder;
    }

    private void requestPay(String orderId,String wxState,int fromFlag) {
        // The pay type string is derived from the flag, so the same flag decides both the request
        // and the later request code.
        String pay = PayActivity.toPayType(fromFlag);
        presenter.pay(orderId,wxState,pay);
    }

    @Override
    public void onAmountChanged(Double amount) {

    }

    @Override
    public void onPayDetail(ScanDetailEntity content) {
        // Forwards the entity with the title and flag this screen was started with.
        jumpToPay(content,title3,fromFlag);
    }

    /**
     * For billstate 1 it either pays a zero amount directly or opens the payment screen, while
     * billstate 3 always opens it. Any other state still opens it without the back-state extra.
     */
    public void jumpToPay(ScanDetailEntity bean,String title, int fromFlag) {
        Intent intent = new Intent(hostActivity, PaySubActivity.class);
        intent.putExtra("INTENT_FROM_FLAG",fromFlag);
        intent.putExtra("INTENT_ENTITY_FLAG",bean.orderInfo);
        // With no title and section name "A区", the tip becomes "缴费-A区".
        intent.putExtra("INTENT_PAY_NAME_TIPS_FLAG"
                ,(TextUtils.isEmpty(title) ? "缴费" : title).concat("-").concat(bean.orderInfo.secname));
        if (bean.orderInfo != null && 1 == bean.orderInfo.billstate) {
            intent.putExtra("INTENT_BACK_STATE_FLAG",true);
            // compareTo ignores scale, so an amount such as 0.00 also counts as zero and takes the
            // direct path. That path pays through the pay presenter with "3" and own-pay info,
            // then returns without opening the screen.
            BigDecimal temp = new BigDecimal(bean.orderInfo.shouldpay);
            if (temp.compareTo(new BigDecimal("0")) == 0) {
                String pay = PayActivity.toPayType(fromFlag);
                presenter.getPayPresenter().payOrder(bean.orderInfo.orderid,bean.orderInfo.comid, bean.orderInfo.berthcode, pay,
                        bean.orderInfo.mebid, "3",PayActivity.toPayType(fromFlag), bean.orderInfo.carplate, bean.orderInfo.applyduration,
                        bean.orderInfo.shouldpay,new MultiPayInfo("TYPE_OWN"));
                return;
            }
        } else if (bean.orderInfo != null && 3 == bean.orderInfo.billstate) {
            intent.putExtra("INTENT_BACK_STATE_FLAG",false);
        }
        // The request code is fromFlag, which onActivityResult later matches against 4, 5 and 6.
        hostActivity.startActivityForResult(intent,fromFlag);
    }
}
