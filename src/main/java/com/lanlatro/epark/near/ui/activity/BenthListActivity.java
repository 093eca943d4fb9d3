/*
 * Lists parking points near the user's current location, of the type given by getParkType, and
 * opens the matching detail screen on tap. initData registers for bus events, then checks the
 * coarse-location permission and either starts locating or asks for it. When the location event
 * tagged Helper_REQ_LOC arrives, it is handled only if this screen started the request. The
 * presenter is then asked for nearby points around NearInfo.getLocationData(). Results come back
 * through onNearInfoLoaded or clearData, which refill nearInfoList and show or hide the no-data
 * view.
 */
package com.lanlatro.epark.near.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanlatro.epark.activity.adapter.NearParkAdapter;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.main.contract.NearContract;
import com.lanlatro.epark.main.model.NearModel;
import com.lanlatro.epark.main.presenter.NearPresenter;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionUtils;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * 路外停车：定位后列出附近的停车场（由近到远），点一个进入详情
 */
public class BenthListActivity extends BasisActivity<NearPresenter> implements NearContract.NearView {

    private static final int REQUEST_LOCATION = 12;
    /**
     * Only coarse location is requested, and granting it is enough to start locating.
     */
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION};
    //附近搜索范围（米），与停车列表一致
    private static final int RADIUS_METERS = 3000000;

    private ListView listView;
    private ListNoDataView noDataView;
    private final List<NearInfo> nearInfoList = new ArrayList<>();
    private NearParkAdapter adapter;
    /**
     * True from startLocating until the next location event, so location results requested by
     * other screens are ignored.
     */
    private boolean locating;

    /**
     * 列出的停车点类型：2 停车场
     */
    protected int getParkType() {
        // The value is passed to requestNearInfo as the park type; a subclass overriding it and
        // getTitleText can reuse this screen for another type.
        return 2;
    }

    protected String getTitleText() {
        return getString(R.string.benth_list_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_near_park_list;
    }

    @Override
    public void initViews() {
        presenter = new NearPresenter(this, this, new NearModel());
        listView = (ListView) findViewById(R.id.near_park_lv);
        noDataView = (ListNoDataView) findViewById(R.id.list_no_data);
        adapter = new NearParkAdapter(this, nearInfoList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getTitleText(), this, true, null);
        // The title bar's right-side screen button is hidden on this list.
        findViewById(R.id.head_right_screen).setVisibility(View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes nearInfoList directly, which works because no header views are
                // added to the list.
                openDetail(nearInfoList.get(position));
            }
        });
    }

    @Override
    public void initData() {
        // Registration happens before any location request is made.
        registerRxBus();
        if (PermissionUtils.hasSelfPermissions(this, LOCATION_PERMISSIONS)) {
            startLocating();
        } else {
            ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }
    }

    private void startLocating() {
        locating = true;
        // The loading indicator stays up until onLocationRequested runs.
        showLoading();
        LocationHelper.getInstance().requestLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // Every requested permission must be granted. On denial, a toast is shown and no list
            // is loaded.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                startLocating();
            } else {
                showToast("您已拒绝定位权限");
            }
        }
    }

    /**
     * 定位结束（其他页面发起的定位不处理）
     */
    @RxBusReact(clazz = String.class, tag = "Helper_REQ_LOC")
    public void onLocationRequested(String event) {
        if (!locating) {
            return;
        }
        locating = false;
        hideLoading();
        // The event string itself is unused; the position is read from NearInfo.getLocationData().
        presenter.requestNearInfo(true, NearInfo.getLocationData(), RADIUS_METERS, getParkType());
    }

    @Override
    public void onNearInfoLoaded(NearInfoData data) {
        nearInfoList.clear();
        // A null data list is treated as empty, so the no-data view appears instead of a crash.
        if (data.getData() != null) {
            nearInfoList.addAll(data.getData());
        }
        adapter.notifyDataSetChanged();
        if (nearInfoList.isEmpty()) {
            noDataView.show(ListNoDataView.TYPE_EMPTY, getString(R.string.near_empty));
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearData() {
        // Empties the list and shows the same empty message used when a load returns nothing.
        nearInfoList.clear();
        adapter.notifyDataSetChanged();
        noDataView.show(ListNoDataView.TYPE_EMPTY, getString(R.string.near_empty));
    }

    /**
     * 按类型进入详情：1 路边，2 停车场，3 充电站
     */
    protected void openDetail(NearInfo item) {
        Bundle b = new Bundle();
        b.putSerializable("data", item);
        // systype values other than 1, 2 and 3 open nothing. Every branch uses request code 0 and
        // passes the item under the key "data".
        if (item.getSystype() == 2) {
            AppUtils.startTargetActivityForResult(this, ParkBerthDetailActivitySub.class, b, 0);
        } else if (item.getSystype() == 1) {
            AppUtils.startTargetActivityForResult(this, BerthRoadDetailsActivitySub.class, b, 0);
        } else if (item.getSystype() == 3) {
            AppUtils.startTargetActivityForResult(this, BerthChargeDetailsActivitySub.class, b, 0);
        }
    }
}
