/*
 * Downloads, pauses, deletes and checks one city's Baidu offline map package and shows its
 * progress. initVariables creates and initialises MKOfflineMap and resolves the city name to a
 * city code, which the start, pause and remove actions depend on. initEvents then reads the
 * hot-city list and any local package to fill the size text, progress bar and button. The main
 * button toggles buttonState between START and PAUSE, and the MKOfflineMapListener callbacks
 * report download progress. onPause pauses a running download, and onDestroy releases the offline
 * map module.
 */
package com.lanlatro.epark.near.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.SdCardUtil;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtils;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.view.PromptDialog;

import java.util.ArrayList;

public class OfflineMapActivity extends BasisActivity implements View.OnClickListener, MKOfflineMapListener {
    private MKOfflineMap offlineMap;// 百度离线地图
    private TextView startButton;
    private TextView deleteButton;
    private TextView updateButton;
    private TextView progressText;
    private ProgressBar progressBar;
    private TextView downloadSizeText;
    /**
     * Holds the decimal form of the matched cityID. It is null when the name search finds no
     * single match, and then start, pause and remove do nothing.
     */
    private String cityCode = null;
    /**
     * Holds the formatted package size taken from search or hot-city records. updateSizeText uses
     * it when no server size is known.
     */
    private String citySizeText = null;
    private E_BUTTON_TYPE buttonState;
    private ArrayList<MKOLUpdateElement> updateElements = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_offline_map;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initVariables() {
        // downloadSizeText must be looked up before findCityCode runs, because a failed lookup
        // hides it.
        downloadSizeText = (TextView) findViewById(R.id.download_size_tx);
        offlineMap = new MKOfflineMap();
        // init must run before findCityCode, which calls searchCity on this instance.
        offlineMap.init(this);
        cityCode = findCityCode(getMapCityName());
        buttonState = E_BUTTON_TYPE.START;
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("离线地图下载", this, true, null);
        ((TextView) findViewById(R.id.tx_offline_city_name)).setText(getDisplayCityName());
        progressText = (TextView) findViewById(R.id.progress_details);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setMax(100);
        startButton = (TextView) findViewById(R.id.start_btn);
        startButton.setOnClickListener(this);
        deleteButton = (TextView) findViewById(R.id.button_delete);
        deleteButton.setOnClickListener(this);
        updateButton = (TextView) findViewById(R.id.button_update);
        updateButton.setOnClickListener(this);
        // The hot-city record whose cityID matches cityCode replaces the size text that
        // findCityCode found.
        ArrayList<MKOLSearchRecord> records = offlineMap.getHotCityList();
        offlineMap.getOfflineCityList();
        if (records != null) {
            for (MKOLSearchRecord elem : records) {
                // cityID is an int, so it is turned into a string before comparing. A null or
                // empty code skips every record.
                if (!TextUtils.isEmpty(cityCode) && cityCode.equals(String.valueOf(elem.cityID))) {
                    citySizeText = formatSize(elem.size);
                }
            }
        }
        // The text starts as zero downloaded out of the known package size, for example "(
        // 0K/11.7M )" when no size was found.
        updateSizeText(0, 0);
        updateElements = offlineMap.getAllUpdateInfo();
        if (updateElements != null) {
            for (int i = 0; i < updateElements.size(); i++) {
                MKOLUpdateElement localMapInfo = updateElements.get(i);
                String cityName = getMapCityName();
                // A substring match on the city name is used. When several local packages match,
                // the last one processed sets the display.
                if (localMapInfo.cityName.contains(cityName)) {
                    updateSizeText(localMapInfo.size, localMapInfo.serversize);
                    progressText.setText(localMapInfo.ratio + "%");
                    progressBar.setProgress(localMapInfo.ratio);
                    // A fully downloaded package hides the start button and shows remove_view, the
                    // same as the finish handling in onGetOfflineMapState.
                    if (localMapInfo.ratio == 100) {
                        startButton.setVisibility(View.INVISIBLE);
                        findViewById(R.id.remove_view).setVisibility(View.VISIBLE);
                        progressText.setText("已完成!");
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_btn:// 开始下载
                // The storage check comes first, so an unavailable card blocks both starting and
                // pausing.
                if (!SdCardUtil.isAvailable()) {
                    showToast("请检查SD卡是否可用!");
                    return;
                }
                // START means the next tap starts or resumes, and PAUSE means it pauses. The label
                // and state change only when the call returns true.
                if (buttonState == E_BUTTON_TYPE.START) {
                    if (initHelper()) {
                        // 打点统计
                        EventTracker.onEvent(hostActivity, "Me_offlinemap_start");
                        startButton.setText("暂停");
                        buttonState = E_BUTTON_TYPE.PAUSE;
                    }
                } else if (buttonState == E_BUTTON_TYPE.PAUSE && pauseDownload()) {
                    startButton.setText("继续");
                    buttonState = E_BUTTON_TYPE.START;
                }
                break;
            case R.id.button_delete:
                showDeleteDialog();
                break;
            case R.id.button_update:
                showUpToDateDialog();
                break;
        }
    }

    @Override
    public void onGetOfflineMapState(int type, int state) {
        switch (type) {
            // For download updates, state carries the city id that getUpdateInfo looks up.
            case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
                MKOLUpdateElement update = offlineMap.getUpdateInfo(state);
                if (update != null) {
                    ToastUtils.log(update.cityName + " : " + update.ratio);
                    progressText.setText(update.ratio + "%");
                    progressBar.setProgress(update.ratio);
                    updateSizeText(update.size, update.serversize);
                    if (update.ratio == 100) {
                        startButton.setVisibility(View.INVISIBLE);
                        findViewById(R.id.remove_view).setVisibility(View.VISIBLE);
                        progressText.setText("已完成!");
                    }
                }
            }
            // The break sits after the case block's closing brace and ends the
            // TYPE_DOWNLOAD_UPDATE case.
            break;
            case MKOfflineMap.TYPE_NEW_OFFLINE:
                // 有新离线地图安装
                ToastUtils.log(String.format("add offlinemap num:%d", state));
                break;
            default:
                break;
        }
    }

    /**
     * 根据城市,获取城市code
     *
     * @return cityCode
     */
    private String findCityCode(String cityName) {
        ArrayList<MKOLSearchRecord> records = offlineMap.searchCity(cityName);
        // Exactly one match is required. Zero or several records hide the size text and leave the
        // code null.
        if (records != null && records.size() == 1) {
            citySizeText = formatSize(records.get(0).size);
            return String.valueOf(records.get(0).cityID);
        }
        downloadSizeText.setVisibility(View.GONE);
        return null;
    }

    /**
     * 开始下载离线地图.
     */
    public boolean initHelper() {
        boolean flag = true;
        // With no code the method returns false, so onClick keeps the button in the START state.
        if (cityCode == null) {
            showToast("离线地图开发中");
            flag = false;
        } else {
            downloadSizeText.setVisibility(View.VISIBLE);
            // cityCode only ever holds String.valueOf of an int cityID, so parseInt gets a plain
            // decimal integer.
            int cityid = Integer.parseInt(cityCode);
            offlineMap.start(cityid);
            showToast("开始下载离线地图");
        }
        return flag;
    }

    /**
     * 暂停下载离线地图.
     *
     * @return 是否暂停成功
     */
    public boolean pauseDownload() {
        boolean flag = true;
        if (cityCode == null) {
            flag = false;
        } else {
            int cityid = Integer.parseInt(cityCode);
            offlineMap.pause(cityid);
            showToast("暂停下载离线地图");
        }
        return flag;
    }

    /**
     * 移除离线地图.
     */
    public void removeOfflineMap() {
        // With no code nothing is removed, yet the delete dialog's confirm handler still resets
        // the progress display.
        if (cityCode != null) {
            int id = Integer.parseInt(cityCode);
            offlineMap.remove(id);
            showToast("您已删除离线地图");
        }
    }

    // 导入离线地图包
    public void importOfflineData() {
        // The package count drives the message: zero gives the not-imported explanation, and any
        // other number is reported as imported.
        int num = offlineMap.importOfflineData();
        String msg = num == 0 ? "没有导入离线包，这可能是离线包放置位置不正确，或离线包已经导入过" : String.format("成功导入 %d 个离线包，可以在下载管理查看", num);
        showToast(msg);
    }

    @Override
    protected void onPause() {
        if (cityCode != null) {
            int id = Integer.parseInt(cityCode);
            MKOLUpdateElement temp = offlineMap.getUpdateInfo(id);
            // The download is paused only when the element's status is 1. The button then goes
            // back to 继续 and START so the next tap resumes.
            if (temp != null && temp.status == 1) {
                offlineMap.pause(id);
                startButton.setText("继续");
                buttonState = E_BUTTON_TYPE.START;
            }
        }
        super.onPause();
    }

    /**
     * 转化为K或M单位的字符串
     */
    public String formatSize(int size) {
        // Sizes below 1024*1024 use whole kilobytes, so 500000 gives "488K". Larger sizes use
        // megabytes to one decimal place, so 3000000 gives "2.9M" and 1048576 gives "1.0M".
        return size < 1024 * 1024 ? String.format("%dK", size / 1024) : String.format("%.1fM", size / (1024 * 1024.0));
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, and only then is the offline map module destroyed.
        super.onDestroy();
        /*
         * 退出时，销毁离线地图模块
         */
        if (offlineMap != null) offlineMap.destroy();
    }

    private enum E_BUTTON_TYPE {
        START, PAUSE, FINISH
    }

    private void showUpToDateDialog() {
        // This is a confirm-only notice; its confirm listener just dismisses the dialog.
        final PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.show();
        promptDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismiss();
            }
        });
        // 按钮设置
        Button btnCancel = (Button) promptDialog.findViewById(R.id.prompt_cal);
        Button btnSure = (Button) promptDialog.findViewById(R.id.prompt_sub);
        btnSure.setBackgroundResource(R.drawable.pub_btn_submit_selector);
        // Hiding the cancel button leaves the confirm button as the only way out of the dialog.
        btnCancel.setVisibility(View.GONE);
        ((TextView) promptDialog.findViewById(R.id.prompt_text)).setText("您的地图数据已是最新!");
    }

    private void showDeleteDialog() {
        final PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.show();
        promptDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming resets everything to the not-downloaded state: START with label 开始,
                // package removed, zero sizes and progress, remove_view hidden and the start
                // button shown.
                buttonState = E_BUTTON_TYPE.START;
                startButton.setText("开始");
                removeOfflineMap();
                updateSizeText(0, 0);
                findViewById(R.id.remove_view).setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
                progressText.setText("0%");
                progressBar.setProgress(0);
                promptDialog.dismiss();
            }
        });
        // 按钮设置
        Button btnCancel = (Button) promptDialog.findViewById(R.id.prompt_cal);
        // Cancel only dismisses the dialog and leaves the package and the display untouched.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismiss();
            }
        });
        ((TextView) promptDialog.findViewById(R.id.prompt_text)).setText("确定删除离线地图数据？");
    }

    private void updateSizeText(int currentSize, int serverSize) {
        String serverSizeTx;
        // A server size of 0 means it is unknown. In that case the size from the city records is
        // used, or the fixed "11.7M" text when none was found.
        if (serverSize == 0) {
            serverSizeTx = citySizeText != null ? citySizeText : "11.7M";
        } else {
            serverSizeTx = formatSize(serverSize);
        }
        String currentSizeTx = formatSize(currentSize);
        downloadSizeText.setText("( " + currentSizeTx + "/" + serverSizeTx + " )");
    }

    /**
     * 当前城市名字
     */
    private String getCityName() {
        // The city name is a constant, so the search, display and local-package matching all use
        // this value.
        return "青岛市";
    }

    private String getMapCityName() {
        String cityName = getCityName();
        // Each branch needs two different string literals to be equal, which never holds, so the
        // name from getCityName is returned unchanged.
        if (!TextUtils.isEmpty(cityName) && "renqiu".equals("huangdao") && cityName.equals("青岛市")) {
            cityName = "沧州";
        } else if (!TextUtils.isEmpty(cityName) && "mengzi".equals("huangdao") && cityName.equals("青岛市")) {
            cityName = "红河哈尼族彝族自治州";
        }
        return cityName;
    }

    private String getDisplayCityName() {
        String cityName = getCityName();
        // This branch has the same literal comparison that never matches, so the displayed name
        // always equals getCityName.
        if (!TextUtils.isEmpty(cityName) && "xiangyang".equals("huangdao") && cityName.equals("青岛市")) {
            cityName = "襄阳";
        }
        return cityName;
    }
}
