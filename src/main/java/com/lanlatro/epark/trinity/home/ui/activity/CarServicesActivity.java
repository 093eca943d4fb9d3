/*
 * Shows the car-life services page: a rotating banner and a list, both filled through
 * CarServicesPresenter, which initData asks to load. Banner, list and no-data view all start
 * hidden. showBanners, showServices and showEmpty then reveal whichever fits the data that
 * arrives. Taps on a banner or a list row both go to openServiceDetail, which records the click
 * and opens CarServicesLeafletActivity with the chosen item.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.trinity.entity.ResCarServicesInfo;
import com.lanlatro.epark.trinity.home.adapter.CarServicesAdapter;
import com.lanlatro.epark.trinity.home.api.CarServicesApi;
import com.lanlatro.epark.trinity.home.contract.CarServicesContract;
import com.lanlatro.epark.trinity.home.presenter.CarServicesPresenter;
import com.lanlatro.epark.trinity.image.ImageLoader2;
import com.lanlatro.epark.trinity.image.ImageViewRequestBuilder;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 车生活
 */

public class CarServicesActivity extends BasisActivity<CarServicesPresenter> implements CarServicesContract.CarServicesView,
        OnBannerListener, MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.car_services_banner)
    Banner mBanner;
    @BindView(R.id.car_services_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.car_services_no_data)
    ListNoDataView mNoDataView;
    /**
     * This same list object is handed to the adapter in initEvents, and showServices refills it in
     * place rather than replacing it.
     */
    private List<ResCarServicesInfo> services = new ArrayList<>();
    /**
     * Holds the banners currently shown, so a banner click position indexes into it.
     */
    private List<ResCarServicesInfo> bannerList = new ArrayList<>();
    private CarServicesAdapter servicesAdapter;
    private ImageLoader bannerImageLoader;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_services;
    }

    @Override
    public void initViews() {
        presenter = new CarServicesPresenter(this, this, new CarServicesApi());
    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadCarServices();
    }

    @Override
    protected void initVariables() {

    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("车生活", this, null);
        mRecyclerView.setNestedScrollingEnabled(false);
        mBanner.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.GONE);
        setNoDataView(mNoDataView);
        servicesAdapter = new CarServicesAdapter(this, services);
        mRecyclerView.setAdapter(servicesAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        servicesAdapter.setOnItemClickListener(this);
    }

    @Override
    public void showBanners(List<ResCarServicesInfo> banners) {
        // Cleared up front so a null or empty update leaves no stale items for OnBannerClick.
        bannerList.clear();
        if (banners == null || banners.isEmpty()) {
            mBanner.setVisibility(View.GONE);
        } else {
            // Created on the first non-empty update and reused on later ones.
            if (bannerImageLoader == null) {
                bannerImageLoader = new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // The background colour is set before loading, so the slot is coloured
                        // even when no URL can be built.
                        imageView.setBackgroundResource(R.color.background_05);
                        if (path instanceof ResCarServicesInfo) {
                            ResCarServicesInfo info = (ResCarServicesInfo) path;
                            String photopath = info.getPhotopath();
                            String photoname = info.getPhotoname();
                            String url = null;
                            // A URL is built only when both path and name are non-empty; otherwise
                            // null is passed to the loader.
                            if (!TextUtils.isEmpty(photopath) && !TextUtils.isEmpty(photoname)) {
                                url = RequestParams.buildTypedFileUrl(photopath, photoname);
                            }
                            ((ImageViewRequestBuilder) ImageLoader2
                                    .load(imageView, url)
                                    .crossFade())
                                    .loadIntoImageView();
                        }
                    }
                };
            }
            bannerList.addAll(banners);
            mBanner.setVisibility(View.VISIBLE);
            // Each banner item itself is passed as the image path, which displayImage expects to
            // be a ResCarServicesInfo; slides change every 3000 ms.
            mBanner.setImages(bannerList)
                    .setDelayTime(3000)
                    .setImageLoader(bannerImageLoader)
                    .setOnBannerListener(this)
                    .start();
        }
    }

    @Override
    public void showServices(List<ResCarServicesInfo> services) {
        this.services.clear();
        // A null or empty result shows the no-data view; otherwise the adapter is notified after
        // the list is refilled.
        if (services == null || services.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            this.services.addAll(services);
            servicesAdapter.notifyDataSetChanged();
            mNoDataView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnBannerClick(int position) {
        openServiceDetail(bannerList, position);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        openServiceDetail(services, position);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    private void openServiceDetail(List<ResCarServicesInfo> array, int position) {
        // Positions at or past the end are ignored, for example position 3 with three items.
        if (array.size() > position) {
            ResCarServicesInfo info = array.get(position);
            if (info != null) {
                // The click is reported before the detail screen opens, and the item travels under
                // the "data" extra.
                presenter.recordClick(info.getId());
                Intent intent = new Intent(this, CarServicesLeafletActivity.class);
                intent.putExtra("data", info);
                startActivity(intent);
            }
        }
    }

    @Override
    public void showEmpty(String msg) {
        // After the base handling, this also hides the list and shows the no-data view.
        super.showEmpty(msg);
        mRecyclerView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }
}
