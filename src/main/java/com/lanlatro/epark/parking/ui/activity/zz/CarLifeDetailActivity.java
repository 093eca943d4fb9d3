/*
 * Shows one car-life service site passed in the intent and lists other sites near it.
 * initVariables reads the site and fills in its name, address, distance from the current location,
 * and picture. initData asks the presenter for sites around the site's coordinates. The answer
 * comes back through showCarLifeDetail, which refills the shared nearby list without the site
 * itself, or through onLoadFailed. Tapping a nearby site opens another instance of this screen,
 * and the route and navigation buttons run from the current location to this site.
 */
package com.lanlatro.epark.parking.ui.activity.zz;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.near.contract.CarLifeContract;
import com.lanlatro.epark.near.model.CarLifeApi;
import com.lanlatro.epark.near.presenter.CarLifePresenter;
import com.lanlatro.epark.near.ui.fragment.MapLifeFragment;
import com.lanlatro.epark.parking.adapter.rv.carlife.CarLifeDetailAdapter;
import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.trinity.image.ImageLoader2;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.MapNavUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 车生活服务网点详情：图片、名称、地址、距离，路线和导航，以及它附近的其他网点。
 * 需要 "entity"（ResCarLifeDetailtInfo），可带 "picUrl"（图片地址）。
 */
public class CarLifeDetailActivity extends BasisActivity<CarLifePresenter> implements CarLifeContract.CarLifeView,
        View.OnClickListener {

    private ResCarLifeDetailtInfo detail;
    private TextView emptyView;
    /**
     * This one list is given to the adapter and indexed by item clicks, and it is refilled in
     * place, never replaced.
     */
    private final List<ResCarLifeDetailtInfo> nearby = new ArrayList<>();
    private CarLifeDetailAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_life_detail;
    }

    @Override
    public void initViews() {
        // This activity serves both as the context and as the view that receives showCarLifeDetail
        // and onLoadFailed.
        presenter = new CarLifePresenter(this, this, new CarLifeApi());
        emptyView = (TextView) findViewById(R.id.tv_car_life_empty);
        RecyclerView listView = (RecyclerView) findViewById(R.id.rv_car_life_list);
        adapter = new CarLifeDetailAdapter(this, nearby);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ResCarLifeDetailtInfo info = nearby.get(position);
                Intent intent = new Intent(CarLifeDetailActivity.this, CarLifeDetailActivity.class);
                intent.putExtra("entity", info);
                // picUrl is added only when the site has a picture, and RequestParams.buildFileUrl
                // builds it from info.picture.
                if (!TextUtils.isEmpty(info.picture)) {
                    intent.putExtra("picUrl", RequestParams.buildFileUrl(info.picture));
                }
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
    }

    @Override
    protected void initVariables() {
        // A missing entity extra leaves detail null, and the next lines then throw.
        detail = (ResCarLifeDetailtInfo) getIntent().getSerializableExtra("entity");
        // May be null when the opener had no picture, and it is passed to ImageLoader2 as is.
        String picUrl = getIntent().getStringExtra("picUrl");
        ((TextView) findViewById(R.id.tv_car_life_name)).setText(detail.name);
        ((TextView) findViewById(R.id.tv_car_life_address)).setText(detail.address);
        // 距离按“我”的位置算（从附近列表打开时，网点带的距离是到上一个网点的）
        LatLng my = MapLifeFragment.getMyLocation();
        ((TextView) findViewById(R.id.tv_car_life_distance)).setText(getString(R.string.car_life_distance,
                AppUtils.formatDistance(String.valueOf(my.latitude), String.valueOf(my.longitude), detail.latitude, detail.longitude)));
        // The same placeholder drawable is used while loading and on error.
        ImageLoader2.load((ImageView) findViewById(R.id.iv_car_life_pic), picUrl)
                .setPlaceholderAndError(R.drawable.placeholder_image)
                .loadIntoImageView();
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.car_life_detail_title), this, true, null);
        findViewById(R.id.tv_car_life_route).setOnClickListener(this);
        findViewById(R.id.tv_car_life_navigate).setOnClickListener(this);
    }

    /**
     * Needs detail to be read first, because getPosition parses its coordinates; the reply arrives
     * in showCarLifeDetail or onLoadFailed.
     */
    @Override
    public void initData() {
        // 以本网点为中心查附近的其他网点
        presenter.loadCarLifeDetail(getPosition(), 0);
    }

    private LatLng getPosition() {
        // Parses the string coordinates on every call, so a blank or malformed value throws
        // NumberFormatException; for example "24.47" and "118.09" give LatLng(24.47, 118.09).
        return new LatLng(Double.parseDouble(detail.latitude), Double.parseDouble(detail.longitude));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_car_life_route:
                // Both actions run from the current location to this site; showRoute takes only
                // the two points, while startNavigation also takes fixed start and end labels.
                MapNavUtils.showRoute(this, MapLifeFragment.getMyLocation(), getPosition());
                break;
            case R.id.tv_car_life_navigate:
                MapNavUtils.startNavigation(MapLifeFragment.getMyLocation(), getPosition(), "从这里开始", "到这里结束", this);
                break;
        }
    }

    @Override
    public void showCarLifeDetail(ResCarLifeDetailtInfo result) {
        // Cleared first, so a null result or null data shows the empty text instead of stale
        // sites.
        nearby.clear();
        if (result != null && result.data != null) {
            for (ResCarLifeDetailtInfo info : result.data) {
                // 不列出本网点
                if (!TextUtils.equals(info.id, detail.id)) {
                    nearby.add(info);
                }
            }
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(nearby.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadFailed() {
        // Only a toast is shown, and the list and empty text keep their previous state.
        showToast(getString(R.string.car_life_load_failed));
    }
}
