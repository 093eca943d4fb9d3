/*
 * Shows one charging station passed in the intent as a NearInfo under "data". The header and the
 * first idle and total counts come from that object. The presenter then loads the pile list by the
 * station id, and showChargeBerth fills the list, recounts idle piles and shows or hides the empty
 * text. The map row and the navigation row both call MapNavUtils.toNearInfo and differ only in the
 * boolean flag.
 */
package com.lanlatro.epark.near.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.trinity.ChargeBerthModel;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.near.contract.ChargeBerthContract;
import com.lanlatro.epark.near.model.ChargeBerthApi;
import com.lanlatro.epark.near.presenter.ChargeBerthPresenter;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.MapNavUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电站详情：空闲桩数和充电桩列表，路线和导航。需要 "data"（NearInfo）。
 */
public class BerthChargeDetailsActivity extends BasisActivity<ChargeBerthPresenter> implements
        ChargeBerthContract.NearChargeBerthView, View.OnClickListener {

    protected NearInfo mNearInfo;
    private TextView vacantView;
    private TextView totalView;
    private TextView emptyView;
    /**
     * Backing list shared with pileAdapter. It is cleared and refilled in place, never reassigned,
     * because the adapter was built around this list instance.
     */
    private final List<ChargeBerthModel.ChargePile> piles = new ArrayList<>();
    private CommonAdapter<ChargeBerthModel.ChargePile> pileAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_berth_charge_detail;
    }

    @Override
    public void initViews() {
        // initData calls presenter.loadChargeBerth, so the presenter has to be set before that
        // runs.
        presenter = new ChargeBerthPresenter(this, this, new ChargeBerthApi());
        vacantView = (TextView) findViewById(R.id.tv_berth_vacantnum);
        totalView = (TextView) findViewById(R.id.tv_berth_totalnum);
        emptyView = (TextView) findViewById(R.id.tv_charge_empty);
        RecyclerView pileList = (RecyclerView) findViewById(R.id.rv_charge_piles);
        pileAdapter = new CommonAdapter<ChargeBerthModel.ChargePile>(this, piles) {
            @Override
            protected int getItemViewLayoutId() {
                return R.layout.item_charge_pile;
            }

            @Override
            protected void convert(ViewHolder holder, ChargeBerthModel.ChargePile pile, int position) {
                holder.setText(R.id.tv_pile_code, getString(R.string.charge_pile_code, pile.pilecode));
                // Joins pile type and power with two spaces. A price part is added only when price
                // is non-empty, so a pile with no price shows just type and power.
                String type = pile.piletype + "  " + getString(R.string.charge_pile_power, pile.power);
                if (!TextUtils.isEmpty(pile.price)) {
                    type += "  " + getString(R.string.charge_pile_price, pile.price);
                }
                holder.setText(R.id.tv_pile_type, type);
                TextView stateView = holder.getView(R.id.tv_pile_state);
                stateView.setText(pile.statename);
                // Idle piles, as judged by isIdle, get text_theme_03 and all other states get
                // text_04. This is the same test showChargeBerth uses to count vacant piles.
                stateView.setTextColor(getResources().getColor(pile.isIdle() ? R.color.text_theme_03 : R.color.text_04));
            }
        };
        pileList.setLayoutManager(new LinearLayoutManager(this));
        pileList.setAdapter(pileAdapter);
    }

    @Override
    protected void initVariables() {
        // The screen needs this extra. If it is missing, the cast yields null and the next line
        // throws NullPointerException.
        mNearInfo = (NearInfo) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_berth_name)).setText(mNearInfo.getName());
        ((TextView) findViewById(R.id.tv_berth_address)).setText(mNearInfo.getAddress());
        ((TextView) findViewById(R.id.tv_detail_distance)).setText(getString(R.string.distance_time,
                mNearInfo.getDistanceString(), mNearInfo.getDistanceForTime()));
        // These counts are placeholders from NearInfo. They stay on screen until showChargeBerth
        // gets a non-empty pile list.
        vacantView.setText(mNearInfo.getRest());
        totalView.setText(mNearInfo.getTotal());
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.charge_detail_title), this, true, null);
        findViewById(R.id.ll_berth_delookmap).setOnClickListener(this);
        findViewById(R.id.ll_berth_destartnavegation).setOnClickListener(this);
    }

    @Override
    public void initData() {
        presenter.loadChargeBerth(mNearInfo.getId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both rows pass the same NearInfo. true is used for the map/route row and false for
            // navigation.
            case R.id.ll_berth_delookmap:
                MapNavUtils.toNearInfo(this, mNearInfo, true);
                break;
            case R.id.ll_berth_destartnavegation:
                MapNavUtils.toNearInfo(this, mNearInfo, false);
                break;
        }
    }

    @Override
    public void showChargeBerth(List<ChargeBerthModel.ChargePile> data) {
        // A null result is treated like an empty one: the old piles are dropped and nothing is
        // added.
        piles.clear();
        if (data != null) {
            piles.addAll(data);
        }
        pileAdapter.notifyDataSetChanged();
        // Counts idle piles in the new list. For example, 5 piles of which 2 are idle give vacant
        // "2" and total "5".
        int idle = 0;
        for (ChargeBerthModel.ChargePile pile : piles) {
            if (pile.isIdle()) {
                idle++;
            }
        }
        // With an empty list the counts are left alone, so the NearInfo figures set in
        // initVariables still show.
        if (!piles.isEmpty()) {
            vacantView.setText(String.valueOf(idle));
            totalView.setText(String.valueOf(piles.size()));
        }
        // The empty text is visible exactly when no piles came back.
        emptyView.setVisibility(piles.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
