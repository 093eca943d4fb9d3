/*
 * Shows the coupon list of the host activity's intent through a ListHelper that loads pages from
 * CouponListApi and pulls to refresh from the top. When the intent carries a non-empty
 * "extra_price", the fragment acts as a picker: after every load updateResult sets the host's
 * result with the coupon count and a code that reflects whether the preselected coupon is still
 * usable, and picking a coupon returns it and finishes the host. Subclasses can change the request
 * parameters, item clicks and the adapter through the protected hooks.
 */
package com.lanlatro.epark.mine.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.configure.utils.Subclass;
import com.lanlatro.epark.mine.adapter.CouponAdapter;
import com.lanlatro.epark.mine.api.CouponListApi;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;
import com.lanlatro.epark.publics.helper.mvp.presenter.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.list.ListHelper;
import com.lanlatro.epark.trinity.ui.ItemSpacingDecoration;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class CouponFragment extends BasisFragment<BasePresenter> {

    @BindView(R.id.ptr_mcoupon)
    PullToRefreshRecyclerView ptrCoupon;

    @BindView(R.id.coupon_no_data)
    ListNoDataView emptyView;

    /**
     * Built in initViews and null until then; updateResult and onCouponSelected read its loaded
     * data, and onDestroy releases it.
     */
    public ListHelper<ResCouponEntity> listHelper;


    /**
     * Read from the intent in initEvents; initViews copies them into the request, so they are null
     * there unless initEvents has already run.
     */
    String orderId;
    String sectionId;

    public static CouponFragment newInstance() {
        CouponFragment fragment = Subclass.newSubclassInstance(CouponFragment.class);
        // Falls back to a plain CouponFragment when Subclass returns null.
        return fragment == null ? new CouponFragment() : fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_coupon;
    }

    @Override
    public void initVariables() {
    }

    @Override
    protected void initEvents() {
        orderId = getActivity().getIntent().getStringExtra("orderid");
        sectionId = getActivity().getIntent().getStringExtra("sectionid");
    }

    @Override
    public void initViews(View view) {
        ListHelper.Builder builder = new ListHelper.Builder();
        PtrParamInfo paramInfo = new PtrParamInfo();
        // The price is copied into the request only when present, so a missing extra keeps the
        // PtrParamInfo default instead of null.
        String price = getActivity().getIntent().getStringExtra("extra_price");
        if (price != null) {
            paramInfo.couponParamPrice = price;
        }
        paramInfo.orderid = orderId;
        paramInfo.sectionid = sectionId;
        // Runs after the price, order and section are set, so a subclass override can add to or
        // overwrite those fields.
        prepareParams(paramInfo);

        // Paging starts at page 1 and only pull-down from the top refreshes.
        builder.setFragment(this)
                .setActivity(hostActivity)
                .setRefreshView(ptrCoupon)
                .setEmptyView(emptyView)
                .setStartPage(1)
                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The anonymous subclass supplies the data source, the adapter and the spacing between
        // items; the adapter comes from createAdapter so subclasses can replace it.
        listHelper = new ListHelper<ResCouponEntity>(builder, paramInfo) {

            @Override
            public ModelProvider getModel() {
                return new CouponListApi();
            }

            @Override
            public MultiItemTypeAdapter<ResCouponEntity> getAdapter(Activity context, List<ResCouponEntity> list) {
                return CouponFragment.this.createAdapter(context, list);
            }

            @Override
            protected RecyclerView.ItemDecoration getItemDecoration() {
                return new ItemSpacingDecoration(9, 2);
            }
        };
        listHelper.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(v, holder, position);
                onItemClicked(v, holder, position);
            }
        });

        // Called once before any load so the host already has a result (a count of 0 when no data
        // is loaded yet) if the user leaves early, then again after each load.
        updateResult();
        listHelper.setDataLoadListener(new ListHelper.DataLoadListener<ResCouponEntity>() {
            @Override
            public void onLoaded(List<ResCouponEntity> list) {
                updateResult();
            }
        });
    }

    /**
     * Does nothing unless "extra_price" is non-empty. With a selected id "A": if "A" is in the
     * list and usable the result is RESULT_CANCELED; if "A" is missing from the list, usable stays
     * false and the result is RESULT_OK, as it is when "A" is found but not usable.
     */
    protected void updateResult() {
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("extra_price"))) {
            // 表示需要返回数据。
            Intent data = new Intent();
            List<ResCouponEntity> list = listHelper.getData();
            data.putExtra("result_coupon_count", list != null ? list.size() : 0);

            // 检查当前选中的优惠券是否仍可用：不可用时返回 RESULT_OK（-1），
            // 仍可用时返回 RESULT_CANCELED（0）
            String selectCouponId = getActivity().getIntent().getStringExtra("extra_select_coupon_id");
            if (TextUtils.isEmpty(selectCouponId) || list == null || list.isEmpty()) {
                hostActivity.setResult(Activity.RESULT_CANCELED, data);
            } else {
                boolean usable = false;
                for (ResCouponEntity coupon : list) {
                    if (selectCouponId.equals(coupon.couponno)) {
                        usable = coupon.isUsable();
                        break;
                    }
                }

                if (!usable) {
                    hostActivity.setResult(Activity.RESULT_OK, data);
                } else {
                    hostActivity.setResult(Activity.RESULT_CANCELED, data);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy while the fragment's views and state still exist.
        listHelper.release();
        super.onDestroy();
    }

    /**
     * Hook, empty here, for subclasses to adjust the request before the ListHelper is built.
     */
    protected void prepareParams(PtrParamInfo paramInfo) {
    }

    /**
     * Hook, empty here, called after the base ItemClickListener handling of each list click.
     */
    protected void onItemClicked(View v, RecyclerView.ViewHolder holder, int position) {
    }

    protected MultiItemTypeAdapter<ResCouponEntity> createAdapter(Activity context, List<ResCouponEntity> list) {
        Intent intent = getActivity().getIntent();
        String selectCouponId = intent.getStringExtra("extra_select_coupon_id");

        CouponAdapter.CouponListener listener = null;
        // The extra defaults to true; when it is false the adapter gets a null listener.
        if (intent.getBooleanExtra("extra_show_select", true)) {
            listener = new CouponAdapter.CouponListener() {
                @Override
                public void onCouponSelected(ResCouponEntity coupon) {
                    CouponFragment.this.onCouponSelected(coupon);
                }
            };
        }
        return new CouponAdapter(context, list, selectCouponId, listener);
    }

    /**
     * Logs a "Me_usecoupon" event on every pick. In picker mode the chosen coupon is put in the
     * result only when it differs from the preselected one, so a result without "result_coupon"
     * means the same coupon was picked again; the host then finishes with RESULT_OK. Without a
     * price it calls AppUtils.handleParkingEntry instead.
     */
    protected void onCouponSelected(ResCouponEntity coupon) {
        String price = getActivity().getIntent().getStringExtra("extra_price");
        String selectCouponId = getActivity().getIntent().getStringExtra("extra_select_coupon_id");
        EventTracker.onEvent(hostActivity, "Me_usecoupon");
        if (!TextUtils.isEmpty(price)) {
            // 表示需要返回数据。
            Intent data = new Intent();
            if (TextUtils.isEmpty(selectCouponId) || !selectCouponId.equals(coupon.couponno)) {
                // 如果当前选择的优惠券和传入的优惠券不一致，那么需要返回选择的优惠券。
                data.putExtra("result_coupon", coupon);
            }

            List<ResCouponEntity> list = listHelper.getData();
            data.putExtra("result_coupon_count", list != null ? list.size() : 0);

            hostActivity.setResult(Activity.RESULT_OK, data);
            hostActivity.finish();
        } else {
            if (TextUtils.isEmpty(price)) {
                AppUtils.handleParkingEntry(hostActivity, "您当前正在停车");
            }
        }
    }


}
