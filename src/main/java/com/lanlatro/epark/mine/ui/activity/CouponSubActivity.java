/*
 * Hosts CouponFragment under a title bar, either as the user's coupon list or, when opened with
 * launch, as a picker for a payment. The mode follows the extra_price extra: launch always sets it
 * and start never does. Order, section, price and the current selection travel as intent extras.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.mine.ui.fragment.CouponFragment;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 优惠券：我的优惠券列表（start），或缴费时选择优惠券（launch，请求码 7，选中的在 "result_coupon" 中返回）
 */
public class CouponSubActivity extends BasisActivity {

    /**
     * 选择优惠券的请求码
     */
    public static final int REQUEST_SELECT_COUPON = 7;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponSubActivity.class));
    }

    /**
     * 为订单选择优惠券
     *
     * @param selected 当前选中的优惠券，可为 null
     * @param coupons  缴费页已加载的优惠券，其 price 为计算是否可用所依据的金额，可为 null
     */
    public static void launch(Activity activity, ResCouponEntity selected, ResCouponList coupons, String orderId, String sectionId) {
        Intent intent = new Intent(activity, CouponSubActivity.class);
        intent.putExtra("orderid", orderId);
        intent.putExtra("sectionid", sectionId);
        // 有金额时为选择模式
        String price = coupons != null && !TextUtils.isEmpty(coupons.price) ? coupons.price : "0";
        intent.putExtra("extra_price", price);
        if (selected != null) {
            // Only the couponno of the current choice is sent; without a selection the extra is
            // absent.
            intent.putExtra("extra_select_coupon_id", selected.couponno);
        }
        activity.startActivityForResult(intent, REQUEST_SELECT_COUPON);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_title_container;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initVariables() {
    }

    @Override
    public void initEvents() {
        // Any non-empty extra_price, including "0", selects the picker title.
        boolean select = !TextUtils.isEmpty(getIntent().getStringExtra("extra_price"));
        TitleBarHelper.initTitleBar(getString(select ? R.string.coupon_select_title : R.string.coupon_title), this, null);
        // Adds the fragment only when the container is empty, so a recreated activity keeps the
        // restored fragment instead of stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, CouponFragment.newInstance())
                    .commit();
        }
    }
}
