/*
 * Shows one on-street road section passed in the intent as a NearInfo under "data". initVariables
 * fills the header from that object. initData sends two requests: road data, by coordinates for
 * road-type parking with vacant berths first, and the recent berth in/out records, by section id.
 * showRoadData refreshes counts, address, the discount strip and the vacant berth rows, then
 * stamps the update time. showBerthRecords fills the record list and shows the monitor block only
 * when records exist, and setParkable turns the park button on or off.
 */
package com.lanlatro.epark.near.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.near.contract.RoadContract;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.near.model.RoadApi;
import com.lanlatro.epark.near.presenter.NearParkPresenter;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MapNavUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.view.BenthFlowLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 路边停车路段详情：空位、空闲泊位、优惠和最近的泊位进出记录（每 2 秒刷新），路线、导航和“我要停车”。
 * 需要 "data"（NearInfo）。
 */
public class BerthRoadDetailsActivity extends BasisActivity<NearParkPresenter> implements RoadContract.RoadView,
        View.OnClickListener {

    //路边停车点
    private static final String PARK_TYPE_ROAD = "1";
    //空闲泊位在前
    private static final String ORDER_VACANT_FIRST = "1";

    /**
     * initViews and initVariables dereference these view fields, so they must be bound before
     * those methods run.
     */
    RecyclerView ptrBerthDetail;
    View llMonitor;
    TextView berth_name;
    TextView benth_deaddress;
    View benth_delookmap;
    View benth_destartnavegation;
    BenthFlowLayout viewBenthFlow;
    View benthTimeView;
    View benthNav;
    TextView mTv_road_distance;
    LinearLayout mLlContent;
    TextView tv_benth_vacantnum;
    TextView tv_benth_totalnum;

    protected NearInfo mNearInfo;
    /**
     * Backing list for recordAdapter. It is changed in place so the adapter keeps seeing it.
     */
    private final List<ResBerthRecord.BerthRecordInfo> records = new ArrayList<>();
    private CommonAdapter<ResBerthRecord.BerthRecordInfo> recordAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_berth_road_detail;
    }

    @Override
    public void initViews() {
        presenter = new NearParkPresenter(this, this, new RoadApi());
        recordAdapter = new CommonAdapter<ResBerthRecord.BerthRecordInfo>(this, records) {
            @Override
            protected int getItemViewLayoutId() {
                return R.layout.item_berth_record;
            }

            @Override
            protected void convert(ViewHolder holder, ResBerthRecord.BerthRecordInfo info, int position) {
                holder.setText(R.id.tv_record_berth, getString(R.string.road_berth, info.berthcode));
                // isIn picks the "in" or "out" label. The time is formatted by
                // DateDeserializer.formatTime.
                holder.setText(R.id.tv_record_type, getString(info.isIn() ? R.string.road_record_in : R.string.road_record_out));
                holder.setText(R.id.tv_record_time, DateDeserializer.formatTime(info.time));
            }
        };
        ptrBerthDetail.setLayoutManager(new LinearLayoutManager(this));
        // Turns off nested scrolling so the record list does not send nested scroll events to a
        // parent.
        ptrBerthDetail.setNestedScrollingEnabled(false);
        ptrBerthDetail.setAdapter(recordAdapter);
    }

    @Override
    protected void initVariables() {
        mNearInfo = (NearInfo) getIntent().getSerializableExtra("data");
        berth_name.setText(mNearInfo.getName());
        benth_deaddress.setText(mNearInfo.getAddress());
        mTv_road_distance.setText(getString(R.string.distance_time, mNearInfo.getDistanceString(), mNearInfo.getDistanceForTime()));
        tv_benth_vacantnum.setText(mNearInfo.getRest());
        tv_benth_totalnum.setText(mNearInfo.getTotal());
        // The monitor block stays hidden until showBerthRecords gets at least one record.
        llMonitor.setVisibility(View.GONE);
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.road_detail_title), this, true, null);
        EventTracker.onEvent(hostActivity, "Nearby_onstreetdetail");
        benth_delookmap.setOnClickListener(this);
        benth_destartnavegation.setOnClickListener(this);
        benthNav.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Longitude is passed before latitude. Road type "1" and order "1" ask for road parking
        // with vacant berths listed first.
        presenter.loadRoadData(mNearInfo.getLongitude(), mNearInfo.getLatitude(), PARK_TYPE_ROAD, ORDER_VACANT_FIRST);
        // Records are looked up by section id, unlike the road data, which is looked up by
        // coordinates.
        presenter.loadBerthRecords(mNearInfo.getId(), PARK_TYPE_ROAD);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.berth_delookmap:
                //路线规划
                MapNavUtils.toNearInfo(this, mNearInfo, true);
                break;
            case R.id.berth_destart_navegation:
                MapNavUtils.toNearInfo(this, mNearInfo, false);
                break;
            case R.id.berth_nav:
                //我要停车
                presenter.onParkClick(mNearInfo.getId());
                break;
        }
    }

    @Override
    public void showRoadData(RoadDataModel roadDataModel) {
        // A response without data returns at once and leaves the last shown values in place.
        RoadDataModel.DataEntity data = roadDataModel.data;
        if (data == null) {
            return;
        }
        tv_benth_vacantnum.setText(data.rest);
        tv_benth_totalnum.setText(data.total);
        // An empty address from the server keeps the address already shown from NearInfo.
        if (!TextUtils.isEmpty(data.address)) {
            benth_deaddress.setText(data.address);
        }
        // 没有优惠或第一条优惠没有描述时不显示优惠
        if (data.discountinfo == null || data.discountinfo.isEmpty() || TextUtils.isEmpty(data.discountinfo.get(0).discountdesc)) {
            viewBenthFlow.setVisibility(View.GONE);
        } else {
            viewBenthFlow.setVisibility(View.VISIBLE);
            // Only the first entry's description is checked above, but the whole discount list is
            // handed to the flow layout.
            viewBenthFlow.setDiscountData(this, data.discountinfo);
        }
        // Rebuilds the vacant berth rows. The update time below is the phone's clock when the
        // response was handled, not a time sent by the server.
        showVacantBerths(data.berthinfo);
        ((TextView) benthTimeView).setText(getString(R.string.road_update_time,
                DateDeserializer.formatTime(System.currentTimeMillis())));
    }

    /**
     * 列出空闲的泊位
     */
    private void showVacantBerths(List<RoadDataModel.DataEntity.BerthInfo> berths) {
        // Clears old rows first so repeated refreshes don't stack duplicates.
        mLlContent.removeAllViews();
        if (berths != null) {
            for (RoadDataModel.DataEntity.BerthInfo berth : berths) {
                // Only berths for which isVacant is true get a row. For example, A vacant and B
                // occupied give one row, for A.
                if (berth.isVacant()) {
                    mLlContent.addView(createBerthText(getString(R.string.road_berth_vacant, berth.berthcode)));
                }
            }
        }
        // When the list is null or has no vacant berth, a single "no vacant" row takes its place,
        // so the container is never empty.
        if (mLlContent.getChildCount() == 0) {
            mLlContent.addView(createBerthText(getString(R.string.road_no_vacant)));
        }
    }

    private TextView createBerthText(String text) {
        TextView view = new TextView(this);
        // Converts 8dp to pixels. At density 2.0 the padding is 16px on each side.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(getResources().getColor(R.color.text_01));
        view.setText(text);
        return view;
    }

    @Override
    public void showBerthRecords(ResBerthRecord berthRecord) {
        records.clear();
        // Both a null response and a null data list leave the record list empty.
        if (berthRecord != null && berthRecord.data != null) {
            records.addAll(berthRecord.data);
        }
        recordAdapter.notifyDataSetChanged();
        // The monitor block is shown only while at least one record is listed.
        llMonitor.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setParkable(boolean parkable) {
        // Only enables or disables the park button; its visibility is not changed.
        benthNav.setEnabled(parkable);
    }
}
