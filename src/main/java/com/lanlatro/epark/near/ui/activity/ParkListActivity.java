/*
 * Shows nearby parking sites as a list that the user can narrow by site type. The sites come from
 * the "data" extra of the starting intent. When that extra is absent, they come from a chain
 * instead: a location permission check, a location request, an RxBus event tagged
 * "Helper_REQ_LOC", and then a presenter request whose answer arrives in onNearInfoLoaded. Every
 * change of source data or filter goes through refreshList, which rebuilds filteredList from
 * nearInfoList and then either creates the adapter or notifies it. The filter popup is closed on
 * back, after a selection and on destroy.
 */
package com.lanlatro.epark.near.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.activity.adapter.NearParkAdapter;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.utils.Subclass;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.main.contract.NearContract;
import com.lanlatro.epark.main.model.NearModel;
import com.lanlatro.epark.main.presenter.NearPresenter;
import com.lanlatro.epark.near.ui.filter.FilterWindow;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.PopupWindowHelper;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.view.ListNoDataView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/** 停车列表*/
@RuntimePermissions
public class ParkListActivity extends BasisActivity<NearPresenter> implements NearContract.NearView {

    @BindView(R.id.near_park_lv)
    ListView mNearParkLv;
    @BindView(R.id.list_no_data)
    ListNoDataView mNoDataView;

    private NearParkAdapter adapter;
    private FilterWindow filterPopup;
    //附近停车点数据
    private List<NearInfo> nearInfoList;
    /**
     * Created once and afterwards only cleared and refilled, so the adapter built on it in
     * refreshList always sees the current contents, and click positions in bindItemClick match
     * adapter rows.
     */
    private List<NearInfo> filteredList = new ArrayList<>();
    //附近停车点类型；0：全部；1：路侧；2：路外；3：充电
    private int filterType = 0;
    /**
     * Set only when the filter button is enabled by configuration; refreshList then hides it
     * whenever there is no source data.
     */
    View rightScreenView;

    /**
     * Opens the list with filter type 0, the "all" filter.
     */
    public static void start(Context context, List<NearInfo> data) {
        startWithType(context, data, 0);
    }

    /**
     * The list travels as a Serializable extra, so data must be a serializable List
     * implementation; type becomes the initial filterType. The target class is resolved through
     * Subclass.findSubclass.
     */
    public static void startWithType(Context context, List<NearInfo> data, int type) {
        Intent i = new Intent(context, Subclass.findSubclass(ParkListActivity.class));
        i.putExtra("data", (Serializable) data);
        i.putExtra("type", type);
        context.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_near_park_list;
    }

    @Override
    public void initViews() {
        // searchNearby uses the presenter built here and does nothing while it is still null.
        presenter = new NearPresenter(hostActivity, this, new NearModel());
    }

    @Override
    public void initVariables() {
        Intent i = getIntent();
        if (i != null) {
            filterType = i.getIntExtra("type", 0);
            Serializable data = i.getSerializableExtra("data");
            // An intent without a "data" extra leaves nearInfoList null, which is the signal below
            // to load the sites by location instead.
            if (data != null) nearInfoList = (List<NearInfo>) data;
        }
        if (nearInfoList == null) {
            // Bus registration happens before the permission check so the "Helper_REQ_LOC" event
            // can reach onLocationRequested; the loading view shown here is hidden either by that
            // handler or by one of the permission outcome handlers.
            registerBusFor(ParkListActivity.class);
            showLoading();
            ParkListPermissionHelper.checkLocationPermission(this);
        }
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("附近站点", this, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // When the configuration reports no support or only a single type, the button is hidden
        // and rightScreenView stays null, so refreshList never shows it.
        boolean noSupportOrOnlySingle = ConfigureLoader.getTrinity2().isNoSupportOrOnlySingle();
        View view = findViewById(R.id.head_right_screen);
        if (view != null) {
            if (noSupportOrOnlySingle) {
                view.setVisibility(View.GONE);
            } else {
                rightScreenView = view;
                rightScreenView.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { //弹出筛选窗口
                        if (!isFilterShowing()) {
                            showFilterPopup(v);
                            EventTracker.onEvent(hostActivity, "Nearby_filter");
                        }
                    }
                });
            }
        }

        bindItemClick();
        refreshList();

        // While sites are still being fetched, refreshList has just shown the empty view; hiding
        // both views keeps the empty state from appearing before onNearInfoLoaded runs.
        if (nearInfoList == null) {
            mNoDataView.setVisibility(View.GONE);
            mNearParkLv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Called only for its side effect of dismissing an open filter popup.
        isFilterShowing();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A back press with the popup open only closes the popup; the page is left, and the event
        // recorded, only when no popup was showing.
        if (!isFilterShowing()) {
            super.onBackPressed();
            EventTracker.onEvent(hostActivity, "Nearby_return");
        }
    }

    private void showFilterPopup(View v) {
        // The popup and its listener are built on first use and reused afterwards.
        if (filterPopup == null) {
            //初始化筛选PopupWindow
            filterPopup = new FilterWindow(this);
            filterPopup.setOnFilterSelectListener(new FilterWindow.OnFilterSelectListener() {
                @Override
                public void onFilterSelected(PopupWindowHelper item, int which) {
                    // Choosing the type already in effect skips both the event and the list
                    // rebuild; the popup is closed in either case.
                    if (filterType != which) {
                        filterType = which;
                        //事件统计
                        if (filterType == 0) {
                            EventTracker.onEvent(hostActivity, "Nearby_filter_all");
                        } else if (filterType == 1) {
                            EventTracker.onEvent(hostActivity, "Nearby_filter_onstreet");
                        } else if (filterType == 2) {
                            EventTracker.onEvent(hostActivity, "Nearby_filter_offstreet");
                        } else if (filterType == 3) {
                            EventTracker.onEvent(hostActivity, "Nearby_filter_charging");
                        }

                        refreshList();
                    }

                    isFilterShowing();
                }
            });
        }
        filterPopup.show(v);
    }

    //筛选窗口是否在显示（在显示时关闭）
    private boolean isFilterShowing() {
        // Returns true only when the popup exists and dismissIfShowing reports it was open,
        // closing it as a side effect; a null popup gives false.
        return filterPopup != null && filterPopup.dismissIfShowing();
    }

    private void bindItemClick() {
        mNearParkLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes filteredList directly because that list is the adapter's own
                // data.
                if (filteredList != null && filteredList.get(position) != null) {
                    NearInfo item = filteredList.get(position);
                    openDetail(item);
                }
            }
        });
    }

    /**
     * The detail screen is chosen by systype: 2 opens the off-street berth detail, 1 the roadside
     * detail and 3 the charging detail, each with request code 0 and the item in "data". Any other
     * systype opens nothing.
     */
    protected void openDetail(NearInfo item) {
        Bundle b = new Bundle();
        b.putSerializable("data", item);
        if (item.getSystype() == 2) {    //路外
            AppUtils.startTargetActivityForResult(this, ParkBerthDetailActivitySub.class, b, 0);
        } else if (item.getSystype() == 1) {    //路侧
            AppUtils.startTargetActivityForResult(this, BerthRoadDetailsActivitySub.class, b, 0);
        } else if (item.getSystype() == 3) {
            AppUtils.startTargetActivityForResult(this, BerthChargeDetailsActivitySub.class, b, 0);
        }
    }

    private void refreshList() {
        //数据过滤
        filterData();

        //设置listView的展示
        if (!filteredList.isEmpty()) {
            mNearParkLv.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
        } else {
            mNoDataView.setVisibility(View.VISIBLE);
            mNearParkLv.setVisibility(View.GONE);
        }

        // The button depends on whether any sites exist at all, not on the filtered result, so a
        // filter that matches nothing can still be changed.
        if (rightScreenView != null) {
            boolean data = nearInfoList != null && !nearInfoList.isEmpty();
            rightScreenView.setVisibility(data ? View.VISIBLE : View.GONE);
        }

        //更新列表数据源
        if (adapter == null) {
            // Only the first call creates the adapter; later calls rely on it holding filteredList
            // itself, so notifying it is enough.
            adapter = createAdapter(filteredList);
            mNearParkLv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Overridable hook. The returned adapter must read from the passed list, because later
     * refreshes only call notifyDataSetChanged.
     */
    protected NearParkAdapter createAdapter(List<NearInfo> filteredList) {
        return new NearParkAdapter(this, filteredList);
    }

    /**
     * 根据类型过滤数据
     */
    private void filterData() {
        // Emptying first means that null or empty source data leaves the list empty, and
        // refreshList then shows the no-data view.
        filteredList.clear();

        if (nearInfoList == null || nearInfoList.isEmpty()) return;

        // Type 0 keeps systypes 1 to 3 only when the configuration reports them as supported and
        // open, plus any systype accepted by isTypeSupported. Types 1 to 3 below filter by systype
        // alone. Example: systypes [1, 2, 2, 3] with filter 2 yield the two type 2 items.
        if (filterType == 0) {//全部(根据配置显示)
            for (NearInfo item : nearInfoList) {
                if (item.getSystype() == 1
                        && ConfigureLoader.getTrinity2().isSupportAndOpenRoadParking()) {//路侧
                    filteredList.add(item);
                } else if (item.getSystype() == 2
                        && ConfigureLoader.getTrinity2().isSupportAndOpenParkingLot()) {//路外
                    filteredList.add(item);
                } else if (item.getSystype() == 3
                        && ConfigureLoader.getTrinity2().isSupportAndOpenCharging()) {
                    filteredList.add(item);
                } else if (isTypeSupported(item.getSystype())) { //其他新类型
                    filteredList.add(item);
                }
            }
        } else if (filterType == 1) {//路侧
            for (NearInfo item : nearInfoList) {
                if (item.getSystype() == 1) {//路侧
                    filteredList.add(item);
                }
            }
        } else if (filterType == 2) {//路外
            for (NearInfo item : nearInfoList) {
                if (item.getSystype() == 2) {//路外
                    filteredList.add(item);
                }
            }
        } else if (filterType == 3) {
            for (NearInfo item : nearInfoList) {
                if (item.getSystype() == 3) {
                    filteredList.add(item);
                }
            }
        } else {
            // Any other filter value yields items only when isTypeSupported accepts it; otherwise
            // the list stays empty.
            if (isTypeSupported(filterType)) { //其他新类型
                for (NearInfo item : nearInfoList) {
                    if (item.getSystype() == filterType) {
                        filteredList.add(item);
                    }
                }
            }
        }
    }

    /**
     * Returns false here, so this class keeps only systypes 1 to 3. An override admits further
     * systypes both in the "all" filter and in a filter for that exact type.
     */
    protected boolean isTypeSupported(int type) {
        return false;
    }

    /**
     * 搜索附近停车点
     */
    private void searchNearby() {
        if (presenter != null) {
            // The position is read from NearInfo.getLocationData, and this runs only after the
            // location request has signalled through the bus.
            LatLng latLng = NearInfo.getLocationData();
            int raMeters = "nanjing".equals("huangdao") ? 3000 : 3000000;//附近搜索范围
            presenter.requestNearInfo(true, latLng, raMeters);
        }
    }

    @Override
    public void onNearInfoLoaded(NearInfoData data) {
        // The loaded list replaces the source data wholesale, and the current filterType is
        // applied to it.
        nearInfoList = data.getData();
        refreshList();
    }

    @Override
    public void clearData() {
        // The source list is cleared in place, so refreshList then shows the no-data view and
        // hides the filter button.
        if (nearInfoList != null) nearInfoList.clear();
        refreshList();
    }

    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    void initHelper() {
        // Runs only once coarse location is granted through ParkListPermissionHelper; the search
        // itself starts when the "Helper_REQ_LOC" bus event reaches onLocationRequested.
        LocationHelper.getInstance().requestLocation();
    }

    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showRationale(PermissionRequest request) {
        // Hides the loading view and goes straight to the system prompt without showing a
        // rationale.
        hideLoading();
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationDenied() {
        // Loading is hidden here because initHelper does not run, so no location event follows to
        // hide it.
        hideLoading();
        showToast("您已拒绝定位权限");
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationNeverAskAgain() {
        hideLoading();
        // Same as denial, but the user is offered the permission settings dialog, since the system
        // prompt will not appear again.
        requestHelper.showPermissionSettingDialog(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded so the permission helper can call initHelper or one of the
        // denial handlers.
        ParkListPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @RxBusReact(clazz = String.class, tag = "Helper_REQ_LOC")
    public void onLocationRequested(String event) {
        hideLoading();
        searchNearby();
    }
}
