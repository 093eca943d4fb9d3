/*
 * Renders one real coupon row and wires its use button to the adapter's callback. bindCoupon fills
 * the texts, then picks one of three visual states from couponstatus and usable: enabled, overdue,
 * or limited. Each state sets the views' enabled and selected flags. Two checks run after the
 * state choice and override it: a coupon not usable on the road gets a disabled button with no
 * click action, and with a null listener the button is hidden.
 */
package com.lanlatro.epark.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CouponItemDelegate implements ItemViewDelegate<ResCouponEntity> {
    /**
     * Number of the coupon the caller has chosen; it only decides the button label and stays fixed
     * for this delegate's lifetime.
     */
    private String selectedCouponNo;
    private CouponAdapter.CouponListener listener;

    public CouponItemDelegate(String selectedCouponNo, CouponAdapter.CouponListener listener) {
        this.selectedCouponNo = selectedCouponNo;
        this.listener = listener;
    }


    @Override
    public void convert(ViewHolder holder, ResCouponEntity data, int position) {
        bindCoupon(holder, data, position);
    }

    @Override
    public boolean isForViewType(ResCouponEntity data, int position) {
        return isValidCoupon(data, position);
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_coupon;
    }

    public boolean isValidCoupon(ResCouponEntity data, int position) {
        // Exact complement of EmptyCouponDelegate's test, so each entity is drawn by one of the
        // two delegates.
        return !data.isEmptyEntity();
    }

    public void bindCoupon(ViewHolder holder, final ResCouponEntity coupon, int position) {
        View rootView = holder.getView(R.id.rl_item_coupont_root);
        TextView txCouponMoney = holder.getView(R.id.tx_coupon_money);
        TextView txCouponMoneyLimit = holder.getView(R.id.tx_coupon_money_limit);
        TextView txCouponLimit = holder.getView(R.id.tx_coupon_channel_limit);
        TextView txCouponOverDue = holder.getView(R.id.tx_coupon_overdue);
        TextView txUseCoupon = holder.getView(R.id.tx_use_coupon);
        ImageView ivOverdue = holder.getView(R.id.iv_overdue);

        int money = (int) MoneyUtils.toDouble(coupon.amount);
        // The title string is what appears in the money view.
        txCouponMoney.setText(coupon.title);
        txCouponMoneyLimit.setText(coupon.consumelimit);
        txCouponLimit.setText(coupon.channellimit);
        txCouponOverDue.setText(coupon.timelimit);

        //可用
        if (coupon.couponstatus == ResCouponEntity.COUPON_ENABLE && coupon.usable) {
            txCouponMoney.setEnabled(true);
            txCouponMoneyLimit.setEnabled(true);
            txCouponLimit.setEnabled(false);
            txCouponOverDue.setEnabled(false);
            txUseCoupon.setEnabled(true);
            txCouponMoney.setSelected(false);
            txCouponMoneyLimit.setSelected(false);
            txCouponLimit.setSelected(false);
            txCouponOverDue.setSelected(false);
            txUseCoupon.setSelected(false);
            txUseCoupon.setVisibility(View.VISIBLE);
            ivOverdue.setVisibility(View.GONE);
            rootView.setEnabled(true);


            // The click handler is installed only when a listener exists; with none, the button is
            // hidden at the end of the method.
            if (listener != null) {
                txUseCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCouponSelected(coupon);
                    }
                });
            }

            //判断是否选中
            if (!TextUtils.isEmpty(selectedCouponNo) && selectedCouponNo.equals(coupon.couponno)) {
                txUseCoupon.setText("取消使用");
            } else {
                txUseCoupon.setText("立即使用");
            }

        } else if (coupon.couponstatus == ResCouponEntity.COUPON_OVERDUE) {//过期
            txCouponMoney.setEnabled(true);
            txCouponMoneyLimit.setEnabled(true);
            txCouponLimit.setEnabled(true);
            txCouponOverDue.setEnabled(true);
            txUseCoupon.setEnabled(true);
            txCouponMoney.setSelected(true);
            txCouponMoneyLimit.setSelected(true);
            txCouponLimit.setSelected(true);
            txCouponOverDue.setSelected(true);
            txUseCoupon.setSelected(true);
            txUseCoupon.setVisibility(View.GONE);
            ivOverdue.setVisibility(View.VISIBLE);
            rootView.setEnabled(false);
        } else if (coupon.couponstatus == ResCouponEntity.COUPON_CONSUMPTION_LIMIT || !coupon.usable) {
            //消费满减
            txCouponMoney.setEnabled(true);
            txCouponMoneyLimit.setEnabled(true);
            txCouponLimit.setEnabled(false);
            txCouponOverDue.setEnabled(false);
            txUseCoupon.setEnabled(false);
            txCouponMoney.setSelected(false);
            txCouponMoneyLimit.setSelected(false);
            txCouponLimit.setSelected(false);
            txCouponOverDue.setSelected(false);
            txUseCoupon.setSelected(false);
            txUseCoupon.setVisibility(View.VISIBLE);
            ivOverdue.setVisibility(View.GONE);
            rootView.setEnabled(false);
        }


        // Runs after the status branches so it overrides them; for example, an enabled coupon not
        // usable on the road shows a disabled button with no click handler.
        if (!coupon.isRoadUsable()) {
            txUseCoupon.setEnabled(false);
            txUseCoupon.setSelected(false);
            txUseCoupon.setOnClickListener(null);

        }

        //传进listener,进行选择优惠券
        if (listener == null) {
            txUseCoupon.setVisibility(View.GONE);

        }


    }

}
