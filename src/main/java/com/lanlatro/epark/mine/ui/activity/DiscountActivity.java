/*
 * Lists discounts through DiscountPresenter in a RecyclerView backed by the discounts list, which
 * the adapter shares. showDiscounts replaces that list's contents in place, updates the
 * valid-count text and switches between the list and the no-data view.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.mine.adapter.DiscountAdapter;
import com.lanlatro.epark.mine.api.DiscountApi;
import com.lanlatro.epark.mine.contract.DiscountContract;
import com.lanlatro.epark.mine.entity.ResDiscount;
import com.lanlatro.epark.mine.entity.ResDiscountDataEntity;
import com.lanlatro.epark.mine.presenter.DiscountPresenter;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆减免：当前用户已绑定车辆享有的减免
 */
public class DiscountActivity extends BasisActivity<DiscountPresenter> implements DiscountContract.DiscountView {

    @BindView(R.id.discount_count)
    TextView txCount;
    @BindView(R.id.discount_no_data)
    ListNoDataView mListNoDataView;
    @BindView(R.id.discount_recycler_view)
    RecyclerView mRecyclerView;

    private DiscountAdapter adapter;
    /**
     * The same list instance the adapter holds, so it is cleared and refilled rather than
     * replaced.
     */
    private List<ResDiscountDataEntity> discounts;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discount;
    }

    @Override
    public void initViews() {
        presenter = new DiscountPresenter(this, this, new DiscountApi());
    }

    @Override
    protected void initVariables() {
        discounts = new ArrayList<>();
        adapter = new DiscountAdapter(this, discounts);
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.discount_title), this, null);
        setNoDataView(mListNoDataView);
        mListNoDataView.emptyTip = getString(R.string.discount_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadDiscounts();
    }

    @Override
    public void showDiscounts(ResDiscount discount) {
        discounts.clear();
        // A null data field gives an empty list and the empty state, not an exception.
        if (discount.data != null) discounts.addAll(discount.data);
        adapter.notifyDataSetChanged();
        // validcount is taken from the response, not from the list size, so the two can differ.
        txCount.setText(getString(R.string.discount_valid_count, discount.validcount));
        if (discounts.isEmpty()) {
            showEmpty(getString(R.string.discount_empty));
        } else {
            // Hides the no-data view explicitly because an earlier empty response may have shown
            // it.
            mListNoDataView.setVisibility(View.GONE);
        }
    }
}
