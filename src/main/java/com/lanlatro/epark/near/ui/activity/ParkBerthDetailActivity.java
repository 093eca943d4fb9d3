/*
 * Shows the detail screen for one parking lot passed in the intent's "data" extra. Name, address,
 * distance and space counts are filled from that object at once. The presenter is then asked for
 * fuller data, which comes back through the BerthView callbacks (showParkInfo, showPicture,
 * showActivityDetails, showNoData) and overwrites or extends that display. Time-price entries are
 * kept in mTimePrices in the same order as the IndicatorView items, so onResult can look up a
 * selected price by index. The map and navigation buttons record their choice in mNavigateStart,
 * pass a coarse-location permission check and start a location request, ending in navigateToRoute
 * when the bus event tagged Helper_REQ_LOC arrives.
 */
package com.lanlatro.epark.near.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.http.mode.GpointInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.near.contract.BerthView;
import com.lanlatro.epark.near.model.BerthModel;
import com.lanlatro.epark.near.presenter.ParkInfoPresenter;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.trinity.widget.IndicatorView;
import com.lanlatro.epark.util.AmountFormatter;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.util.MapNavUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtils;
import com.lanlatro.epark.view.BenthFlowLayout;
import com.lanlatro.epark.view.PopWindowHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * The annotation makes PermissionsDispatcher generate code that calls the permission-annotated
 * methods below, so those methods must stay non-private.
 */
@RuntimePermissions
public class ParkBerthDetailActivity extends BasisActivity<ParkInfoPresenter> implements View.OnClickListener, BerthView.BerthViewCallback
        , IndicatorView.OnProgressCallback {
    //更新信息标志
    // 1: 表示 信息停止采集
    //2: 表示 信息采集刚接入
    //3：表示正常
    public static final String FLAG_COLLECT_STOPPED = "1";
    public static final String FLAG_COLLECT_NEW = "2";
    public static final String FLAG_NORMAL = "3";

    /**
     * Taken from the launching intent in initVariables and read again by the address, route and
     * navigation code; it must be non-null before any of them run.
     */
    protected NearInfo mNearInfo;
    private PopWindowHelper mPopWindow;
    /**
     * Path and domain of the lot picture, set only by showPicture; until then the picture click
     * passes null extras to ParkShowBenthActivity.
     */
    private String mBerthImg;
    private String mImgDomainName;
    private RotateAnimation mRotateAnim;
    /**
     * Set by the click on the map or navigation button before the permission flow starts, because
     * the location result arrives later and navigateToRoute reads this flag to pick the action.
     */
    private boolean mNavigateStart;
    private boolean mFlag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_berthdetail_new;
    }


    @Override
    public void initViews() {
        // initVariables calls presenter.loadParkInfo, so this assignment must have happened before
        // it runs.
        presenter = new ParkInfoPresenter(this, this, new BerthModel());
    }



    /**
     * Used when no data comes back, so the stock lot image replaces any loading placeholder and
     * any running animation stops.
     */
    private void resetImage() {
        iv_berth_pic.clearAnimation();
        iv_berth_pic.setImageResource(R.drawable.home_parking_lot_details_image);
    }

    private void initRotateAnim() {
        // The ImageLoader singleton has to be initialised before showPicture calls displayImage,
        // and initVariables runs this before it asks the presenter for data.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // One full turn about the view's centre, 1000 ms per turn, repeated without end; the
        // linear interpolator keeps the speed constant.
        mRotateAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnim.setDuration(1000);
        mRotateAnim.setRepeatCount(Animation.INFINITE);
        LinearInterpolator lir = new LinearInterpolator();
        mRotateAnim.setInterpolator(lir);
    }

    @Override
    public void initVariables() {
        initRotateAnim();
        // The "data" extra must be a NearInfo; if it is missing, the call to getId on the next
        // line throws.
        mNearInfo = (NearInfo) getIntent().getSerializableExtra("data");
        // Loads asynchronously; the intent values written below are shown first and may later be
        // replaced by showParkInfo.
        presenter.loadParkInfo(mNearInfo.getId());
        tv_berth_name.setText(mNearInfo.getName());
        if ("jingzhou".equals("huangdao") || "yinan".equals("huangdao")) {
            //泊位摘要中显示“已收费”图标
            boolean hasCharge = "1".equals(mNearInfo.haschargesta);
            hascharge.setVisibility(hasCharge ? View.VISIBLE : View.GONE);
        }
        if ("jingdezhen".equals("huangdao")) {
            if ("1".equals(mNearInfo.mantype)) {
                //自营标签
                findViewById(R.id.ziyin).setVisibility(View.VISIBLE);
            }
            if ("2".equals(mNearInfo.mantype)) {
                //代理标签
                findViewById(R.id.daili).setVisibility(View.VISIBLE);
            }
        }

        showAddress();
        tv_berth_vacantnum.setText(mNearInfo.getRest());
        tv_berth_totalnum.setText(mNearInfo.getTotal());
        //解析信息是否停止采集，信息采集刚接入
        String reformstatus = mNearInfo.getReformstatus();
        // Only "2" (the same value as FLAG_COLLECT_NEW) leads to the special state, which hides
        // the fee link; null or any other value takes the normal path.
        if (!"2".equals(reformstatus)) {
            showNormalState();
        } else {
            showSpecialState();
        }
        // bindClickListeners leaves the picture non-clickable, so the next line makes it clickable
        // again after its listener is attached.
        bindClickListeners();
        iv_berth_pic.setClickable(true);
    }

    private void bindClickListeners() {
        ll_berth_delookmap.setOnClickListener(this);
        ll_berth_destartnavegation.setOnClickListener(this);
        iv_berth_pic.setOnClickListener(this);
        iv_berth_pic.setClickable(false);
        tv_berth_cost.setOnClickListener(this);
    }

    //信息停止采集
    private void showSpecialState() {
        // The only place the overridable initHelper hook is invoked.
        initHelper();
        tv_berth_cost.setVisibility(View.INVISIBLE);
    }

    /**
     * Empty hook for subclasses, called only when reformstatus is "2".
     */
    protected void initHelper() {

    }

    //正常
    private void showNormalState() {

    }

    /**
     * Protected so a subclass can change how the address and the distance line are shown; the
     * distance and the travel time fill the two arguments of R.string.distance_time.
     */
    protected void showAddress() {
        tv_berth_deaddress.setText(mNearInfo.getAddress());
        String distance = mNearInfo.getDistanceString();
        String time = mNearInfo.getDistanceForTime();
        mMTvDistance.setText(getString(R.string.distance_time, distance, time));
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("停车场详情", this, true, this);
        EventTracker.onEvent(hostActivity, "Nearby_offstreetdetail");
        if ("jingdezhen".equals("huangdao")){
           findViewById(R.id.jdzsfxq).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.jdzsfxq).setVisibility(View.GONE);
        }
        // Registration lets the bus deliver the Helper_REQ_LOC event to onLocationRequest.
        RxBus.getDefault().register(this);

        // The fee tips, indicator and price row start hidden; showParkInfo decides which of them
        // to show once data arrives.
        mTvPayRuleTips.setVisibility(View.GONE);
        mIndicatorView.setVisibility(View.INVISIBLE);
        mLayoutCostPrice.setVisibility(View.INVISIBLE);
        // Selections in the indicator are reported to onResult.
        mIndicatorView.setOnProgressCallback(this);
    }

    private void showCostDialog() {
        // A translucent, title-less dialog with a 0.5 dim acts as a dark backdrop; the fee content
        // itself is shown in a popup over it.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;//背景昏暗度
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_empty, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // A new popup is built on every open and attached to the dialog's window, so it replaces
        // any earlier one held in mPopWindow.
        mPopWindow = createPopWindow(dialog.getWindow());
        final RelativeLayout popContainer = (RelativeLayout) view.findViewById(R.id.rlay_poup);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The popup is placed at the bottom of the dialog's container with a y offset of
                // 40 once the dialog is on screen, since the container has no window to anchor to
                // before then.
                popContainer.removeAllViews();
                mPopWindow.showAt(popContainer, Gravity.BOTTOM, 0, 40);
            }
        });
        // Closing the popup, by back or an outside touch, also closes the dialog, so no empty
        // dimmed dialog is left behind.
        mPopWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /*
   收费信息详情弹出框
    */
    View mPopView;

    /**
     * Inflates the fee popup, stores its detail TextView in mTvPopCostDetail and fills it with the
     * presenter's current charge detail at the moment the popup is built.
     */
    private PopWindowHelper createPopWindow(Window window) {
        mPopView = View.inflate(this, R.layout.pop_berth_cost, null);
        // The width leaves a 10dp margin on each side; for example, with screenWidth 1080 and
        // dp2px returning 30, the width is 1080 - 60 = 1020.
        int winWidth = screenWidth - AmountFormatter.dp2px(this, 10.0F) * 2;
        PopWindowHelper window2 = new PopWindowHelper(window, mPopView, winWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvPopCostDetail = (TextView) mPopView.findViewById(R.id.tv_pop_costdetail);
        String priDetail = presenter.getChargeDetail();
        mTvPopCostDetail.setText(priDetail);
        window2.setFocusable(true);
        window2.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Gives the popup a transparent background so only its inflated layout is visible.
        window2.getPopupWindow().setBackgroundDrawable(new ColorDrawable(0));
        return window2;
    }

    @Override
    public void onClick(View view) {
        // The picture, map, navigation and fee views get this listener in bindClickListeners;
        // back_btn is matched here as well.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.iv_berth_pic:
                Intent intent = new Intent(this, ParkShowBenthActivity.class);
                intent.putExtra("benthimg", mBerthImg);
                intent.putExtra("BENTH_IMG_DOMAIN_NAME", mImgDomainName);
                startActivity(intent);
                break;
            case R.id.ll_berth_delookmap:
                mNavigateStart = false;
                // Once permission is granted, locateWithPermission starts a location request, and
                // the route is opened later by onLocationRequest.
                PermissionsHelper.checkLocationPermission(this);
                EventTracker.onEvent(hostActivity, "Nearby_offstreetdetail_route");
                break;
            case R.id.ll_berth_destartnavegation:
                mNavigateStart = true;
                PermissionsHelper.checkLocationPermission(this);
                EventTracker.onEvent(hostActivity, "Nearby_offstreetdetail_navigate");
                break;
            case R.id.tv_berth_cost:
                showCostDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fee popup is dismissed before the screen closes so it does not outlive the activity
        // window.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        finish();
    }

    @Override
    public void showPicture(String domainName, String imgPath) {
        mBerthImg = imgPath;
        mImgDomainName = domainName;
        // The last two size arguments are screenHeight and screenWidth * 361 / 640 with integer
        // division; for example, a width of 1080 gives 389880 / 640 = 609.
        String url = RequestParams.buildThumbnailUrl(domainName, imgPath, String.valueOf(screenHeight), String.valueOf(screenWidth * 361 / 640));

        // A missing URI shows the loading image, while a failed load shows the stock lot image.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageOnLoading(R.drawable.public_loading_yj_refresh)//正在加载时显示的图
                .showImageForEmptyUri(R.drawable.public_loading_yj_refresh)//uri为空的情况下显示的图
                .showImageOnFail(R.drawable.home_parking_lot_details_image)//uri错误或其他错误显示的图
                .cacheInMemory(true)//内存中是否缓存图片
                .cacheOnDisk(true)//sd卡中是否缓存图片
                .bitmapConfig(Bitmap.Config.ARGB_8888)//图片解码的设置
                .build();
        //添加一个SimpleImageLoadingListener
        ImageLoader.getInstance().displayImage(url, iv_berth_pic, options, new SimpleImageLoadingListener() {
            // Each end state (completed, failed, cancelled) switches the view to FIT_XY, so both
            // the loaded image and the fallback fill the view.
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                setImageFitXY();

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                setImageFitXY();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
                setImageFitXY();

            }
        });
    }


    private void setImageFitXY() {
        // The load can finish after unbind has set the view field to null, so the null check
        // avoids a crash.
        if (iv_berth_pic != null) {
            iv_berth_pic.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    TextView mTvCostText;

    @Override
    public void showChargeDetail(String text) {
        if (mTvCostText != null) {
            mTvCostText.setText(text);
        }
    }

    TextView mTvPopCostDetail;

    @Override
    public void showNoData() {
        // mTvPopCostDetail is assigned only in createPopWindow, so this text appears only if the
        // fee popup has been opened before.
        if (mTvPopCostDetail != null) {
            mTvPopCostDetail.setText("暂无收费详情");
        }
        if (mTvCostText != null) {
            mTvCostText.setText("暂无收费详情");
        }
        resetImage();
    }

    @BindView(R.id.line_discount)
    View viewLine;

    @BindView(R.id.berth_flow_layout)
    BenthFlowLayout viewBenthFlow;

    @Override
    public void showActivityDetails(List<RoadDataModel.DataEntity.DiscountInfo> infos) {

        // Only the first entry's description is checked; if it is empty, the whole discount row
        // and its divider are hidden even when later entries have text.
        if (infos == null || infos.isEmpty() || TextUtils.isEmpty(infos.get(0).discountdesc)) {
            viewLine.setVisibility(View.GONE);
            viewBenthFlow.setVisibility(View.GONE);
        } else {
            viewBenthFlow.setVisibility(View.VISIBLE);
            viewBenthFlow.setDiscountData(this, infos);
            viewLine.setVisibility(View.VISIBLE);
        }
    }

    @BindView(R.id.tv_berth_address)
    TextView tv_berth_deaddress;
    @BindView(R.id.tv_berth_name)
    TextView tv_berth_name;
    @BindView(R.id.iv_berth_pic)
    ImageView iv_berth_pic;
    @BindView(R.id.hascharge)
    TextView hascharge;
    @BindView(R.id.ll_berth_delookmap)
    LinearLayout ll_berth_delookmap;
    @BindView(R.id.ll_berth_destartnavegation)
    LinearLayout ll_berth_destartnavegation;
    @BindView(R.id.tv_berth_vacantnum)
    TextView tv_berth_vacantnum;
    @BindView(R.id.tv_berth_totalnum)
    TextView tv_berth_totalnum;
    @BindView(R.id.tv_berth_cost)
    TextView tv_berth_cost;
    @BindView(R.id.tv_detail_distance)
    TextView mMTvDistance;

    private List<ParkInfoModel.DataEntity.TimepriceEntity> mTimePrices;

    @BindView(R.id.view_berth_cost_indicator)
    IndicatorView mIndicatorView;
    @BindView(R.id.layout_berth_cost_price)
    View mLayoutCostPrice;
    @BindView(R.id.tv_berth_cost_price)
    TextView mTvCostPrice;
    @BindView(R.id.tv_pay_rule_tips)
    TextView mTvPayRuleTips;
    @BindView(R.id.rl_head_image)
    RelativeLayout rl_head_image;


    /**
     * 显示泊位的信息
     *
     * @param dataEntity
     */
    @Override
    public void showParkInfo(ParkInfoModel.DataEntity dataEntity) {
        // The charge rule text is set on both branches below.
        TextView tvChargeRule = (TextView) findViewById(R.id.chargerule);

        tvChargeRule.setText(dataEntity.getChargerule());

        // Any plosourcetype other than "4", including null or empty, shows the counts, the address
        // and the price indicator; "4" shows only the charge rule as a tip.
        if (TextUtils.isEmpty(dataEntity.plosourcetype) || !("4".equals(dataEntity.plosourcetype))) {
            tv_berth_vacantnum.setText(dataEntity.getRest());
            tv_berth_totalnum.setText(dataEntity.getTotal());
            tv_berth_deaddress.setText(dataEntity.getAddress());
            List<ParkInfoModel.DataEntity.TimepriceEntity> prices = dataEntity.getTimeprice();
            // Rebuilt together with the indicator on every call, so an index reported by the
            // indicator always matches an entry in this list.
            mTimePrices = new ArrayList<>();
            mIndicatorView.clearData();
            if (prices != null) {
                for (ParkInfoModel.DataEntity.TimepriceEntity price : prices) {
                    String time = price.getTime();
                    // Entries with a null time are added neither to the indicator nor to
                    // mTimePrices.
                    if (time != null) {
                        mTimePrices.add(price);
                        // For example, a time of "2.50小时" gives "2.5" with the unit 小时, while a
                        // time with no digits is shown as-is with no unit.
                        String priceStr = formatPrice(time);
                        if (priceStr != null) {
                            mIndicatorView.addData(new IndicatorView.Data(priceStr, "小时"));
                        } else {
                            mIndicatorView.addData(new IndicatorView.Data(time, null));
                        }
                    }
                }
            }
            mTvPayRuleTips.setVisibility(View.GONE);
            // The indicator and the price row are shown only when at least one entry had a
            // non-null time.
            if (!mIndicatorView.isEmpty()) {
                mIndicatorView.setVisibility(View.VISIBLE);
                mLayoutCostPrice.setVisibility(View.VISIBLE);
            } else {
                mIndicatorView.setVisibility(View.INVISIBLE);
                mLayoutCostPrice.setVisibility(View.INVISIBLE);
            }

        } else {
            // The tip shows the same charge rule text as the chargerule view.
            mTvPayRuleTips.setVisibility(View.VISIBLE);
            mTvPayRuleTips.setText(dataEntity.getChargerule());
            mIndicatorView.setVisibility(View.INVISIBLE);
            mLayoutCostPrice.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onResult(int pos, IndicatorView.Data data) {
        // The position indexes mTimePrices, which holds the same entries in the same order as the
        // indicator's data; if the price has no number it is shown unchanged.
        String price = mTimePrices.get(pos).getPrice();
        String str = formatPrice(price);
        mTvCostPrice.setText(str == null ? price : str);
    }

    @Nullable
    private String formatPrice(String priceStr) {
        String priceText = null;
        // Only the first match is used; for example, "5-10元" gives 5.
        Pattern p = Pattern.compile("(\\d+(\\.\\d+)?)");
        Matcher m = p.matcher(priceStr);
        if (m.find()) {
            double price = Double.parseDouble(m.group());
            // "#.##" removes trailing zeros and rounds to two places, so "12.00元" becomes "12" and
            // "3.456" becomes "3.46".
            DecimalFormat formatter = new DecimalFormat("#.##");
            priceText = formatter.format(price);
        }
        return priceText;
    }

    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    void locateWithPermission() {
        ToastUtils.log( "citysgetPermission");
        startLocating();
    }

    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showLocationRationale(PermissionRequest request) {
        // The request goes ahead at once, with no rationale shown to the user.
        request.proceed();
        ToastUtils.log("citysshowRationaleForCallPhone");
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationDenied() {
        ToastUtils.log("citysshowDeniedForCallPhone");
        showToast("您已拒绝定位权限");
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationNeverAskAgain() {
        // Once the user has blocked further prompts, the dialog sends them to the system settings.
        requestHelper.showPermissionSettingDialog(this);
        ToastUtils.log("citysshowNeverAskForPhoneCall");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the helper so that the granted, denied or never-ask method above is
        // called.
        PermissionsHelper.onPermissionsResult(this, requestCode, grantResults);
    }

    private void startLocating() {
        showToast("开始定位您的位置");
        // The result does not come back here; it arrives as a bus event handled by
        // onLocationRequest.
        LocationHelper.getInstance().requestLocation();
    }


    /**
     * 定位完成后执行导航或路线规划
     *
     * @param tag
     */
    @RxBusReact(clazz = String.class, tag = "Helper_REQ_LOC")
    public void onLocationRequest(String tag) {
        // The event payload is not used; the action depends only on mNavigateStart.
        navigateToRoute();
    }


    public void navigateToRoute() {
        //跳转地图导航或路线规划
        if (mNavigateStart) {//导航
            // The stored location is read as strings, with latitude at index 0 and longitude at
            // index 1; a null or non-numeric value makes parseDouble throw.
            String[] location = UserSession.getInstance().getLocation();
            LatLng start = new LatLng(Double.parseDouble(location[0]), Double.parseDouble(location[1]));
            LatLng end = new LatLng(Double.parseDouble(mNearInfo.getLatitude()), Double.parseDouble(mNearInfo.getLongitude()));
            // Starts turn-by-turn navigation from the user's position to the lot's coordinates.
            MapNavUtils.startNavigation(start, end, "从这里开始", "到这里结束", this);
        } else {//路线规划
            // Route planning passes the user's point and the lot's point to MapViewActivity.
            GpointInfo gpointInfo = new GpointInfo();
            String[] location = UserSession.getInstance().getLocation();
            gpointInfo.mLat1 = Double.parseDouble(location[0]);
            gpointInfo.mLon1 = Double.parseDouble(location[1]);
            GpointInfo mGpointInfo = new GpointInfo();
            mGpointInfo.mLat1 = Double.parseDouble(mNearInfo.getLatitude());
            mGpointInfo.mLon1 = Double.parseDouble(mNearInfo.getLongitude());
            MapViewActivity.start(this, gpointInfo, mGpointInfo);
        }
    }

}
