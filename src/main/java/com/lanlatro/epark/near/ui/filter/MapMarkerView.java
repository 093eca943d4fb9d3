/*
 * Builds the info view for one car-life place on the map and wires up its actions. getView
 * inflates the layout once and caches the child views. refresh then writes the name, address and
 * distance from the ResCarLifeDetailtInfo, and bindClickListeners connects the detail, map-view
 * and navigation actions. Both of those read fields set in createView, so getView must run first.
 * The map and navigation actions take the current position from MapLifeFragment.getMyLocation()
 * and parse the destination from the detail's latitude and longitude strings.
 */
package com.lanlatro.epark.near.ui.filter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.http.mode.GpointInfo;
import com.lanlatro.epark.near.ui.activity.MapViewActivity;
import com.lanlatro.epark.near.ui.fragment.MapLifeFragment;
import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.parking.ui.activity.zz.CarLifeDetailActivity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.MapNavUtils;
import com.lanlatro.epark.util.MoneyUtils;

public class MapMarkerView {
    protected TextView tvVacant, tvTotal, tvFirstCost;
    private View rootView;
    private TextView tvName = null;
    private TextView tvDistance;
    private TextView tvRelativeVacant;
    private ImageView ivDetail;
    private LinearLayout llViewMap;
    private LinearLayout llStartNavigation;
    private RelativeLayout rlParkInfo;
    protected Activity activity;
    protected ResCarLifeDetailtInfo detail;
    /**
     * Passed to CarLifeDetailActivity as the "picUrl" extra, and null unless setPicUrl was called
     * first.
     */
    private String picUrl;

    public MapMarkerView(Activity activity, ResCarLifeDetailtInfo detail) {
        this.activity = activity;
        this.detail = detail;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    protected View createView() {
        // Inflates only on the first call; later calls return the same rootView with the same
        // child views.
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.pop_map_life_view_new, null);
            tvName = (TextView) rootView.findViewById(R.id.tv_park_name);
            ivDetail = (ImageView) rootView.findViewById(R.id.iv_park_detail);
            tvVacant = (TextView) rootView.findViewById(R.id.tv_park_vacant);
            tvTotal = (TextView) rootView.findViewById(R.id.tv_park_total);
            tvFirstCost = (TextView) rootView.findViewById(R.id.tv_park_firstcost);
            tvDistance = (TextView) rootView.findViewById(R.id.tv_park_distance);
            tvRelativeVacant = (TextView) rootView.findViewById(R.id.tv_ralative_vacant);
            llViewMap = (LinearLayout) rootView.findViewById(R.id.ll_benth_delookmap);
            llStartNavigation = (LinearLayout) rootView.findViewById(R.id.ll_benth_destartnavegation);
            rlParkInfo = (RelativeLayout) rootView.findViewById(R.id.pop_parckinfo_llay);
        }
        return rootView;
    }

    public void refresh() {
        bindData();
    }

    private void bindData() {
        String parkName = detail.name;
        // Names longer than 13 characters are cut to the first 13 plus "...", so a 20-character
        // name shows 13 characters and the ellipsis. A null or empty name leaves the text view as
        // it was.
        if (!TextUtils.isEmpty(parkName)) {
            if (detail.name.length() > 13) {
                String s = detail.name.substring(0, 13);
                tvName.setText(s + "...");
            } else {
                tvName.setText(parkName);
            }
        }
        tvRelativeVacant.setText(detail.address);
        String mDistance;
        // Distances above 1000 are divided by 1000 and suffixed "km", and the rest are suffixed
        // "m". For example, 2500 becomes 2.5 before MoneyUtils.formatNumber and then gets "km".
        // Exactly 1000 is not above the limit and keeps the "m" suffix.
        if (detail.getDistance() > 1 * 1000 * 1.0) {
            mDistance = MoneyUtils.formatNumber(detail.getDistance() / 1000.0 + "");
            mDistance = mDistance + "km";
        } else {
            mDistance = MoneyUtils.formatNumber(detail.getDistance() + "");
            mDistance = mDistance + "m";
        }
        tvDistance.setText(mDistance);
    }

    public void bindClickListeners() {
        ivDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail();
            }
        });
        rlParkInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail();
            }
        });
        llViewMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GpointInfo gInfo = new GpointInfo();
                gInfo.mLat1 = MapLifeFragment.getMyLocation().latitude;
                gInfo.mLon1 = MapLifeFragment.getMyLocation().longitude;
                GpointInfo dInfo = new GpointInfo();
                // Double.parseDouble throws on a null or non-numeric string, so this click needs
                // the detail to carry valid coordinates.
                dInfo.mLat1 = Double.parseDouble(detail.latitude);
                dInfo.mLon1 = Double.parseDouble(detail.longitude);
                MapViewActivity.start(activity, gInfo, dInfo);
            }
        });
        llStartNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GpointInfo gInfo = new GpointInfo();
                gInfo.mLat1 = MapLifeFragment.getMyLocation().latitude;
                gInfo.mLon1 = MapLifeFragment.getMyLocation().longitude;
                startNavigation();
            }
        });
    }

    public void startNavigation() {
        // The start point is the current location from MapLifeFragment and the end point is the
        // detail's coordinates. MapNavUtils receives both along with fixed start and end
        // descriptions.
        LatLng s = new LatLng(MapLifeFragment.getMyLocation().latitude, MapLifeFragment.getMyLocation().longitude);
        LatLng e = new LatLng(Double.parseDouble(detail.latitude), Double.parseDouble(detail.longitude));
        String startDesc = "从这里开始";
        String endDesc = "到这里结束";
        MapNavUtils.startNavigation(s, e, startDesc, endDesc, activity);
    }

    private void openDetail() {
        // The whole detail object goes in as the "entity" extra, which compiles only because
        // ResCarLifeDetailtInfo matches a putExtra overload, Serializable or Parcelable.
        Intent intent = new Intent(activity, CarLifeDetailActivity.class);
        intent.putExtra("entity", detail);
        intent.putExtra("picUrl", picUrl);
        activity.startActivity(intent);
    }

    public View getView() {
        return createView();
    }
}
