/*
 * Builds a popup card for a map point that shows either a parking lot or roadside berth summary or
 * a charging point summary, and handles taps for details, the route map and navigation. The
 * constructor only stores its inputs: callers need getView first, then bindData and bindListeners,
 * because both read view fields that createView fills. applyTypeVisibility turns systype into a
 * layout (shared parking views for 1 and 2, the charging container for 3), and its boolean result
 * picks the binder. The same call repeats on each detail tap to decide whether a detail screen
 * opens. Positions for the map and navigation come from ParkNearViewFragment and the item's
 * coordinate strings.
 */
package com.lanlatro.epark.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.http.mode.GpointInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragment;
import com.lanlatro.epark.near.ui.activity.BerthRoadDetailsActivitySub;
import com.lanlatro.epark.near.ui.activity.MapViewActivity;
import com.lanlatro.epark.near.ui.activity.ParkBerthDetailActivitySub;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.AmountFormatter;
import com.lanlatro.epark.util.MapNavUtils;

/**
 * <b>功能描述：</b>:poppopwindow<br>
 */
public abstract class ParkInfoPopup {

    /**
     * Host used to inflate, convert dp margins to pixels and start activities.
     */
    protected Activity activity;
    private View rootView;
    protected NearInfo info;

    private ImageView secondaryIcon, detailIcon;
    protected TextView vacantView, totalView, firstCostView;
    private TextView parkNameView = null,
            chargeCountView, chargeAllCountView, chargeDistanceView, chargeNameView, parkDistanceView, chargerAddressView;
    private TextView relativeVacantView = null, relativePriceView, relativeHoursView;

    private RelativeLayout chargeLayout;
    /**
     * Kept for callers through getState and setState; nothing in this class reads it.
     */
    private int state;
    private LinearLayout viewMapLayout/**查看地图*/, navigateLayout/**开始导航*/;
    private View clickArea;
    /**
     * Several fields alias one view: relativeVacantView2 and relativeVacantView, parkVacantView
     * and vacantView, relativePriceView2 and relativePriceView, parkFirstCostView and
     * firstCostView are looked up with the same ids, so hiding one hides the other.
     */
    private TextView parkVacantView, relativeVacantView2, relativePriceView2, parkFirstCostView;

    /**
     * Systype codes matched in applyTypeVisibility; the charging type, 3, is written there as a
     * literal.
     */
    private final int typeOne = 1;//路边类型
    private final int typeTwo = 2;//停车场类型

    public ParkInfoPopup(Activity activity, NearInfo data) {
        this.activity = activity;
        info = data;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Inflates once and caches; every view field below is null until this runs, so bindData or
     * bindListeners before getView throws NullPointerException.
     */
    protected View createView() {
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.pop_parkinfo_view_new2, null);
            //停车场名字
            parkNameView = (TextView) rootView.findViewById(R.id.tv_park_name);
            //详情按钮
            detailIcon = (ImageView) rootView.findViewById(R.id.iv_park_detail);
            //空车位数
            vacantView = (TextView) rootView.findViewById(R.id.tv_park_vacant);
            //总车位数
            totalView = (TextView) rootView.findViewById(R.id.tv_park_total);
            //固定车位空车数
            relativeVacantView = (TextView) rootView.findViewById(R.id.tv_ralative_vacant);
            //初始费用
            firstCostView = (TextView) rootView.findViewById(R.id.tv_park_firstcost);
            //固定车位价格
            relativePriceView = (TextView) rootView.findViewById(R.id.tv_relative_price);
            //小时
            relativeHoursView = (TextView) rootView.findViewById(R.id.tv_relative_hours);
            //固定车位空车数
            relativeVacantView2 = (TextView) rootView.findViewById(R.id.tv_ralative_vacant);
            //空车位数
            parkVacantView = (TextView) rootView.findViewById(R.id.tv_park_vacant);
            //固定车位
            relativePriceView2 = (TextView) rootView.findViewById(R.id.tv_relative_price);
            //费用
            parkFirstCostView = (TextView) rootView.findViewById(R.id.tv_park_firstcost);
            //停车场距离
            parkDistanceView = (TextView) rootView.findViewById(R.id.tv_park_distance);
            //充电总数
            chargeCountView = (TextView) rootView.findViewById(R.id.tv_charge_count);
            //总数
            chargeAllCountView = (TextView) rootView.findViewById(R.id.tv_charge_allcount);
            //充电桩地址
            chargerAddressView = (TextView) rootView.findViewById(R.id.tv_charger_address);
            //充电桩名字
            chargeNameView = (TextView) rootView.findViewById(R.id.tv_charge_name);
            //充电桩距离
            chargeDistanceView = (TextView) rootView.findViewById(R.id.tv_charge_distance);
            //查看地图
            viewMapLayout = (LinearLayout) rootView.findViewById(R.id.ll_benth_delookmap);
            //开始导航
            navigateLayout = (LinearLayout) rootView.findViewById(R.id.ll_benth_destartnavegation);
            //点击
            clickArea = rootView.findViewById(R.id.pop_parckinfo_llay);

            // Charging container; applyTypeVisibility shows it only for systype 3, and
            // showNormalLayout hides it for 1 and 2.
            chargeLayout = (RelativeLayout) rootView.findViewById(R.id.pop_charge_llay);
        }
        return rootView;
    }


    public void bindData() {
        // applyTypeVisibility switches the layout before any text is bound and reports whether the
        // item is a parking type. For example, systype 3 shows the charging container and binds
        // through bindSimpleInfo, while an unknown systype also lands in bindSimpleInfo without
        // any layout change.
        if (applyTypeVisibility()) {
            //包月类型和路边类型显示
            bindFullInfo();
        } else {
            //充电类型显示
            bindSimpleInfo();
        }
    }

    /**
     * 充电类型显示
     */
    private void bindSimpleInfo() {
        // Names longer than 13 characters are cut to their first 13 plus "...", so a 20-character
        // name shows 13 characters and the dots; an empty or null name leaves whatever text the
        // view already had.
        String address = info.getName();
        if (!TextUtils.isEmpty(address)) {
            if (address.length() > 13) {
                String temp = address.substring(0, 13);
                chargeNameView.setText(temp + "...");
            } else {
                chargeNameView.setText(address);
            }
        }
        String distance = info.getDistanceString();
        chargeDistanceView.setText(distance);
        //空车位数
        chargeCountView.setText(info.getRest());
        //总车位数
        chargeAllCountView.setText(info.getTotal());
        //总车位数置空
        clearTotal();

        // The charging layout hides the view_empty spacer and sets the name's top margin to 2 dp,
        // converted to pixels for this screen.
        rootView.findViewById(R.id.view_empty).setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) parkNameView.getLayoutParams();
        params.topMargin = AmountFormatter.dp2px(activity, 2.0F);
        parkNameView.setLayoutParams(params);

    }

    /**
     * 加载路边和包月数据
     */
    private void bindFullInfo() {

        // Same 13-character truncation as bindSimpleInfo, written into the parking name view
        // instead.
        String address = info.getName();
        if (!TextUtils.isEmpty(address)) {
            if (address.length() > 13) {
                String temp = address.substring(0, 13);
                parkNameView.setText(temp + "...");
            } else {
                parkNameView.setText(address);
            }
        }
        String distance = info.getDistanceString();
        parkDistanceView.setText(distance);
        //总车位数置空
        clearTotal();
        // An empty total marks an item without count data: the cost, price and hours views are
        // hidden rather than filled. When present, the total text goes into firstCostView and the
        // remaining count into vacantView; the two systype branches set the same text and differ
        // only in the flag passed to setChargeFlag.
        if (!TextUtils.isEmpty(info.getTotal())) {
            firstCostView.setText(info.getTotal());
            if (info.getSystype() == typeOne) {//1是路边类型
                String rest = info.getRest();
                vacantView.setText(rest);
                setChargeFlag(true);
            } else {
                vacantView.setText(info.getRest());
                setChargeFlag(false);
            }
            // Subclass hook, reached only when a total is present and after the counts are
            // written, so an override can adjust them.
            onDataBound();
            relativeHoursView.setVisibility(View.GONE);
        } else {
            firstCostView.setVisibility(View.GONE);
            relativePriceView.setVisibility(View.GONE);
            relativeHoursView.setVisibility(View.GONE);
            setChargeFlag(false);
        }
        //调整包月和路边的字体位置控制上下间隔
        if (!relativePriceView.isShown() && !relativeVacantView.isShown()) {
            rootView.findViewById(R.id.view_empty).setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) parkNameView.getLayoutParams();
            params.topMargin = AmountFormatter.dp2px(activity, 37.0F);
            parkNameView.setLayoutParams(params);
        }

    }

    private void setChargeFlag(boolean boo) {
    }

    /**
     * Returns true for systypes 1 and 2 and false for 3 or any other value. Type 1 shows the
     * vacancy views, type 2 hides them only when a fixed literal comparison matches (settled by
     * the build, not the data), and type 3 shows the charging container and hides the parking
     * views. Visibilities are only set here, never reset as a whole, so a type 2 call after type 3
     * restores the parking views through showNormalLayout but leaves the vacancy views hidden.
     */
    private boolean applyTypeVisibility() {
        boolean fullTypeData = true;
        switch (info.getSystype()) {//typeOne=1路侧  typeTwo=2  3充电桩
            case typeOne:
                parkVacantView.setVisibility(View.VISIBLE);
                relativeVacantView2.setVisibility(View.VISIBLE);
                showNormalLayout();
                break;
            case typeTwo:
                // Region-specific check against this build's region name
                if ("zhuzhou".equals("huangdao")){
                    parkVacantView.setVisibility(View.GONE);
                    relativeVacantView2.setVisibility(View.GONE);
                }
                showNormalLayout();
                break;
            case 3:
                chargeLayout.setVisibility(View.VISIBLE);
                parkNameView.setVisibility(View.GONE);
                relativeVacantView2.setVisibility(View.GONE);
                parkVacantView.setVisibility(View.GONE);
                relativePriceView2.setVisibility(View.GONE);
                parkFirstCostView.setVisibility(View.GONE);
                parkDistanceView.setVisibility(View.GONE);
                fullTypeData = false;
                break;
            // Unknown systypes change no visibility and fall back to the charging binder.
            default:
                fullTypeData = false;
                break;
        }

        return fullTypeData;
    }

    /**
     * Switches from the charging container to the parking views; the vacancy views are left to the
     * caller.
     */
    private void showNormalLayout() {
        chargeLayout.setVisibility(View.GONE);
        parkNameView.setVisibility(View.VISIBLE);
        relativePriceView2.setVisibility(View.VISIBLE);
        parkFirstCostView.setVisibility(View.VISIBLE);
        parkDistanceView.setVisibility(View.VISIBLE);
    }

    /**
     * Empty by default.
     */
    protected void onDataBound() {
    }

    //总车位数置空
    private void clearTotal() {
        // Both binders call this before filling counts, so the total count view stays blank in
        // either layout.
        totalView.setText("");
    }

    /**
     * Needs createView to have run. The detail icon and the card body open details only for
     * systypes 1 and 2, and each tap re-runs applyTypeVisibility, reapplying its visibility rules
     * as a side effect.
     */
    public void bindListeners() {
        detailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (applyTypeVisibility()) {
                    openDetail();
                }
            }
        });

        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (applyTypeVisibility()) {
                    openDetail();
                }
            }
        });

        //查看地图
        viewMapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Route map from the fragment's current position to the item; parseDouble throws
                // on a non-numeric or null coordinate string.
                GpointInfo start = new GpointInfo();
                start.mLat1 = ParkNearViewFragment.getCurrentLatLng().latitude;
                start.mLon1 = ParkNearViewFragment.getCurrentLatLng().longitude;

                GpointInfo end = new GpointInfo();
                end.mLat1 = Double.parseDouble(info.getLatitude());
                end.mLon1 = Double.parseDouble(info.getLongitude());

                MapViewActivity.start(activity, start, end);
            }
        });
        //开始导航
        navigateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GpointInfo start = new GpointInfo();
                start.mLat1 = ParkNearViewFragment.getCurrentLatLng().latitude;
                start.mLon1 = ParkNearViewFragment.getCurrentLatLng().longitude;
                // Navigation builds its own start point from the fragment's position.
                navigate();
            }
        });

    }

    /**
     * Public, so callers can start navigation without the button; coordinate parsing behaves as
     * for the map button.
     */
    public void navigate() {
        MapNavUtils.startNavigation(new LatLng(ParkNearViewFragment.getCurrentLatLng().latitude, ParkNearViewFragment.getCurrentLatLng().longitude),
                new LatLng(Double.parseDouble(info.getLatitude()), Double.parseDouble(info.getLongitude())),
                "从这里开始", "到这里结束", activity);
    }

    //跳转详情页面
    private void openDetail() {

        Intent intent;
        // Systype 1 opens ParkBerthDetailActivitySub and any other value opens
        // BerthRoadDetailsActivitySub; through the tap handlers only types 1 and 2 reach here. The
        // item travels as the "data" extra.
        if (info.getSystype() == 1) {
            intent = new Intent(activity, ParkBerthDetailActivitySub.class);
        } else {
            intent = new Intent(activity, BerthRoadDetailsActivitySub.class);
        }
        intent.putExtra("data", info);
        activity.startActivity(intent);
    }

    /**
     * Returns the cached root from createView; this is the call that must come before bindData and
     * bindListeners.
     */
    public View getView() {
        return createView();
    }

}
