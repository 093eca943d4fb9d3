/*
 * Shows the user's mine page as a grid of configurable items and routes taps on them to other
 * screens. getLayoutId loads the mine configuration and picks one of two layouts by its version
 * code. initViews reuses that configuration to size the grid and fill a MineAdapter, with this
 * fragment registered for both of its click callbacks. Most item taps log an analytics event, and
 * many open their screen only when AppUtils.checkLoginOrRedirect returns false. User info is
 * reloaded through UserPresenter when the fragment is resumed or shown, and bus events, user
 * updates and OK login results redraw the list.
 */
package com.lanlatro.epark.trinity.main.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.ControlsHolder;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.configure.model.MineConfigure;
import com.lanlatro.epark.http.entity.UserProtocolEntity;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.mine.contract.AboutContract;
import com.lanlatro.epark.mine.ui.activity.AboutUsActivity;
import com.lanlatro.epark.mine.ui.activity.ComplaintActivity;
import com.lanlatro.epark.mine.ui.activity.CouponSubActivity;
import com.lanlatro.epark.mine.ui.activity.DiscountActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceActivity;
import com.lanlatro.epark.invoice.ui.activity.ElectronicInvoiceAreaActivitySub;
import com.lanlatro.epark.mine.ui.activity.FeedbackActivity;
import com.lanlatro.epark.mine.ui.activity.PersonalInfoActivity;
import com.lanlatro.epark.mine.ui.activity.SettingActivity;
import com.lanlatro.epark.near.ui.activity.OfflineMapActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshReservedRecordActivity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.mvp.presenter.StartPresenter;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.trinity.main.adapter.MineAdapter;
import com.lanlatro.epark.trinity.main.contract.UserContract;
import com.lanlatro.epark.trinity.main.presenter.UserPresenter;
import com.lanlatro.epark.trinity.mine.ui.activity.MonthCardActivity;
import com.lanlatro.epark.trinity.ui.DividerDecoration;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

public class MineFragment extends BasisFragment<UserPresenter> implements
        AboutContract.AboutView, StartPresenter.StartView, UserContract.UserView,
        MineAdapter.OnMineItemClickListener, MultiItemTypeAdapter.OnItemClickListener {
    /**
     * Second presenter, used here only to load protocol pages for openWebPage; addPresenter in
     * initVariables hands it to the base class.
     */
    protected StartPresenter presenter5;
    protected MineAdapter adapter;
    /**
     * Assigned in getLayoutId and read by initViews; when the loader has no mine configuration it
     * is null and initViews leaves the list unset.
     */
    protected MineConfigure mineConfigure;

    @BindView(R.id.mine_recycler_view)
    RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        // Side effect: mineConfigure gets its value here, so initViews sees null unless this
        // method has already run.
        mineConfigure = ConfigureLoader.getConfigure().getMine();
        // Version code 2 selects the alternate layout; any other value, or a null configuration,
        // selects the default one, and initViews keys on the same version for its divider styling.
        return (mineConfigure != null && mineConfigure.getVersionCode() == 2) ?
                R.layout.trinity_fragment_mine2 : R.layout.trinity_fragment_mine;
    }

    @Override
    public void initVariables() {
        // presenter is the base-class field; onItemClick2, the feedback route and initHelper all
        // read it, so it must be set before any of them run.
        presenter = new UserPresenter(getActivity(), this, null);
        presenter5 = new StartPresenter(getActivity(), this, null);
        presenter5.setCallback(this);
        addPresenter(presenter5);
    }

    @Override
    public void initEvents() {
        // Registers this fragment for the bus tags handled by onLoginExit and onHeadUpdate.
        RxBus.getDefault().register(this);
    }


    @Override
    public void initViews(View view) {
        // Without a configuration the grid gets no layout manager or adapter, and adapter stays
        // null, which notifyDataChanged tolerates.
        if (mineConfigure == null) return;

        int itemSpanCount = mineConfigure.getItemSpanCount();

        // A non-positive span count falls back to one column: 0 or -1 gives a single column, while
        // 4 gives four.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                itemSpanCount <= 0 ? 1 : itemSpanCount));

        List<ItemConfigure> list = mineConfigure.getList();
        adapter = createAdapter(getContext(), list);
        mRecyclerView.setAdapter(adapter);
        // This fragment serves both callbacks: OnMineItemClickListener through onItemClick2, and
        // OnItemClickListener through onItemClick and onItemLongClick.
        adapter.setClickListener(this);
        adapter.setOnItemClickListener(this);

        EventTracker.onEvent(hostActivity, "Me_page");
        // With the version 2 layout, nested scrolling is turned off and a background_01 divider
        // decoration is added.
        if (mineConfigure.getVersionCode() == 2) {
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.addItemDecoration(
                    new DividerDecoration(getContext(), R.color.background_01));
        }
    }

    /**
     * 创建列表使用的adapter
     *
     * @param context 上下文
     * @param list    数据源
     * @return 返回自定的adapter
     */
    public MineAdapter createAdapter(Context context, List<ItemConfigure> list) {
        return new MineAdapter(context, list);
    }

    @Override
    public void onItemClick2(ViewHolder viewHolder, ItemConfigure item, String code, int position) {
        // Only the feedback code is handled: the unread count from the presenter's user model
        // drives the striking badge, and any other code is ignored.
        switch (code) {
            case "ITEM_MINE_FEEDBACK":
                UserModel userModel = null;
                userModel = presenter.getUserModel();
                if (userModel != null) {
                    final int msgCount = userModel.getUnreadcnt();
                    if (msgCount > 0) {
                        // Counts above 9 are capped: 3 shows "3", 12 shows "9+"; a zero or
                        // negative count, or no user model, hides the badge.
                        viewHolder.setText(R.id.item_mine_striking, msgCount > 9 ? "9+" : String.valueOf(msgCount));
                        viewHolder.setVisible(R.id.item_mine_striking, true);
                    } else {
                        viewHolder.setVisible(R.id.item_mine_striking, false);
                    }
                } else {
                    viewHolder.setVisible(R.id.item_mine_striking, false);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // The position maps to an ItemConfigure whose flag string selects the action; a flag not
        // listed below does nothing.
        final ItemConfigure item = adapter.getListItem(position);
        switch (item.getFlag()) {
            case "ITEM_MINE_HEAD":
                // Here a true result only logs the login event; otherwise the personal info screen
                // opens with request code 10, which onActivityResult handles.
                if (AppUtils.checkLoginOrRedirect(getActivity(), 10)) {
                    EventTracker.onEvent(hostActivity, "Me_login");
                } else {
                    EventTracker.onEvent(hostActivity, "Me_info");
                    PersonalInfoActivity.start(getActivity(), 10);
                }
                break;
            case "ITEM_MINE_MONTH_CARD":
                EventTracker.onEvent(hostActivity, "Me_monthlypass");
                // Like the other checked items below, the month card screen opens only when
                // checkLoginOrRedirect returns false, while the analytics event is logged either
                // way.
                if (!AppUtils.checkLoginOrRedirect(getActivity(), 10))
                    startActivity(new Intent(getActivity(), MonthCardActivity.class));
                break;
            case "ITEM_MINE_BIND_PLATES":
                EventTracker.onEvent(hostActivity, "Me_licenceplatebinding");
                if (!AppUtils.checkLoginOrRedirect(getActivity(), 10))
                    BindPlatesActivity.start(getContext());
                break;
            case "ITEM_MINE_PARK_RECORD":
                EventTracker.onEvent(hostActivity, "Me_record");
                // The parking record item has no login check here and leaves navigation to
                // AppUtils.
                AppUtils.navigateByMainItemType(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_STOP_RECORD);
                break;
            case "ITEM_MINE_WALLET":
                EventTracker.onEvent(hostActivity, "Me_wallet");
                if (!AppUtils.checkLoginOrRedirect(getActivity(), 10))
                    AppUtils.startWalletActivity(getActivity(), null);
                break;
            case "ITEM_MINE_SETTING":
                EventTracker.onEvent(hostActivity, "Me_setup");
                if (!AppUtils.checkLoginOrRedirect(getActivity(), 10))
                    SettingActivity.start(getActivity());
                break;
            case "ITEM_MINE_ABOUT_US":
                EventTracker.onEvent(hostActivity, "Me_aboutus");
                // An activity registered under this flag in the intent controls overrides the
                // default AboutUsActivity.
                Class aClass = ControlsHolder.getIntentControls().getTargetActivity("ITEM_MINE_ABOUT_US");
                startActivity(new Intent(getContext(), aClass == null ? AboutUsActivity.class : aClass));
                break;
            case "ITEM_MINE_FEEDBACK":
                EventTracker.onEvent(hostActivity, "Me_advice");
                if (!AppUtils.checkLoginOrRedirect(getActivity(), 10)) {
                    // Each test compares two different fixed literals, so the whole condition is
                    // false and the complaint screen opens; the FeedbackActivity branches are not
                    // taken.
                    if ("lijiang".equals("huangdao")
                            || "zhongshan".equals("huangdao")
                            || "luoyang".equals("huangdao")
                            || "zhenjiang".equals("huangdao")
                            || "huzhou".equals("huangdao")
                            || "wufeng".equals("huangdao")
                            || "nanjing".equals("huangdao")
                            || "yueyang".equals("huangdao")) {
                        if ("luoyang".equals("huangdao")) {
                            UserModel userModel = presenter.getUserModel();
                            FeedbackActivity.start(getContext(), userModel != null ? userModel.getUnreadcnt() : -1);
                        } else {
                            FeedbackActivity.start(getContext());
                        }
                    } else {
                        ComplaintActivity.start(getContext());
                    }
                }
                break;
            case "ITEM_MINE_OPERATION_GUID":
                // The operation guide opens through presenter5 loading the protocol with id
                // operationguide, with no login check and no analytics event.
                openWebPage("operationguide");
                break;
            case "ITEM_MINE_OFFLINE_MAP":
                EventTracker.onEvent(hostActivity, "Me_offlinemap");
                startActivity(new Intent(getActivity(), OfflineMapActivity.class));
                break;
            case "ITEM_MINE_INVOICE":
                EventTracker.onEvent(hostActivity, "Me_invoice");
                if (!AppUtils.checkLoginOrRedirect(getActivity(), 10)) {
                    if(ConfigureLoader.getSupport2().isNeedDivideInvoiceArea()){
                        startActivity(new Intent(getActivity(), ElectronicInvoiceActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(), ElectronicInvoiceAreaActivitySub.class));
                    }
                }
                break;
            case "ITEM_MINE_RESERVED_RECORD":
                if (!AppUtils.checkLoginOrRedirect(getActivity(), 10))
                    startActivity(new Intent(getActivity(), RefreshReservedRecordActivity.class));
                break;
            case "ITEM_MINE_DISCOUNT":
                EventTracker.onEvent(hostActivity, "Me_discount");
                if (!AppUtils.checkLoginOrRedirect(getActivity(), 10))
                startActivity(new Intent(getActivity(),DiscountActivity.class));
                break;
            case "ITEM_MINE_COUPON":
                EventTracker.onEvent(hostActivity, "Me_coupon");
                if (!AppUtils.checkLoginOrRedirect(getActivity(), 10))
                    CouponSubActivity.start(getActivity());
                break;
            case "ITEM_MINE_INTEGRAL":
                if (!AppUtils.checkLoginOrRedirect(getActivity(), 10))
                    CouponSubActivity.start(getActivity());
                break;
            case "ITEM_MINE_INVOICE_APPLY":
                if (!AppUtils.checkLoginOrRedirect(getActivity(), 10)) ;
                break;
            case "ITEM_MINE_VIOLATION_INQUIRY":
                if (!AppUtils.checkLoginOrRedirect(getActivity(), 10)) {
                    AppUtils.doNothing(getActivity());
                }
                break;

        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 10 or 11 triggers the same refresh as the login exit bus
        // event, including a reload of user info.
        if ((requestCode == 11 || requestCode == 10)
                && resultCode == Activity.RESULT_OK) onLoginExit(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reload user info whenever the fragment is shown again, because showing a hidden fragment
        // does not call onResume.
        if (!hidden) initHelper();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // The page event is logged again on each return to visibility, and leaving visibility ends
        // the timing started here.
        if (visible) {
            markStart();
            EventTracker.onEvent(hostActivity, "Me_page");
        } else {
            endTiming();
        }
    }

    @Override
    protected void onStayDuration(int stayDuration) {
        super.onStayDuration(stayDuration);
        // Zero or negative durations are not reported.
        if (stayDuration <= 0) return;
        EventTracker.onEventValue(hostActivity, "Me_time", stayDuration);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skip the reload while hidden; onHiddenChanged covers the moment the fragment is shown.
        if (!isHidden()) initHelper();
    }

    /**
     * Reached by a Boolean posted under LOGIN_EXIT_FLAG on the bus, and directly from
     * onActivityResult with true.
     */
    @RxBusReact(clazz = Boolean.class, tag = "LOGIN_EXIT_FLAG")
    public void onLoginExit(boolean refresh) {
        refreshAndScrollTop(refresh);
    }

    protected void refreshAndScrollTop(boolean refresh) {
        // With true, user info is reloaded first; in both cases the list is redrawn and, once the
        // view exists, scrolled to its first item.
        if (refresh) initHelper();
        notifyDataChanged();
        if (mRecyclerView != null) mRecyclerView.scrollToPosition(0);
    }

    /**
     * The flag value is ignored, so any HEAD_UPDATE_FLAG event just redraws the list.
     */
    @RxBusReact(clazz = Boolean.class, tag = "HEAD_UPDATE_FLAG")
    public void onHeadUpdate(boolean update) {
        notifyDataChanged();
    }

    public void initHelper() {
        // onUserLoaded does nothing with the result; the list redraws only through onUserUpdated
        // or the other refresh paths.
        presenter.loadUserInfo();
    }

    @Override
    public void onUserLoaded(UserModel userModel) {

    }

    @Override
    public void onUserUpdated(UserModel userModel) {
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        // adapter is null before initViews or when there is no configuration, and the redraw is
        // skipped then.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    protected void openWebPage(String id) {
        // If presenter5 is null, the request is silently dropped.
        if (presenter5 != null) presenter5.loadProtocol(id);
    }

    @Override
    public boolean onUserProtocol(String s, UserProtocolEntity userProtocolEntity) {
        return false;
    }

}
