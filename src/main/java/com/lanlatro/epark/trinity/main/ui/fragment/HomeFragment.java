/*
 * Builds the home screen from a HomeConfigure that the presenter supplies. It positions the header
 * according to the banner item, fills a grid RecyclerView with the configured items, and turns
 * each adapter callback into a screen launch, most of them behind a login check. initVariables
 * must run before initEvents, and initEvents before initViews, because the presenter supplies
 * config and the grid and adapter are built only when config exists. Lifecycle callbacks pause the
 * presenter and stop the newsflash auto-scroll together, and presenter results come back through
 * the MainView methods at the end.
 */
package com.lanlatro.epark.trinity.main.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.HomeConfigure;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.ActInfo;
import com.lanlatro.epark.http.mode.trinity.ArticleMapInfo;
import com.lanlatro.epark.http.mode.trinity.BannerMapInfo;
import com.lanlatro.epark.http.mode.trinity.BaseInfoModel;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.NewsflashInfo;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.mine.ui.activity.ShareWebActivity;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.parking.ui.activity.ScanActivity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.AccountHelper;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.trinity.adapter.BaseRecyclerAdapter;
import com.lanlatro.epark.trinity.home.ui.activity.ArrearsRecordActivity;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.trinity.home.ui.activity.CarServicesActivity;
import com.lanlatro.epark.trinity.home.ui.activity.FastParkLotSubActivity;
import com.lanlatro.epark.trinity.main.contract.MainContract;
import com.lanlatro.epark.trinity.main.adapter.HomeAdapter;
import com.lanlatro.epark.trinity.main.model.HomeRepository;
import com.lanlatro.epark.trinity.main.presenter.HomePresenter;
import com.lanlatro.epark.trinity.mine.ui.activity.MonthCardSectionActivity;
import com.lanlatro.epark.trinity.ui.StatusBarUtil;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.view.CityChangeDialog;
import com.lanlatro.epark.view.dialog.FirstStopDialog;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * A single instance is both the presenter's view and the listener for each adapter callback
 * registered in initViews, so data results and taps arrive at the same object.
 */
public class HomeFragment extends BasisFragment<HomePresenter>
        implements MainContract.MainView,
        HomeAdapter.OnActClickListener, HomeAdapter.OnBannerClickListener, HomeAdapter.OnBindCarChangedListener,
        HomeAdapter.OnPlateClickListener, HomeAdapter.OnArticleClickListener, HomeAdapter.OnNewsflashClickListener,
        HomeAdapter.OnItemClickListener {
    /* config */private HomeConfigure config;
    /* adapter */
    private HomeAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.trinity_fragment_home;
    }


    @Override
    public void initVariables() {
        // The presenter has to exist before initEvents, which asks it for the home configuration.
        presenter = new HomePresenter(getActivity(), this, new HomeRepository());
    }

    @Override
    public void initEvents() {
        // Registration lets RxBus deliver the LOGIN_EXIT_FLAG tag to onLoginExitFlag.
        RxBus.getDefault().register(this);
        config = presenter.getHomeConfigure();
    }

	/**
	 * With modeBanner nothing is hidden; updateHeaderLayout instead clears the scroll view's
	 * below-title rule.
	 */
	public void hideHeaderItem(int id) {
		updateHeaderLayout(id, null);
	}

	public void resetScrollLayout(Drawable loadingDrawable) {
		updateHeaderLayout(modeBanner, null);
	}

	@BindView(R.id.home_title)
    View mTitle;

	@BindView(R.id.home_scroll_view)
	public PullToRefreshScrollView mScrollView;

	/**
	 * Selectors for updateHeaderLayout; any other value does nothing.
	 */
	public final int modeTitle = 1, modeBanner = 2, modeScan = 11;

	/**
	 * modeTitle and modeScan set their header view to GONE, while modeBanner detaches the scroll
	 * view from the title; for example hideHeaderItem(1) hides mTitle.
	 */
	private void updateHeaderLayout(int modes, Drawable loadingDrawable) {
		if (modeTitle == modes)
			mTitle.setVisibility(View.GONE);
		else if (modeScan == modes)
			mScan.setVisibility(View.GONE);
		else if (modeBanner == modes)//modeBanner:2
			setScrollBelowTitle(loadingDrawable);
	}

	private void setScrollBelowTitle(Drawable loadingDrawable) {
		// Returns early once the title is gone, which makes the order in initHelper matter:
		// versionCode 2 hides the title first, so a later isShow banner leaves the layout rule
		// untouched.
		if (null == mScrollView || null == mTitle || View.GONE == mTitle.getVisibility())
			return;
		ViewGroup.LayoutParams layoutParams = mScrollView.getLayoutParams();
		if (layoutParams instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams relayoutParams = (RelativeLayout.LayoutParams) layoutParams;
			// A RelativeLayout rule with anchor 0 removes the BELOW rule, so the scroll view is no
			// longer placed under the title.
			relayoutParams.addRule(RelativeLayout.BELOW, 0);
		}
	}


	/**
	 * Reads the ITEM_HOME_BANNER entry: versionCode 2 selects a title-less layout with the scroll
	 * view pushed below the status bar, and isShow detaches the scroll view from the title.
	 */
	public void initHelper() {
		List<ItemConfigure> configures;
		// The assignment happens inside the condition, so the banner lookup runs only for a
		// non-empty list.
		if (null != config && null != (configures = config.getList()) && !configures.isEmpty()) {
			ItemConfigure configure = config.getItemConfigure(configures, "ITEM_HOME_BANNER");
			if (null != configure) {
				if(configure.getVersionCode()==2){
					hideHeaderItem(modeTitle);
					if(mScrollView!=null){
						StatusBarUtil.addTopInsetMargins(getActivity(), new View[]{mScrollView});
					}
					Drawable loadingDrawable =getResources().getDrawable(R.drawable.ptr_pull_arrow_white);
					// SRC_ATOP recolors the white arrow's opaque pixels with text_02 and keeps its
					// shape; the label and progress colors use the same color.
					loadingDrawable.setColorFilter(getResources().getColor(R.color.text_02),PorterDuff.Mode.SRC_ATOP);
					mScrollView.setLoadingDrawable(loadingDrawable);
					mScrollView.setTextColor(getResources().getColorStateList(R.color.text_02));
					mScrollView.setProgressColor(getResources().getColor(R.color.text_02));
				}
				if (configure.isShow())
					hideHeaderItem(modeBanner);
			}
		}

		// Only a visible title takes the status-bar padding; when versionCode 2 hid it, the scroll
		// view got a top margin instead, so the inset is applied once.
		if(mTitle!=null){
			if(mTitle.getVisibility()== View.VISIBLE){
				StatusBarUtil.addTopInsetPadding(getActivity(), new View[]{mTitle});
			}
		}
	}
	/* views */
	@BindView(R.id.home_empty_view)
	View mEmptyView;
	@BindView(R.id.home_location)
	TextView mLocation;
	@BindView(R.id.home_share)
	View mShare;

	@Override
	public void initViews(View mView) {
		initHelper();

        mLocation.setVisibility(View.GONE);
        if ("renqiu".equals("huangdao")) {
            mShare.setVisibility(View.VISIBLE);
        } else {
            mShare.setVisibility(View.GONE);
        }

		if (null != config) {
			int spans = config.getItemSpanCount();
			// A span count of 0 or less falls back to 1, so GridLayoutManager always gets a valid
			// value.
			GridLayoutManager glm = new GridLayoutManager(getContext(), spans > 0 ? spans : 1);
			mRecyclerView.setLayoutManager(glm);
			// The grid does not scroll on its own, which leaves scrolling and pulling to the outer
			// pull-to-refresh ScrollView.
			mRecyclerView.setNestedScrollingEnabled(false);
			List<ItemConfigure> configures = config.getList();
			/* init adapter */
			items.clear();
			items.addAll(configures);
			adapter = createAdapter(getContext(), items);
			adapter.setPlateClickListener(this);
			adapter.setBindCarListener(this);
			adapter.setArticleClickListener(this);
			adapter.setNewsflashClickListener(this);
			adapter.setAdvertisingClickListener(this);
			adapter.setItemClickListener(this);
			adapter.setBannerClickListener(this);
			mRecyclerView.setAdapter(adapter);
			// Only pulling down refreshes; the pull-up callback does nothing.
			mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
					refreshData();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				}
			});
			EventTracker.onEvent(hostActivity,"Home_page");
		}
	}
	@BindView(R.id.home_scan)
	View mScan;
	@BindView(R.id.home_recycler_view)
	RecyclerView mRecyclerView;
	private List<ItemConfigure> items = new ArrayList<>();

	/**
	 * Subclasses can override this to supply another adapter over the same items list.
	 */
	protected HomeAdapter createAdapter(Context context, List<ItemConfigure> items){
		return new HomeAdapter(context, items);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The city name and the switch prompt are handled only while the location view is visible.
		if (mLocation.getVisibility() == View.VISIBLE) {
			refreshCityName();
			showCitySwitchDialog();
		}
		// onResume also fires while the fragment is hidden; the presenter flag means paused, so
		// false resumes it, and the newsflash auto-scroll restarts only when the fragment is
		// shown.
		if (!isHidden()) {
			setPresenterActive(false);
			setAdapterActive(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen pauses the presenter and stops the newsflash auto-scroll.
		setPresenterActive(true);
		setAdapterActive(false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// hidden doubles as the presenter's pause flag, and the adapter gets the opposite, so a
		// hidden fragment has no auto-scroll.
		setPresenterActive(hidden);
		setAdapterActive(!hidden);
        if(!hidden){
            // Shows a promotion that arrived while hidden; showPromotion ignores null, so nothing
            // happens when none is pending.
            showPromotion(pendingPromotion);
        }
	}

	@Override
	public void onVisibilityChanged(boolean isVisibleToUser) {
		super.onVisibilityChanged(isVisibleToUser);
		if (isVisibleToUser) {
			// Each show starts the stay timing and the tracking event, and each hide ends the
			// timing.
			markStart();
			EventTracker.onEvent(hostActivity, "Home_page");
			applyBannerStatusBar();
		} else {
			endTiming();
		}
	}

	/**
	 * Dark status icons are set only for the versionCode 2 banner layout, and again on every show
	 * because the status bar belongs to the whole window.
	 */
	private void applyBannerStatusBar() {
		if (config != null) {
			List<ItemConfigure> configures = config.getList();
			if (null != configures && !configures.isEmpty()) {
				ItemConfigure configure = config.getItemConfigure(configures, "ITEM_HOME_BANNER");
				if (null != configure && configure.getVersionCode() == 2) {
					StatusBarUtil.setDarkStatusIcons(getActivity(), true);
				}
			}
		}
	}

	@Override
	protected void onStayDuration(int seconds) {
		super.onStayDuration(seconds);
		// A stay of zero seconds is not reported.
		if (seconds > 0) {
			EventTracker.onEventValue(hostActivity, "Home_staytime", seconds);
		}
	}

	/**
	 * false asks the presenter to reset its base info; true is ignored.
	 */
	@RxBusReact(clazz = Boolean.class, tag = "LOGIN_EXIT_FLAG")
	public void onLoginExitFlag(boolean exit) {
		if (!exit){
			presenter.resetBaseInfo();
		}
	}

	/** 下拉刷新 */
	protected void refreshData() {
		if (null != presenter)
			presenter.refreshNow();
	}

	/**
	 * Forwarded as presenter.refresh(pause): callers pass true when leaving the screen and false
	 * when returning.
	 */
	protected void setPresenterActive(boolean pause) {
		if (null != presenter)
			presenter.refresh(pause);
	}

	private void setAdapterActive(boolean active){
		if (null != adapter)
			adapter.setNewsflashAutoScroll(active);
	}

	private void notifyAdapterChanged() {
		if (null != adapter)
			adapter.notifyDataSetChanged();
	}

	//======================================== view/click/result ===========================================

	@OnClick({R.id.home_scan, R.id.home_location, R.id.home_share})
	void onClickEvent(View view) {
		// A false result from checkLoginOrRedirect lets an action go ahead, and every login-gated
		// path here follows that pattern; home_location falls to default, so tapping it does
		// nothing.
		switch (view.getId()) {
			case R.id.home_scan:
				if (!AppUtils.checkLoginOrRedirect(getActivity(), 10)) {
					startActivity(new Intent(getActivity(), ScanActivity.class));
					EventTracker.onEvent(hostActivity, "Home_scanQRcode");
				}
				break;
			case R.id.home_share:
                // Shares a fixed page with fixed title and description text; it passes 1 and null
                // where the newsflash and article shares pass 2 and their info object.
                ShareWebActivity.start(getContext(), "http://share.city-app.example/wechat/share.html",
                        "分享好友", null, "示例停车APP，出行必备停车神器", "在示例市，找不到停车位就用“示例停车”。只需一键搜索，周边泊位实时信息即可查询，轻松搞定停车难题。", 1, null);
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(View v, RecyclerView.ViewHolder holder, BaseRecyclerAdapter adapter, int pos) {
		// The flag of the tapped item chooses the action, and unknown flags do nothing; the cast
		// relies on the adapter list holding ItemConfigure, as initViews fills it.
		ItemConfigure configure = (ItemConfigure) adapter.getListItem(pos);
		switch (configure.getFlag()) {
			case "ITEM_HOME_PARK_ROAD":
				openParkRoad();
				break;
			case "ITEM_HOME_PARK_LOT":
				openParkingLot();
				break;
			case "ITEM_HOME_PARK_CHARGE":
				openParkCharge();
				break;
			case "ITEM_HOME_QUICK_RECHARGE":
				// 一键充值
				AppUtils.navigateByMainItemType(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_RECHARGE);
				EventTracker.onEvent(hostActivity, "Home_topup");
				break;
			case "ITEM_HOME_PARK_RECORD":
				// 停车记录
				AppUtils.navigateByMainItemType(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_STOP_RECORD);
				EventTracker.onEvent(hostActivity, "Home_ordersrecord");
				break;
			case "ITEM_HOME_PAYMENT_ARREARS":
				// 交欠费
				AppUtils.navigateByMainItemType(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_BACK);
				EventTracker.onEvent(hostActivity, "Home_payoverduebill");
				break;
			case "ITEM_HOME_PAYMENT_OTHERS":
				// 为他人代缴
				AppUtils.navigateByMainItemType(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_PAY_OTHER);
				EventTracker.onEvent(hostActivity, "Home_payforothers");
				break;
			case "ITEM_HOME_PAYMENT_RECORD":
				// 交费记录
				AppUtils.navigateByMainItemType(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_CONTRIBUTION_RECORD);
				break;
			case "ITEM_HOME_ARREARS_RECORD":
				//欠费记录
				if (!AppUtils.checkLoginOrRedirect(hostActivity, 10))
					startActivity(new Intent(getActivity(), ArrearsRecordActivity.class));
				break;
			case "ITEM_HOME_PARK_RESERVED":
				// 预留
				AppUtils.navigateByMainItemType(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_RESERVED_STOP);
				break;
			case "ITEM_HOME_MONTH_CARD":
				//月卡
				EventTracker.onEvent(hostActivity, "Home_buypass");
				if(!AppUtils.checkLoginOrRedirect(hostActivity, 10))
					startActivity(new Intent(getActivity(),MonthCardSectionActivity.class));
				break;

			case "ITEM_HOME_MORROW_RESERVED":
				// 预约车位
				if (!AppUtils.checkLoginOrRedirect(getActivity(), 10)){
					FastParkActivity.builder().setReserved(true).start(getActivity());
				}
				break;
			case "ITEM_HOME_MERCHANT_SERVICES":
				// 商家服务
				if (AppUtils.checkLoginOrRedirect(getActivity(), 10)) {
					break;
				}
				String url = configure.getRemarksByUrlType();
				if (TextUtils.isEmpty(url)) {
					break;
				}
				UserSession userSession = UserSession.getInstance();
				String userId = userSession.getUserId();
				String devId = userSession.getDeviceId();
				String userToken = userSession.getToken();
				if(TextUtils.isEmpty(userId) ||TextUtils.isEmpty(devId) ||TextUtils.isEmpty(userToken)){
					break;
				}
				// 请求参数u: 用户id, v: 设备编号, t: token值
				String lastUrl = url + "?source=APP&version=2&u=" + userId + "&v=" + devId + "&t=" + userToken;

				Intent intent = new Intent(getContext(), WebViewActivity.class);
				intent.putExtra("url", lastUrl);
				intent.putExtra("title", configure.getName());
				intent.putExtra("hasBack", true);
				intent.putExtra("hasClose", true);
				startActivity(intent);

				break;
			case "ITEM_HOME_CAR_SERVICES":
				// 车主服务
				startActivity(new Intent(getContext(), CarServicesActivity.class));
				break;
			default:
				break;
		}
	}

	@Override
	public void onPlateClick(View view, @NonNull String typeFlagStr) {
		// When base info is missing, a plate tap also starts a refresh and still opens the chosen
		// screen.
		if (!HomePresenter.hasBaseInfo()){
			// 点击触发刷新
			refreshData();
		}

		switch (typeFlagStr) {
			case "TYPE_PARK_ROAD":
				openParkRoad();
				break;
			case "TYPE_PARKING_LOT":
				openParkingLot();
				break;
			case "TYPE_PARK_CHARGE":
				openParkCharge();
				break;
			default:
				break;
		}
	}

	protected void openParkCharge(){
		HomePresenter.startCharging(this, hostActivity);
	}

	protected void openParkingLot(){
		EventTracker.onEvent(hostActivity, "Home_findparkinglot");
		// The lot search opens only when lot parking is supported and open; otherwise a not-opened
		// toast appears if the configuration allows it, and nothing happens if not.
		if (ConfigureLoader.getTrinity2().isSupportAndOpenParkingLot()) {
			FastParkLotSubActivity.start(getContext());
		} else if (ConfigureLoader.getTrinity2().isShowNotOpenPrompt()) {
			showToast(getString(R.string.tips_not_opened));
		}
	}

	protected void openParkRoad(){
		openRoadParking(0);
	}

	/**
	 * The login check comes first. If road parking is supported and open and
	 * isRoadParkingAvailable holds, the presenter checks a payment countdown when a contribution
	 * is needed, otherwise the parking activity starts directly. Without availability
	 * FastParkActivity opens with parkStatus; openParkRoad passes 0.
	 */
	protected void openRoadParking(int parkStatus){
		EventTracker.onEvent(hostActivity, "Home_onstreetparking");
		if (AppUtils.checkLoginOrRedirect(getActivity(), 10)) {
			return;
		}
		if (ConfigureLoader.getTrinity2().isSupportAndOpenRoadParking()) {
			if (HomePresenter.isRoadParkingAvailable()) {
				if (ConfigureLoader.getSupport2().isNeedContribute()) {
					this.presenter.checkPayCountDown();
				} else {
					AppUtils.startParkingActivity(getContext());
				}
			} else {
				FastParkActivity.builder().setParkStatus(parkStatus).start(getContext());
			}
		} else if (ConfigureLoader.getTrinity2().isShowNotOpenPrompt()) {
			showToast(getString(R.string.tips_not_opened));
		}
	}

	@Override
	public void onBindCarChanged(List<BindCarInfo> arr, BindCarInfo bindCarInfo, int changed, boolean add) {
		if (AppUtils.checkLoginOrRedirect(getActivity(), 10)) {
			return;
		}
		// The plate binding screen opens only after base info has loaded.
		if (HomePresenter.hasBaseInfo()) {
			BindPlatesActivity.start(getContext(), add);
			EventTracker.onEvent(hostActivity, "Home_boundlicenceplate");
		}
	}

	@Override
	public void onNewsflashClick(View view, NewsflashInfo info) {
		String url = info.getUrl();
		// A newsflash with an empty url is ignored and not tracked.
		if (!TextUtils.isEmpty(url)) {
			ShareWebActivity.start(getContext(), url, "停车资讯",
					RequestParams.buildFileUrl(info.getPicurl()), info.getTitle(), info.getShortcontent(), 2, info);
			EventTracker.onEvent(hostActivity, "Home_notification");
		}
	}

	@Override
	public void onArticleClick(View view, ArticleMapInfo info, boolean more) {
		// more opens the news list; otherwise the detail URL is shared with its image built from
		// info.getUrl(), while a newsflash uses getPicurl().
		if (more) {
			AppUtils.navigateByMainItemType(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_NEWS);
			EventTracker.onEvent(hostActivity, "Home_moreinfo");
		} else if (null != info) {
			String url = info.getDetailurl();
			if (!TextUtils.isEmpty(url)) {
				ShareWebActivity.start(getContext(), url, "停车资讯",
						RequestParams.buildFileUrl(info.getUrl()), info.getTitle(), info.getShortcontent(), 2, info);
				EventTracker.onEvent(hostActivity, "Home_info");
			}
		}
	}

	@Override
	public void onActClick(View view, ActInfo info) {
		String url = info.getShowurl();
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("url", url);
			String title = info.getShowtitle();
			// Falls back to a fixed title when the activity item has none.
			if(!TextUtils.isEmpty(title)){
				intent.putExtra("title", title);
			}else {
				intent.putExtra("title", "活动");
			}
			getActivity().startActivity(intent);
		}
	}

	@Override
	public void onBannerClick(BannerMapInfo info) {
		if (null != info) {
			// Tracked only when toWeb reports that it handled the banner.
			if (info.toWeb(hostActivity)) {
				EventTracker.onEvent(hostActivity, "Home_banner");
			}
		}
	}

	/**
	 * 弹出城市切换框
	 */
	private CityChangeDialog cityDialog;

	/**
	 * Only for a logged-in user. The dialog is built once and reused, so later calls only show it
	 * again, and its message keeps the city title read when it was created.
	 */
	private void showCitySwitchDialog() {
		if (UserSession.getInstance().isLogin()) {
			if (cityDialog == null) {
				cityDialog = new CityChangeDialog(getActivity());
				cityDialog.setCanceledOnTouchOutside(true);
				cityDialog.show();
				cityDialog.setCancelListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						cityDialog.dismiss();
					}
				});
				cityDialog.setConfirmListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Confirming selects the city whose name matches BasisActivity.title, then
						// refreshes the label.
						AccountHelper.getInstance().setSelectedCity(AccountHelper.getInstance()
								.getCityByName(BasisActivity.title));
						refreshCityName();
						cityDialog.dismiss();
					}
				});
				cityDialog.setCancelText("不切换");
				cityDialog.setConfirmText("切换");
				cityDialog.setMessage("检测到您目前所在的城市是".concat(BasisActivity.title).concat(",是否要切换?"));
			} else {
				if (!cityDialog.isShowing()) {
					cityDialog.show();
				}
			}
		}
	}

	//======================================== datum ===========================================

	/** 刷新定位城市 */
	private void refreshCityName() {
		SelectCityEntity selectCityEntity = AccountHelper.getInstance().selectedCity;
		// A selected city without a cityid counts as not selected.
		if (selectCityEntity != null && !TextUtils.isEmpty(selectCityEntity.cityid)) {
			mLocation.setText(selectCityEntity.getCitynameClearSuffix());
		} else {
			mLocation.setText("未选择");
		}
	}

	/** promotion */
    private ResPromotionEntity pendingPromotion;
	/**
	 * Created for the first promotion only; later promotions reuse it, so it keeps the first data.
	 */
	private FirstStopDialog promotionDialog;

	//======================================== results ===========================================

	@Override
	public void showPromotion(ResPromotionEntity data) {
		// Ignored when null or when the first-stop discount is off. A hidden fragment stores it
		// for onHiddenChanged; a finishing activity drops the new data and leaves any earlier
		// pending one.
		if (data != null && ConfigureLoader.getSupport2().isFirstStopDiscount()) {
			if(this.isHidden()){
                pendingPromotion=data;
            }else if (!getActivity().isFinishing()) {
                pendingPromotion =null;
                if (promotionDialog == null) {
                    promotionDialog = FirstStopDialog.showDialog(getActivity(), data);
                }
                if (!promotionDialog.isShowing()) {
                    promotionDialog.show();
                }
            }
		}
	}

	@Override
	public void showLoadState(boolean isParking, int loadState, int haveBindCar) {
		// Forwards the parking, load and bound-car state to the adapter's plate view.
		adapter.updatePlates(isParking, loadState, haveBindCar);
	}

	@Override
	public void showBaseInfo(BaseInfoModel baseInfo) {
		// Refills items from config without notifying the adapter; showBaseInfoWithFlag does the
		// notify.
		if (null != config) {
			List<ItemConfigure> configures = config.getList();
			items.clear();
			items.addAll(configures);
		}
	}

	@Override
	public void showBaseInfoWithFlag(BaseInfoModel baseInfo, boolean updateYardList) {
		notifyAdapterChanged();
		if (null != mEmptyView)
			mEmptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showBaseInfoWithFlags(BaseInfoModel baseInfo, boolean forceNotify, boolean isRefresh) {
		// Ends the pull-to-refresh animation and passes forceNotify on.
		mScrollView.onRefreshComplete(forceNotify);
		if (null != mEmptyView) {
			mEmptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Intentionally empty; the refresh indicator is ended by onRefreshComplete in
	 * showBaseInfoWithFlags.
	 */
	@Override
	public void setRefreshing(boolean refreshing) {
	}


}
