package com.lanlatro.epark.near.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.near.contract.CarLifeContract;
import com.lanlatro.epark.near.model.CarLifeApi;
import com.lanlatro.epark.near.presenter.CarLifePresenter;
import com.lanlatro.epark.near.ui.filter.MapMarkerView;
import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.publics.image.RequestParams;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionUtils;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * 车生活服务地图：定位后在地图上标出附近的服务网点，底部可左右滑动的卡片逐个显示（路线、导航、详情）。
 */
public class MapLifeFragment extends BasisFragment<CarLifePresenter> implements CarLifeContract.CarLifeView,
        BaiduMap.OnMarkerClickListener {

    private static final int REQUEST_LOCATION = 31;
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String EXTRA_INDEX = "index";
    private static final float ZOOM_LEVEL = 14;
    //全部类别
    private static final int TYPE_ALL = 0;

    /**
     * 本页最近一次定位到的位置
     */
    private static LatLng myLocation;

    @BindView(R.id.frag_viewpager)
    ViewPager mViewPager;

    private MapView mapView;
    private BaiduMap baiduMap;
    private TextView emptyView;
    private boolean locating;
    private final List<ResCarLifeDetailtInfo> details = new ArrayList<>();
    private final List<View> cards = new ArrayList<>();

    /**
     * 当前位置：本页定位到的位置，本页还没有定位时为上次记下的位置
     */
    public static LatLng getMyLocation() {
        if (myLocation != null) {
            return myLocation;
        }
        LatLng saved = NearInfo.getLocationData();
        return saved != null ? saved : new LatLng(0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map_life;
    }

    @Override
    public void initVariables() {
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void initViews(View view) {
        emptyView = (TextView) view.findViewById(R.id.tv_map_life_empty);
        mapView = (MapView) view.findViewById(R.id.map_life_view);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMarkerClickListener(this);
        mViewPager.setAdapter(new CardAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 地图移到当前卡片的网点
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(getPosition(details.get(position))));
            }
        });

        presenter = new CarLifePresenter(hostActivity, this, new CarLifeApi());
        registerRxBus();
        if (PermissionUtils.hasSelfPermissions(hostActivity, LOCATION_PERMISSIONS)) {
            startLocating();
        } else {
            requestPermissions(LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }
    }

    private void startLocating() {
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
        if (!locating || baiduMap == null) {
            return;
        }
        locating = false;
        LatLng latLng = NearInfo.getLocationData();
        if (latLng == null) {
            showToast(getString(R.string.near_no_location));
            return;
        }
        myLocation = latLng;
        baiduMap.setMyLocationData(new MyLocationData.Builder()
                .latitude(latLng.latitude)
                .longitude(latLng.longitude)
                .build());
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, ZOOM_LEVEL));
        presenter.loadCarLifeDetail(latLng, TYPE_ALL);
    }

    @Override
    public void showCarLifeDetail(ResCarLifeDetailtInfo detail) {
        details.clear();
        cards.clear();
        baiduMap.clear();
        if (detail != null && detail.data != null) {
            details.addAll(detail.data);
        }
        for (int i = 0; i < details.size(); i++) {
            ResCarLifeDetailtInfo info = details.get(i);
            Bundle extra = new Bundle();
            extra.putInt(EXTRA_INDEX, i);
            baiduMap.addOverlay(new MarkerOptions()
                    .position(getPosition(info))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.home_car_services_ic))
                    .title(info.name)
                    .extraInfo(extra));
            cards.add(createCard(info));
        }
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(0);
        emptyView.setVisibility(details.isEmpty() ? View.VISIBLE : View.GONE);
        mViewPager.setVisibility(details.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private View createCard(ResCarLifeDetailtInfo info) {
        MapMarkerView markerView = new MapMarkerView(hostActivity, info);
        if (!TextUtils.isEmpty(info.picture)) {
            markerView.setPicUrl(RequestParams.buildFileUrl(info.picture));
        }
        View card = markerView.getView();
        markerView.refresh();
        markerView.bindClickListeners();
        return card;
    }

    private static LatLng getPosition(ResCarLifeDetailtInfo info) {
        return new LatLng(Double.parseDouble(info.latitude), Double.parseDouble(info.longitude));
    }

    @Override
    public void onLoadFailed() {
        showToast(getString(R.string.car_life_load_failed));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle extra = marker.getExtraInfo();
        if (extra == null) {
            return false;
        }
        mViewPager.setCurrentItem(extra.getInt(EXTRA_INDEX));
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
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
            mapView = null;
        }
        super.onDestroy();
    }

    /**
     * 网点卡片
     */
    private class CardAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View card = cards.get(position);
            container.addView(card);
            return card;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // 数据更新后重建全部卡片
            return POSITION_NONE;
        }
    }
}
