/*
 * Base for map fragments that locate the user first. A subclass calls initMap during setup and
 * then locate(), which asks for coarse location if it is missing. When the location-finished bus
 * event arrives, it is handled only if this fragment started the request. The position from
 * NearInfo.getLocationData becomes the my-location dot and is passed to onLocated. Markers added
 * with addMarker carry their index, so a tap turns into onMarkerIndex. The MapView is kept in step
 * with resume, pause and destroy.
 */
package com.lanlatro.epark.near.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.LocationHelper;

import permissions.dispatcher.PermissionUtils;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * 定位后显示地图的页面（附近停车点、车生活服务）：有定位权限时开始定位，否则先申请；定位结束时在地图上
 * 标出当前位置，交给 onLocated。标记由 addMarker 加上，点标记时把它的序号交给 onMarkerIndex。
 */
public abstract class LocatingMapFragment<T extends BasePresenter> extends BasisFragment<T>
        implements BaiduMap.OnMarkerClickListener {

    /**
     * Used to match this fragment's own permission result in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION = 21;
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Bundle key for the marker index, written in addMarker and read in onMarkerClick.
     */
    private static final String EXTRA_INDEX = "index";

    protected MapView mapView;
    protected BaiduMap baiduMap;
    //本页发起了定位，等待定位结果
    private boolean locating;

    /**
     * 定位到的位置（已在地图上标出）
     */
    protected abstract void onLocated(LatLng latLng);

    /**
     * 点了 addMarker 加上的第 index 个标记
     */
    protected abstract void onMarkerIndex(int index);

    /**
     * initViews 中调用
     */
    protected void initMap(MapView view) {
        mapView = view;
        baiduMap = mapView.getMap();
        // The my-location layer has to be on for setMyLocationData to draw the position dot.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMarkerClickListener(this);
    }

    protected void addMarker(int index, LatLng position, int icon, String title) {
        Bundle extra = new Bundle();
        // The index goes into the marker's extra info so the click handler can report it back.
        extra.putInt(EXTRA_INDEX, index);
        baiduMap.addOverlay(new MarkerOptions()
                .position(position)
                .icon(BitmapDescriptorFactory.fromResource(icon))
                .title(title)
                .extraInfo(extra));
    }

    /**
     * 有定位权限时开始定位，否则先申请权限
     */
    protected void locate() {
        if (PermissionUtils.hasSelfPermissions(hostActivity, LOCATION_PERMISSIONS)) {
            startLocating();
        } else {
            requestPermissions(LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }
    }

    private void startLocating() {
        // The flag is set before requesting so onLocationRequested accepts the next result.
        // Results requested by other screens are ignored.
        locating = true;
        LocationHelper.getInstance().requestLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                startLocating();
            } else {
                showToast("您已拒绝定位权限");
            }
        }
    }

    /**
     * 定位结束（其他页面发起的定位不处理）
     */
    @RxBusReact(clazz = String.class, tag = "Helper_REQ_LOC")
    public void onLocationRequested(String event) {
        // Quits when this fragment did not start locating or initMap has not run.
        if (!locating || baiduMap == null) {
            return;
        }
        // Cleared before use so any later event is ignored until locate is called again.
        locating = false;
        LatLng latLng = NearInfo.getLocationData();
        // No stored location gives a toast, and onLocated is not called.
        if (latLng == null) {
            showToast(getString(R.string.near_no_location));
            return;
        }
        baiduMap.setMyLocationData(new MyLocationData.Builder()
                .latitude(latLng.latitude)
                .longitude(latLng.longitude)
                .build());
        onLocated(latLng);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle extra = marker.getExtraInfo();
        // Markers without extra info were not added by addMarker. Returning false leaves them to
        // the map's default click handling.
        if (extra == null) {
            return false;
        }
        onMarkerIndex(extra.getInt(EXTRA_INDEX));
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mapView is null until initMap runs and again after onDestroy, so each lifecycle call is
        // guarded.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
            // Set to null so later lifecycle calls skip the destroyed view.
            mapView = null;
        }
        super.onDestroy();
    }
}
