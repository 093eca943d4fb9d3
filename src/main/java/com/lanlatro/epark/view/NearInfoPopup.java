/*
 * Builds the info card for a nearby parking lot, roadside berth or charging point, and sends its
 * taps to a detail screen, a route map or turn-by-turn navigation. The constructor inflates the
 * layout and then binds the NearInfo into it, so the overridable getLayoutId, onViewInflated,
 * bindData and showManType all run while the object is still being constructed. The item's systype
 * (1, 2 or 3) picks the count labels, the icon set and the detail activity. Tap handling reads the
 * current position from ParkNearViewFragment and parses the item's latitude and longitude strings.
 * The class is abstract, so each card is built through a subclass, which may override the layout
 * and hooks.
 */
package com.lanlatro.epark.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.http.mode.GpointInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragment;
import com.lanlatro.epark.near.ui.activity.BerthChargeDetailsActivitySub;
import com.lanlatro.epark.near.ui.activity.BerthRoadDetailsActivitySub;
import com.lanlatro.epark.near.ui.activity.MapViewActivity;
import com.lanlatro.epark.near.ui.activity.ParkBerthDetailActivitySub;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.MapNavUtils;
import com.lanlatro.epark.util.analytics.event.EventTracker;

/**
 * <b>功能描述：</b>:附近停车场信息弹窗<br>
 */
public abstract class NearInfoPopup implements View.OnClickListener {

    /**
     * Host used for inflating, starting activities and logging events; it is also the Context
     * handed to openDetail.
     */
    protected Activity activity;
    private View rootView;
    /**
     * Item behind the card; taps read it again each time, so replacing it after construction
     * changes where taps lead but not the bound text until bindData runs again.
     */
    protected NearInfo info;

    protected ImageView iconView;
    private TextView addressView;
    private TextView distanceView;
    protected TextView emptyView;
    protected TextView totalView;

    /**
     * Labels in front of the empty and total counts; bindData sets their wording per systype.
     */
    protected TextView emptyStateView;
    protected TextView totalStateView;

    /**
     * Layout inflated by createView. An override is called from the base constructor, before the
     * subclass's own field initialisers have run, so it must not depend on subclass fields.
     */
    @LayoutRes
    public int getLayoutId() {
        return R.layout.pop_park_info_view_new;
    }

    /**
     * Inflate first, then bind: bindData writes into the views that createView looks up, and
     * reversing the two calls would hit null view fields.
     */
    public NearInfoPopup(Activity activity, NearInfo data) {
        this.activity = activity;
        info = data;
        createView();
        bindData();
    }

    /**
     * Inflates only on the first call and caches the root, so the constructor and getView share
     * one view tree; the three tap targets are wired to this object's onClick.
     */
    protected View createView() {
        if (rootView == null) {
            rootView = View.inflate(activity, getLayoutId(), null);
            rootView.findViewById(R.id.layout_near_info).setOnClickListener(this);
            rootView.findViewById(R.id.view_near_route).setOnClickListener(this);
            rootView.findViewById(R.id.view_near_gps).setOnClickListener(this);

            iconView = (ImageView) rootView.findViewById(R.id.iv_near_icon);
            addressView = (TextView) rootView.findViewById(R.id.tv_near_address);
            distanceView = (TextView) rootView.findViewById(R.id.tv_near_distance);
            emptyView = (TextView) rootView.findViewById(R.id.tv_near_parking_empty);
            totalView = (TextView) rootView.findViewById(R.id.tv_near_parking_total);

            emptyStateView = (TextView) rootView.findViewById(R.id.tv_near_parking_empty_state);
            totalStateView = (TextView) rootView.findViewById(R.id.tv_near_parking_total_state);

            // Subclass hook for extra view lookups; it runs before bindData, so views found here
            // can be filled by an overriding bindData.
            onViewInflated(rootView);
        }
        return rootView;
    }

    /**
     * Empty by default; called once, with the freshly inflated root, during construction.
     */
    protected void onViewInflated(View rootView) {
    }

    /**
     * The occupancy ratio picks the icon: zero or below shows the full icon, a ratio under 0.5
     * shows the scarce icon only when isHighlightRegion holds, and anything else shows the idle
     * one. For example, a ratio of 0.3 shows the idle icon when isHighlightRegion is false and the
     * scarce one when it is true. A systype outside 1 to 3 leaves icon and labels as inflated but
     * still fills the text fields below.
     */
    protected void bindData() {
        double ratio = info.getParkRatio();
        switch (info.getSystype()) {
            case 2:
                // Region-specific check against this build's region name
                if ("zhuzhou".equals("huangdao")) {
                    emptyStateView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                }
                emptyStateView.setText("空车位：");
                totalStateView.setText("总车位：");
                if (ratio <= 0) {
                    iconView.setImageResource(R.mipmap.nearby_map_card_tcc_ic_full);
                } else {
                    if (ratio < 0.5 && isHighlightRegion()) {
                        iconView.setImageResource(R.mipmap.nearby_map_card_tcc_ic_less);
                    } else {
                        iconView.setImageResource(R.mipmap.nearby_map_card_tcc_ic_idle);
                    }
                }
                break;
            case 1:
                emptyStateView.setText("空车位：");
                totalStateView.setText("总车位：");
                if (ratio <= 0) {
                    iconView.setImageResource(R.mipmap.nearby_map_card_lb_ic_full);
                } else {
                    if (ratio < 0.5 && isHighlightRegion()) {
                        iconView.setImageResource(R.mipmap.nearby_map_card_lb_ic_less);
                    } else {
                        iconView.setImageResource(R.mipmap.nearby_map_card_lb_ic_idle);
                    }
                }
                break;
            case 3:
                // Charging points count piles rather than spaces, hence the different labels.
                emptyStateView.setText("空桩数量：");
                totalStateView.setText("总桩数量：");
                if (ratio <= 0) {
                    iconView.setImageResource(R.mipmap.nearby_map_card_cdz_ic_full);
                } else {
                    if (ratio < 0.5 && isHighlightRegion()) {
                        iconView.setImageResource(R.mipmap.nearby_map_card_cdz_ic_less);
                    } else {
                        iconView.setImageResource(R.mipmap.nearby_map_card_cdz_ic_idle);
                    }
                }
                break;
        }

        String address = info.getName();
        // A null or empty name becomes an empty string.
        addressView.setText(TextUtils.isEmpty(address) ? "" : address);

        String distance = info.getDistanceString();
        // Distance text is passed through without the empty check used for the other fields.
        distanceView.setText(distance);

        String empty = info.getRest();
        emptyView.setText(TextUtils.isEmpty(empty) ? "" : empty);

        String total = info.getTotal();
        totalView.setText(TextUtils.isEmpty(total) ? "" : total);

        // Runs last, after rootView is inflated and the common fields are bound.
        showManType(info);
    }

    /**
     * Shows one of two badges from mantype, "1" or "2"; any other value, including null, shows
     * neither. The whole block rests on a comparison of fixed literals, so it acts the same for
     * every item in a given build. Badges are only made visible here, never hidden again, so
     * rebinding from "1" to "2" would leave both showing.
     */
    protected void showManType(NearInfo info) {
        // Region-specific check against this build's region name
        if ("jingdezhen".equals("huangdao")) {
            //托管类型   1:自营 2：代理
            if ("1".equals(info.mantype)) {
                rootView.findViewById(R.id.ziyin).setVisibility(View.VISIBLE);
            }
            if ("2".equals(info.mantype)) {
                rootView.findViewById(R.id.daili).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Depends only on string literals, so the result is constant for a build; bindData uses it to
     * decide whether the scarce icon can appear.
     */
    private boolean isHighlightRegion() {
        return "xuzhou".equals("huangdao") || "jingzhou".equals("huangdao") || "yinan".equals("huangdao");
    }

    /**
     * Starts navigation from the fragment's current position to the item; parseDouble throws
     * NumberFormatException on a non-numeric coordinate string and NullPointerException on null.
     */
    private void navigate() {
        MapNavUtils.startNavigation(new LatLng(ParkNearViewFragment.getCurrentLatLng().latitude, ParkNearViewFragment.getCurrentLatLng().longitude),
                new LatLng(Double.parseDouble(info.getLatitude()), Double.parseDouble(info.getLongitude())),
                "从这里开始", "到这里结束", activity);
    }

    /**
     * Same as createView, so repeated calls return the same cached view.
     */
    public View getView() {
        return createView();
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id: the card body opens details, the route button opens the map screen
        // with both points, and the GPS button starts navigation; the last two log their own
        // events here, while openDetail logs its own.
        switch (v.getId()) {
            case R.id.layout_near_info:
                openDetail(activity, info, v);
                break;
            case R.id.view_near_route:
                // Start is the fragment's current position and end is the item's coordinates
                // parsed from strings, which throws if they are not numeric.
                GpointInfo start = new GpointInfo();
                start.mLat1 = ParkNearViewFragment.getCurrentLatLng().latitude;
                start.mLon1 = ParkNearViewFragment.getCurrentLatLng().longitude;

                GpointInfo end = new GpointInfo();
                end.mLat1 = Double.parseDouble(info.getLatitude());
                end.mLon1 = Double.parseDouble(info.getLongitude());

                MapViewActivity.start(activity, start, end);
                EventTracker.onEvent(activity, "Nearby_route");
                break;
            case R.id.view_near_gps:
                GpointInfo startGps = new GpointInfo();
                startGps.mLat1 = ParkNearViewFragment.getCurrentLatLng().latitude;
                startGps.mLon1 = ParkNearViewFragment.getCurrentLatLng().longitude;
                navigate();
                EventTracker.onEvent(activity, "Nearby_navigate");
                break;
        }
    }

    /**
     * 点击进入详情
     */
    protected void openDetail(Context context, NearInfo info, View v) {
        // The parameter's systype picks the screen (2 to ParkBerthDetailActivitySub, 1 to
        // BerthRoadDetailsActivitySub, 3 to BerthChargeDetailsActivitySub), but the extra always
        // carries this.info, so a caller passing a different item gets that item's routing with
        // this card's data. The event is logged even when no systype matches and nothing starts.
        if (info.getSystype() == 2) {
            Intent intent = new Intent(context, ParkBerthDetailActivitySub.class);
            intent.putExtra("data", this.info);
            context.startActivity(intent);
        } else if (info.getSystype() == 1) {
            Intent intent = new Intent(context, BerthRoadDetailsActivitySub.class);
            intent.putExtra("data", this.info);
            context.startActivity(intent);
        } else if (info.getSystype() == 3) {
            Intent intent = new Intent(context, BerthChargeDetailsActivitySub.class);
            intent.putExtra("data", this.info);
            context.startActivity(intent);
        }
        EventTracker.onEvent(activity, "Nearby_detail");
    }

}
