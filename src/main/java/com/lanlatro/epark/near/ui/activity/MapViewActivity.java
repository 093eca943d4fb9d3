/*
 * Shows a driving route between two GpointInfo points on a Baidu map and lets the user open the
 * route's step instructions. start puts both points into the intent as "start" and "end";
 * initEvents reads them back, builds the MapView in code, centres it and issues one driving
 * search. The result arrives later in onGetDrivingRouteResult, which stores the first route line,
 * draws it with RouteOverlay and shows its length. The details button acts only once that line is
 * stored, passing its instructions to RouteGuideActivity. The lifecycle methods forward to the
 * MapView, and onDestroy also releases the search object.
 */
package com.lanlatro.epark.near.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.lanlatro.epark.http.mode.GpointInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.ToastUtils;
import com.lanlatro.epark.view.RouteOverlay;

import java.util.ArrayList;

public class MapViewActivity extends BasisActivity implements View.OnClickListener, BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {
    /**
     * These bounds go to setMaxAndMinZoomLevel. DEFAULT_ZOOM_LEVEL is used only for the first
     * camera animation.
     */
    public static final int MAX_ZOOM_LEVEL = 19;
    public static final int MIN_ZOOM_LEVEL = 4;
    public static final int DEFAULT_ZOOM_LEVEL = 16;
    private BaiduMap baiduMap;
    private RouteOverlay routeOverlay;
    RoutePlanSearch routePlanSearch = null;
    MapView mapView = null;
    int routeIndex = -1;
    private GpointInfo startPoint = null, endPoint = null;
    private DrivingRouteLine drivingRouteLine;

    /**
     * Both points travel as serializable extras and are read back with getSerializableExtra in
     * initEvents.
     */
    public static void start(Context context, GpointInfo startGp, GpointInfo endGp) {
        Intent intent = new Intent(context, MapViewActivity.class);
        intent.putExtra("start", startGp);
        intent.putExtra("end", endGp);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mapview;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initVariables() {
    }

    @Override
    public void initEvents() {
        ((TextView) findViewById(R.id.head_title)).setText(R.string.route_planning);
        View view = findViewById(R.id.back_btn);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(this);
        ((Button) findViewById(R.id.road_details_btn)).setOnClickListener(this);
        // Both extras must be present, because initHelper reads the coordinates of startPoint and
        // endPoint directly.
        startPoint = (GpointInfo) getIntent().getSerializableExtra("start");
        endPoint = (GpointInfo) getIntent().getSerializableExtra("end");
        //地图初始化
        LinearLayout llContainer = (LinearLayout) findViewById(R.id.mapview);
        BaiduMapOptions options = new BaiduMapOptions();
        options.compassEnabled(false);//不显示指南针
        options.zoomControlsEnabled(false);//不显示缩放控件
        options.scaleControlEnabled(false);//不显示比例尺
        options.overlookingGesturesEnabled(false);//俯瞰手势，（俯视和旋转）使用滑动手势的时候
        // The map is created in code with the options above, instead of inflated, and is then
        // added to the mapview container.
        mapView = new MapView(this, options);
        llContainer.addView(mapView);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true);
        // The maximum is passed first and the minimum second, so the user can zoom only between
        // levels 4 and 19.
        baiduMap.setMaxAndMinZoomLevel(MAX_ZOOM_LEVEL, MIN_ZOOM_LEVEL);
        // This fixed centre is only the starting view; zoomToSpan reframes the map once a route is
        // drawn.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(22.54152, 114.010659), DEFAULT_ZOOM_LEVEL);
        baiduMap.animateMapStatus(msu);
        baiduMap.setOnMapClickListener(this);
        routePlanSearch = RoutePlanSearch.newInstance();
        // The result listener is registered before initHelper starts the search, so the
        // asynchronous driving result reaches onGetDrivingRouteResult.
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        initHelper();
    }

    private void initHelper() {
        // mLat1 and mLon1 go into LatLng in latitude, longitude order. The same is done for the
        // end point.
        PlanNode stNode = PlanNode.withLocation(new LatLng(startPoint.mLat1, startPoint.mLon1));
        PlanNode enNode = PlanNode.withLocation(new LatLng(endPoint.mLat1, endPoint.mLon1));
        routePlanSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
    }

    @Override
    public void onPause() {
        // The MapView is paused before the activity's own onPause, and it is resumed before
        // super.onResume below.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Each resource is released once and its field nulled, so repeated calls skip the already
        // cleared parts.
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
            routePlanSearch = null;
            ToastUtils.log("onDestroy mSearch");
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.road_details_btn:
                // drivingRouteLine stays null until a search succeeds, so taps before that, or
                // after a failed search, do nothing.
                if (drivingRouteLine != null) {
                    Intent intent = new Intent(this, RouteGuideActivity.class);
                    ArrayList<CharSequence> data = getRouteSteps();
                    intent.putCharSequenceArrayListExtra("data", data);
                    startActivity(intent);
                    // The slide-in animation replaces the default transition for
                    // RouteGuideActivity.
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                break;
        }
    }
    private ArrayList<CharSequence> getRouteSteps() {
        ArrayList<CharSequence> data = new ArrayList<>();
        // The step count is read once. Each step's instruction text is added in route order,
        // giving the CharSequence list that putCharSequenceArrayListExtra needs.
        for (int i = 0, length = drivingRouteLine.getAllStep().size(); i < length; i++) {
            data.add((((DrivingRouteLine.DrivingStep) drivingRouteLine.getAllStep().get(i)).getInstructions()));
        }
        return data;
    }
    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping the map closes any info window that is open, such as one raised through the
        // overlay's marker clicks.
        baiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves the POI tap unhandled here.
        return false;
    }

    /**
     * 获取驾车线路结果
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result or any error code only shows the route_no_data toast; drivingRouteLine
        // keeps whatever value it had before.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showToastResId(R.string.route_no_data);
        } else {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Only the first returned route is used, both for the details list and for the
                // overlay below.
                drivingRouteLine = result.getRouteLines().get(0);
                routeOverlay = new RouteOverlay(baiduMap);
                // The overlay becomes the marker click listener, so taps on its markers go to it.
                baiduMap.setOnMarkerClickListener(routeOverlay);
                routeOverlay.setData(result.getRouteLines().get(0));
                routeOverlay.addToMap();
                routeOverlay.zoomToSpan();
                // The distance is divided by 1000 before formatting with route_length_km, so 12345
                // becomes 12.345.
                float length = drivingRouteLine.getDistance() / 1000.0f;
                showToast(getString(R.string.route_length_km,length));
            }
        }
    }

    /**
     * 获取公交
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    /**
     * 获取步行
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

    /**
     * 获取骑行
     */
    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {

    }
}
