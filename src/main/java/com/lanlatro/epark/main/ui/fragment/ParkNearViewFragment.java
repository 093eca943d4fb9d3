/*
 * Shows nearby parking on a map. A location fix or a search result becomes the centre, the camera
 * moves there, and NearPresenter requests spots of the chosen type. Results come back through
 * onNearInfoLoaded, which fills nearInfoList, draws one marker per spot and shows a bottom card.
 * On failure they come back through clearData instead. Marker indices equal list positions, so
 * onMarkerIndex picks the card by index.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.main.contract.NearContract;
import com.lanlatro.epark.main.model.NearModel;
import com.lanlatro.epark.main.presenter.NearPresenter;
import com.lanlatro.epark.near.ui.activity.ParkListActivity;
import com.lanlatro.epark.near.ui.activity.ParkingNearActivity;
import com.lanlatro.epark.near.ui.activity.SearchActivity;
import com.lanlatro.epark.near.ui.fragment.LocatingMapFragment;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.view.NearInfoPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近停车点地图：定位后在地图上标出附近的路边泊位、停车场和充电站，底部卡片显示选中的（默认最近的）一个。
 * 参数（可无）：ParkingNearActivity.EXTRA_NEAR_TYPE 停车点类型（0 全部，1 路边，2 停车场，3 充电站），
 * ParkingNearActivity.EXTRA_HAS_BACK 是否显示返回按钮。
 */
public class ParkNearViewFragment extends LocatingMapFragment<NearPresenter> implements NearContract.NearView,
        View.OnClickListener {

    /**
     * Matched in onActivityResult to recognise results coming back from SearchActivity.
     */
    private static final int REQUEST_SEARCH = 22;
    //附近搜索范围（米），与停车列表一致
    private static final int RADIUS_METERS = 3000000;
    private static final float ZOOM_LEVEL = 15;

    /**
     * 本页最近一次定位到的位置（路线、导航的起点）
     */
    private static LatLng currentLatLng;

    private FrameLayout cardContainer;
    private TextView emptyView;
    /**
     * Stays 0 (all types) when no arguments are given, and is sent to the presenter as systype.
     */
    private int nearType;
    private boolean hasBack;
    /**
     * Index i here is also marker i, so onMarkerIndex(i) shows nearInfoList.get(i).
     */
    private final ArrayList<NearInfo> nearInfoList = new ArrayList<>();

    /**
     * 当前位置：本页定位到的位置，本页还没有定位时为上次记下的位置
     */
    public static LatLng getCurrentLatLng() {
        if (currentLatLng != null) {
            return currentLatLng;
        }
        LatLng saved = NearInfo.getLocationData();
        // Falls back to the saved location and then to latitude 0, longitude 0, so callers never
        // receive null.
        return saved != null ? saved : new LatLng(0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_park_near;
    }

    @Override
    public void initVariables() {
        Bundle args = getArguments();
        if (args != null) {
            nearType = args.getInt(ParkingNearActivity.EXTRA_NEAR_TYPE, 0);
            hasBack = args.getBoolean(ParkingNearActivity.EXTRA_HAS_BACK, false);
        }
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void initViews(View view) {
        // 标题栏在本页的视图里查找：放在主界面时其他 Tab 也有同名控件
        View back = view.findViewById(R.id.back_btn);
        back.setVisibility(hasBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(this);
        view.findViewById(R.id.head_right_tv).setOnClickListener(this);
        view.findViewById(R.id.tv_near_search).setOnClickListener(this);
        view.findViewById(R.id.tv_near_locate).setOnClickListener(this);
        cardContainer = (FrameLayout) view.findViewById(R.id.fl_near_card);
        emptyView = (TextView) view.findViewById(R.id.tv_near_empty);

        initMap((MapView) view.findViewById(R.id.near_map_view));

        // Created before locate() so that it already exists when onLocated leads to searchNearby
        // and the request.
        presenter = new NearPresenter(hostActivity, this, new NearModel());
        registerRxBus();
        locate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                hostActivity.finish();
                break;
            case R.id.head_right_tv:
                //列表显示
                ParkListActivity.startWithType(hostActivity, new ArrayList<>(nearInfoList), nearType);
                break;
            case R.id.tv_near_search:
                startActivityForResult(new Intent(hostActivity, SearchActivity.class), REQUEST_SEARCH);
                break;
            case R.id.tv_near_locate:
                locate();
                break;
        }
    }

    @Override
    protected void onLocated(LatLng latLng) {
        // Stored in a static field, so getCurrentLatLng returns the latest fix from any instance,
        // even after this page is gone.
        currentLatLng = latLng;
        searchNearby(latLng);
    }

    /**
     * 以 center 为中心显示附近停车点
     */
    private void searchNearby(LatLng center) {
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, ZOOM_LEVEL));
        presenter.requestNearInfo(true, center, RADIUS_METERS, nearType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 搜索选中的地点作为中心，显示它附近的停车点
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK && data != null && baiduMap != null) {
            LatLng center = new LatLng(data.getDoubleExtra(SearchActivity.EXTRA_LATITUDE, 0),
                    data.getDoubleExtra(SearchActivity.EXTRA_LONGITUDE, 0));
            searchNearby(center);
        }
    }

    @Override
    public void onNearInfoLoaded(NearInfoData data) {
        // Old results are dropped first. A null data list leaves the list empty, so emptyView
        // shows and no card is added.
        nearInfoList.clear();
        if (data.getData() != null) {
            nearInfoList.addAll(data.getData());
        }
        showMarkers();
        emptyView.setVisibility(nearInfoList.isEmpty() ? View.VISIBLE : View.GONE);
        cardContainer.removeAllViews();
        if (!nearInfoList.isEmpty()) {
            //默认显示最近的一个
            showCard(0);
        }
    }

    @Override
    public void clearData() {
        nearInfoList.clear();
        // Markers are cleared together with the list so the map and nearInfoList stay in step for
        // index lookups.
        baiduMap.clear();
        cardContainer.removeAllViews();
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showMarkers() {
        baiduMap.clear();
        List<NearInfo> list = nearInfoList;
        for (int i = 0; i < list.size(); i++) {
            NearInfo info = list.get(i);
            // Coordinates arrive as strings, and a value that is not a number makes parseDouble
            // throw.
            addMarker(i, new LatLng(Double.parseDouble(info.getLatitude()), Double.parseDouble(info.getLongitude())),
                    getMarkerIcon(info.getSystype()), info.getName());
        }
    }

    private int getMarkerIcon(int systype) {
        // Type 1 gets the roadside icon and type 3 the charging icon; 2 and any other value use
        // the car-park icon.
        switch (systype) {
            case 1:
                return R.mipmap.nearby_list_lubian_ic;
            case 3:
                return R.mipmap.nearby_list_chongdianzhuang_ic;
            default:
                return R.mipmap.nearby_list_tingchechang_ic;
        }
    }

    @Override
    protected void onMarkerIndex(int index) {
        showCard(index);
    }

    /**
     * 底部卡片显示一个停车点：点卡片进详情，另有路线和导航
     */
    private void showCard(int index) {
        // A new popup is built on every call and replaces the card currently shown; an index
        // outside the list throws.
        NearInfoPopup popup = new NearInfoPopup(hostActivity, nearInfoList.get(index)) {
        };
        cardContainer.removeAllViews();
        cardContainer.addView(popup.getView());
    }
}
