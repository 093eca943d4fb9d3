/*
 * Top-up screen: the user either taps a preset amount or types one into the amount field, picks a
 * payment method from the configured list, and presses the recharge button. The button handler
 * checks login, a selected pay method and a usable MultiPayInfo, then hands the raw amount text to
 * the presenter's submitPay. The presenter answers through showTips, showPromotionDialog,
 * setParameters and resetSubmitState. The button's state is driven by the amount field's
 * ClearListener and by the timed reset in resetSubmitState, both through the inverted
 * setSubmitEnabled.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.configure.model.PayConfigure;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.parking.adapter.PayWayAdapter;
import com.lanlatro.epark.parking.adapter.RechargeAmountAdapter;
import com.lanlatro.epark.parking.contract.RechargeContract;
import com.lanlatro.epark.parking.presenter.RechargePresenter;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.ResParameterInfo;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.trinity.ui.ItemSpacingDecoration;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtils;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.view.ClearEditTextForWallet;
import com.lanlatro.epark.view.dialog.PromoShareDialog;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class RechargeFragment<T extends RechargePresenter> extends BasisFragment<T>
        implements View.OnClickListener, RechargeContract.RechargeView {

    @BindView(R.id.recharge_tips_layout)
    View mTipsLayout;
    @BindView(R.id.recharge_tips)
    TextView mTipsTv;
    @BindView(R.id.recharge_tips_close)
    View mTipsClose;
    @BindView(R.id.recharge_amount_input)
    ClearEditTextForWallet mAmountEdit;
    @BindView(R.id.recharge_amount_close)
    View mAmountClose;
    @BindView(R.id.amount_recycler_view)
    RecyclerView mAmountRecyclerView;
    @BindView(R.id.recharge_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.recharge_btn)
    public Button mRechargeBtn;

    /**
     * Grid of preset amounts; its selection is cleared whenever the field is emptied or edited by
     * hand.
     */
    private RechargeAmountAdapter amountAdapter;
    /**
     * Stays null when no pay configuration exists, so every later use outside its own click
     * listener checks for null first.
     */
    private PayWayAdapter payAdapter;
    /**
     * Incremented on each recharge press that gets past the login check and shown in a toast.
     */
    int clickCount;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_recharge_new;
    }

    @Override
    public void initVariables() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void initHelper() {

    }

    @Override
    public void initViews(View view) {
        TitleBarHelper.initTitleBar("快速充值", getActivity(), null);
        EventTracker.onEvent(hostActivity, "Topup_click");
        // The tips banner stays hidden until showTips is called, and the clear icon until the
        // amount is first edited.
        mTipsLayout.setVisibility(View.GONE);
        mAmountClose.setVisibility(View.INVISIBLE);

        mAmountRecyclerView.setNestedScrollingEnabled(false);
        // Two columns, so the four presets below fill two rows: 500 and 200, then 100 and 50.
        mAmountRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        amountAdapter = new RechargeAmountAdapter(getContext());
        mAmountRecyclerView.addItemDecoration(new ItemSpacingDecoration((int) getResources().getDimension(R.dimen.layout_16)));
        mAmountRecyclerView.setAdapter(amountAdapter);
        amountAdapter.setItems(500, 200, 100, 50);
        amountAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // suppressInput is raised only while onClearSelection clears the grid, so a click
                // arriving then is ignored.
                if (mAmountEdit.suppressInput) return;
                Integer item = (Integer) amountAdapter.getListItem(position);
                // The field is filled only while it accepts decimal numbers; for example, tapping
                // position 1 writes "200.00", moves the caret to index 6 and highlights that cell.
                if (mAmountEdit.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
                    mAmountEdit.setText(String.valueOf(item).concat(".00"));
                    mAmountEdit.setSelection(mAmountEdit.length());
                    amountAdapter.setSelectedIndex(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Without a pay configuration the payment list is never built, and the recharge button
        // later returns before submitting.
        PayConfigure pay = ConfigureLoader.getConfigure().getPay();
        if (pay != null) {
            List<ItemConfigure> list = pay.getList();
            payAdapter = new PayWayAdapter(getContext(), list, true);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(payAdapter);
            payAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The flag of the tapped row becomes the selected pay method, which the
                    // recharge button later reads back with getSelectedFlag.
                    onPayItemSelected(payAdapter.getListItem(position).getFlag());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
        mRechargeBtn.setOnClickListener(this);
        mTipsClose.setOnClickListener(this);
        mAmountClose.setOnClickListener(this);
        mAmountEdit.setClearListener(new ClearEditTextForWallet.ClearListener() {
            @Override
            public void onClearAmount(int editMax) {
                // Emptying the field drops the preset highlight and disables the button, because
                // true means disabled in setSubmitEnabled.
                amountAdapter.clearSelection();//清空选择
                setSubmitEnabled(true);
            }

            @Override
            public void onAmountChanged() {
                // Any edit enables the button and shows the clear icon; text that fails
                // isValidAmount only gets its caret moved to the end and is not rejected.
                setSubmitEnabled(false);
                mAmountClose.setVisibility(View.VISIBLE);
                final String amount = mAmountEdit.getText().toString();
                if (!isValidAmount(amount)) {
                    mAmountEdit.setSelection(mAmountEdit.length());
                }
            }

            @Override
            public void onClearSelection() {
                // The flag is raised around clearSelection so the amount grid's click listener
                // ignores any click raised while the selection is cleared.
                mAmountEdit.suppressInput = true;//取消监听
                amountAdapter.clearSelection();
                mAmountEdit.suppressInput = false;//恢复监听
            }
        });
        // Starts with the button disabled until the user enters an amount.
        setSubmitEnabled(true);
        loadPayConfig();
        if ("taizhou".equals("huangdao")) {
            loadPayInfo();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Each visible period is timed with markStart and ended with endTiming when the fragment
        // is hidden.
        if (visible) {
            markStart();
        } else {
            endTiming();
        }
    }

    @Override
    protected void onStayDuration(int duration) {
        super.onStayDuration(duration);
        // Only positive durations are reported, so a zero-length stay sends no Topup_lasting
        // event.
        if (duration > 0) EventTracker.onEventValue(hostActivity, "Topup_lasting", duration);
    }

    // true disables the recharge button, false enables it
    protected void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            mRechargeBtn.setEnabled(false);
            mRechargeBtn.setClickable(false);
        } else {
            mRechargeBtn.setEnabled(true);
            mRechargeBtn.setClickable(true);
        }
    }

    /**
     * A null alias or a missing payment list is ignored; otherwise the alias is marked selected
     * and the whole list is redrawn.
     */
    public void onPayItemSelected(String alias) {
        if (alias == null) return;
        if (payAdapter == null) return;
        payAdapter.setSelectedFlag(alias);
        payAdapter.notifyDataSetChanged();
        // Only the Alipay and WeChat aliases are logged; any other configured method is selected
        // without an analytics event.
        if ("ITEM_PAY_ALIPAY".equals(alias)) {
            EventTracker.onEvent(hostActivity, "Topup_alipay");
        } else if ("ITEM_PAY_WECHAT".equals(alias)) {
            EventTracker.onEvent(hostActivity, "Topup_wechat");
        }
    }

    /**
     * String.matches must match the whole input, so "12.50", "0.5" and "5." pass while "012",
     * "1.234" and "" fail.
     */
    public boolean isValidAmount(String amount) {
        // positive amount with at most two decimal places
        return amount.matches("^([1-9]\\d*\\.?\\d{0,2})|(0\\.\\d{0,2})|([1-9]\\d*)|0$");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_tips_close:
                mTipsLayout.setVisibility(View.GONE);
                break;

            case R.id.recharge_amount_close:
                mAmountEdit.setText("");
                mAmountClose.setVisibility(View.INVISIBLE);
                break;

            case R.id.recharge_btn:
                // Logged before the login check, so every press is counted even when it only leads
                // to a login redirect.
                EventTracker.onEvent(hostActivity, "Topup_confirm");

                // A true result ends the press here, before the counter, the toast or any payment
                // step.
                if (AppUtils.checkLoginOrRedirect(hostActivity, 10)) {
                    return;
                }
                ToastUtils.show("点击了"+(++clickCount)+"次");
                // Each guard below returns silently: no pay list or selection, a null flag, or a
                // MultiPayInfo that is not usable.
                if (payAdapter == null || !payAdapter.hasSelectedItem()) {
                   return;
                }
                String alias = payAdapter.getSelectedFlag();
                if (alias == null) return;
                MultiPayInfo info = new MultiPayInfo(alias);
                if (!info.isUsable()) return;
                // The amount is sent as the raw field text, without calling isValidAmount here.
                submitPay(info, mAmountEdit.getText().toString());
            break;
        }
    }

    @Override
    public void resetSubmitState() {
        // Disables the button at once and enables it again after resetDelayMillis (3000 ms),
        // unless the host activity is gone or finishing by then.
        setSubmitEnabled(true);
        mRechargeBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != hostActivity && !hostActivity.isFinishing()) {
                    setSubmitEnabled(false);
                }
            }
        }, resetDelayMillis);
    }

    /**
     * The presenter field is cast to RechargePresenter for each request, so the fragment must be
     * created with that presenter type.
     */
    private void loadPayConfig() {
        ((RechargePresenter) presenter).fetchPayConfig();
    }

    private void loadPayInfo() {
        ((RechargePresenter) presenter).fetchPayInfo();
    }

    /**
     * Protected so that a subclass can change how the payment request is sent.
     */
    protected void submitPay(MultiPayInfo info, String amount) {
        ((RechargePresenter) presenter).submitPay(info, amount);
    }

    @Override
    public void showTips(String tips) {
        // Fills and reveals the banner that initViews hid; only the close button in onClick hides
        // it again.
        mTipsTv.setText(tips);
        mTipsLayout.setVisibility(View.VISIBLE);
    }

    public final long resetDelayMillis = 3000L;//重置支付状态的间隔时间


    /**
     * 分享
     * @param entity 实体类
     * @param refid 保存的参数
     */
    @Override
    public void showPromotionDialog(ResPromotionEntity entity, String refid) {
        // The first call builds the dialog from this entity and refid and caches it in
        // requestHelper; later calls just show the cached dialog again, ignoring the new
        // arguments.
        if (requestHelper.getShareDialog() == null) {
            entity.localPromoresult = "充值成功";
            entity.localPromoShareTitle = "分享给好友";
            entity.refid = refid;
            PromoShareDialog dialog = PromoShareDialog.showShareDialog(hostActivity, entity, "1");
            requestHelper.setShareDialog(dialog);
        } else {
            requestHelper.getShareDialog().show();
        }
    }

    @Override
    public void setParameters(List<ResParameterInfo> list) {
        // Parameters are dropped when no payment list was built.
        if (payAdapter!=null){
            payAdapter.setParameters(list);
        }
    }
}
