/*
 * Map of nearby car-life service sites. initViews sets up the map and pager, creates the presenter
 * and calls locate(). onLocated stores the position, centres the map at zoom 14 and loads sites of
 * all types. showCarLifeDetail rebuilds the site list, the markers and the cards in one loop, so
 * index i means the same site in all three. Swiping a card pans the map to that site, and tapping
 * a marker selects its card.
 */
package com.lanlatro.epark.near.ui.fragment;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.near.contract.CarLifeContract;
import com.lanlatro.epark.near.model.CarLifeApi;
import com.lanlatro.epark.near.presenter.CarLifePresenter;
import com.lanlatro.epark.near.ui.filter.MapMarkerView;
import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.publics.view.adapter.ViewListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 车生活服务地图：定位后在地图上标出附近的服务网点，底部可左右滑动的卡片逐个显示（路线、导航、详情）。
 */
public class MapLifeFragment extends LocatingMapFragment<CarLifePresenter> implements CarLifeContract.CarLifeView {

    /**
     * Zoom used when centring on a new location.
     */
    private static final float ZOOM_LEVEL = 14;
    //全部类别
    private static final int TYPE_ALL = 0;

    /**
     * 本页最近一次定位到的位置
     */
    private static LatLng myLocation;

    @BindView(R.id.frag_viewpager)
    ViewPager mViewPager;

    private TextView emptyView;
    /**
     * details and cards run in parallel: cards.get(i) is the card for details.get(i) and for the
     * marker with index i.
     */
    private final List<ResCarLifeDetailtInfo> details = new ArrayList<>();
    private final List<View> cards = new ArrayList<>();

    /**
     * 当前位置：本页定位到的位置，本页还没有定位时为上次记下的位置
     */
    public static LatLng getMyLocation() {
        // Falls back to the saved location, and to (0, 0) when neither exists.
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
        initMap((MapView) view.findViewById(R.id.map_life_view));
        // The adapter wraps the cards list, so changes to it need notifyDataSetChanged.
        mViewPager.setAdapter(new ViewListPagerAdapter(cards));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 地图移到当前卡片的网点
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(getPosition(details.get(position))));
            }
        });

        // onLocated uses the presenter, so it is created before locate() is called.
        presenter = new CarLifePresenter(hostActivity, this, new CarLifeApi());
        registerRxBus();
        locate();
    }

    @Override
    protected void onLocated(LatLng latLng) {
        // Stored in the static field so getMyLocation can return it from anywhere.
        myLocation = latLng;
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, ZOOM_LEVEL));
        presenter.loadCarLifeDetail(latLng, TYPE_ALL);
    }

    @Override
    public void showCarLifeDetail(ResCarLifeDetailtInfo detail) {
        details.clear();
        cards.clear();
        // Removes the old overlays so markers from an earlier result do not stay.
        baiduMap.clear();
        if (detail != null && detail.data != null) {
            details.addAll(detail.data);
        }
        // For example, the third site gets marker index 2 and card 2.
        for (int i = 0; i < details.size(); i++) {
            ResCarLifeDetailtInfo info = details.get(i);
            addMarker(i, getPosition(info), R.mipmap.home_car_services_ic, info.name);
            cards.add(createCard(info));
        }
        mViewPager.getAdapter().notifyDataSetChanged();
        // Shows the first card. Selecting it pans the map to that site.
        mViewPager.setCurrentItem(0);
        // An empty result shows the empty text and hides the pager.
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
        // Latitude and longitude arrive as strings. parseDouble throws on null or non-numeric
        // values.
        return new LatLng(Double.parseDouble(info.latitude), Double.parseDouble(info.longitude));
    }

    @Override
    public void onLoadFailed() {
        showToast(getString(R.string.car_life_load_failed));
    }

    @Override
    protected void onMarkerIndex(int index) {
        // The marker index matches the card index, so the pager moves to that site's card.
        mViewPager.setCurrentItem(index);
    }
}
