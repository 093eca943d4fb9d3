package com.lanlatro.epark.mine.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.BMapManager;
import com.ecar.ecarnetwork.config.NetworkSettings;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.AboutConfigure;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.http.mode.trinity.BaseInfoModel;
import com.lanlatro.epark.mine.adapter.AboutItemAdapter;
import com.lanlatro.epark.mine.api.AboutModel;
import com.lanlatro.epark.mine.contract.AboutContract;
import com.lanlatro.epark.mine.presenter.AboutPresenter;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.contract.UpdateContract;
import com.lanlatro.epark.publics.helper.mvp.model.VersionModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.StartPresenter;
import com.lanlatro.epark.publics.helper.mvp.presenter.VersionPresenter;
import com.lanlatro.epark.trinity.adapter.BaseRecyclerAdapter;
import com.lanlatro.epark.trinity.main.presenter.HomePresenter;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.view.CityChangeDialog;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.Calendar;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * @description 关于我们
 */
@RuntimePermissions
public class AboutUsActivity extends BasisActivity<AboutPresenter> implements AboutContract.AboutView, UpdateContract.UpdateView, MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.about_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tx_enterprise_name)
    TextView mTxEnterpriseName;
    @BindView(R.id.tx_copyright_time)
    TextView mTxCopyrightTime;

    /**
     * Read in initVariables; a null value makes initEvents finish the screen.
     */
    private AboutConfigure aboutConfigure;
    private BaseRecyclerAdapter adapter;
    /**
     * 版本更新
     */
    private VersionPresenter versionPresenter;
    /**
     * 处理打开网页
     */
    private StartPresenter aboutPresenter;


    @Override
    public int getLayoutId() {
        return R.layout.trinity_activity_about;
    }

    @Override
    public void initViews() {
        // The main presenter goes into the inherited field, while the version and page presenters
        // are kept in their own fields and also passed to addPresenter.
        presenter = new AboutPresenter(this, this, new AboutModel());
        versionPresenter = new VersionPresenter(this, this, new VersionModel());
        addPresenter(versionPresenter);
        // The model is null because, in this class, this presenter is used only through
        // loadProtocol in openPage.
        aboutPresenter = new StartPresenter(this, this, null);
        addPresenter(aboutPresenter);
    }

    @Override
    protected void initVariables() {
        aboutConfigure = ConfigureLoader.getConfigure().getAbout();
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("关于我们", this, true, null);

        // Without configuration nothing below can be filled, so the activity finishes and returns
        // before touching the views.
        if (aboutConfigure == null) {
            finish();
            return;
        }

        String enterpriseName = aboutConfigure.getEnterpriseName();
        // An empty name hides the label with INVISIBLE rather than GONE, so it still keeps its
        // space in the layout.
        if (!TextUtils.isEmpty(enterpriseName))
            mTxEnterpriseName.setText(enterpriseName);
        else
            mTxEnterpriseName.setVisibility(View.INVISIBLE);

        long cur = NetworkSettings.getInstance(this).getServerTime();
        Calendar calendar = Calendar.getInstance();
        if (cur > 0)
            calendar.setTimeInMillis(cur);
        mTxCopyrightTime.setText(getString(R.string.about_copyright, String.valueOf(calendar.get(Calendar.YEAR))));

        int spanCount = aboutConfigure.getItemSpanCount();
        // GridLayoutManager rejects a span count below one, so the configured value is clamped;
        // e.g. 0 or -1 gives a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(BMapManager.getContext(), spanCount <= 0 ? 1 : spanCount));
        // Subclasses can override createAdapter to supply another adapter for the same
        // configuration list.
        adapter = createAdapter(this, aboutConfigure.getList());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    /**
     * Returns an AboutItemAdapter by default; onItemClick reads items back through the returned
     * adapter's getListCount and getListItem.
     */
    protected BaseRecyclerAdapter createAdapter(Context context, List<ItemConfigure> list) {
        return new AboutItemAdapter(context, list);
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
        // Ignores out-of-range positions, e.g. a position equal to the list count, before
        // getListItem is called.
        if (position < 0 || adapter.getListCount() <= position) {
            return;
        }
        ItemConfigure configure = adapter.getListItem(position);
        // Dispatch is by the item's configured flag string; an unknown flag reaches default and
        // does nothing.
        switch (configure.getFlag()) {
            case "ITEM_ABOUT_PROTOCOL"://服务协议
                openPage("userprotocol");
                break;
            case "ITEM_ABOUT_MANUAL"://操作指南
                openPage("operationguide");
                EventTracker.onEvent(hostActivity, "Me_aboutus_guide");
                break;
            case "ITEM_ABOUT_PHONE": //服务电话 优先用基础数据里的servicetel，没有时用关于我们配置的
                // The two literals always differ, so this block always runs.
                if (!"zhongshan".equals("huangdao")) {
                    try {
                        BaseInfoModel baseInfoModel = HomePresenter.getBaseInfo();
                        String mobile;
                        // A non-empty servicetel from the base info wins; otherwise the item's
                        // remark is the number, and an empty result dials nothing.
                        if (baseInfoModel != null && baseInfoModel.servicetel != null && !baseInfoModel.servicetel.isEmpty()) {
                            mobile = baseInfoModel.servicetel;
                        } else {
                            mobile = configure.getRemark();
                        }
                        if (!TextUtils.isEmpty(mobile)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                        EventTracker.onEvent(hostActivity, "Me_aboutus_service");
                    } catch (Exception ex) {
                        showToast("无法打开拨号");
                    }
                }
                break;
            case "ITEM_ABOUT_VERSION"://版本更新
                checkVersion();
                break;
            case "ITEM_ABOUT_BUSINESS"://业务范围
                openPage("businessscope");
                break;
            case "ITEM_ABOUT_APPLICATION"://关于应用
                openPage("aboutcompany");
                EventTracker.onEvent(hostActivity, "Me_aboutus_aboutapp");
                break;
            case "ITEM_ABOUT_PRIVACY"://隐私条款
                openPage("privacypolicy");
                break;
            case "ITEM_ABOUT_WECHAT"://关注微信
                openPage("aboutwechat");
                EventTracker.onEvent(hostActivity, "Me_aboutus_follow");
                break;
            case "ITEM_ABOUT_WEBSITE"://联系网址
                // For this item the remark holds the URL; an empty remark opens nothing and logs
                // no event.
                String url = configure.getRemark();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "公司官网");
                    startActivity(intent);

                    EventTracker.onEvent(hostActivity, "Me_aboutus_web");
                }
                break;
            case "ITEM_ABOUT_ENTERPRISE":
                startActivity(new Intent(this, EnterpriseInfoActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        versionPresenter.checkUpdate(true);
    }

    /**
     * Runs only after the storage permissions are granted, reached through the generated
     * saveToSdCardWithPermissionCheck, and shows the update info the version presenter holds.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void saveToSdCard() {
        TitleBarHelper.showUpdate(versionPresenter.getUpdateInfo(), this);
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStorageRationale(final PermissionRequest request) {
        // Proceed lets the system permission request continue; cancel stops it, and
        // PermissionsDispatcher then calls onStoragePermissionDenied.
        AppUtils.ConfirmListener positive = new AppUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                request.proceed();
            }
        };

        AppUtils.ConfirmListener negative = new AppUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                request.cancel();
            }
        };
        AppUtils.showTwoButtonPromptDialog(this, "需要您授权SD卡权限", positive, negative, false, "", "");
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        showToast("未授权");
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionNeverAskAgain() {
        showPermissionSettingDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results must be forwarded so the dispatcher can call saveToSdCard or the
        // denied or never-ask-again handler; without this the flow stops after the system dialog.
        AboutUsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);//转发给PermissionsDispatcher
    }

    /**
     * Built on the first never-ask-again result and reused afterwards.
     */
    CityChangeDialog permissionDialog;

    private void showPermissionSettingDialog() {
        // The first call builds, shows and configures the dialog; later calls only show it again
        // if it is not already visible, so repeated denials never stack dialogs.
        if (permissionDialog == null) {
            permissionDialog = new CityChangeDialog(this);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
            permissionDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    permissionDialog.dismiss();
                }
            });
            permissionDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A failure to open the app settings is only printed, and the dialog still
                    // closes.
                    try {
                        TitleBarHelper.openAppSettings(AboutUsActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    permissionDialog.dismiss();
                }
            });
            permissionDialog.setCancelText("取消");
            permissionDialog.setConfirmText("去设置");
            permissionDialog.setMessage("是否去设置SD卡权限?");
        } else if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }


    @Override
    public void onUpdateSuccess(ResAppUpdate entity) {
        // 检查存储权限后处理更新
        AboutUsActivityPermissionsDispatcher.saveToSdCardWithPermissionCheck(this);
    }

    @Override
    public void onUpdateError(ResAppUpdate entity) {
        // Shows the message carried by the failed update response.
        showToast(entity.msg);
    }


    @Override
    public void initHelper() {
        showToast("请求超时");
    }

    /**
     * 打开网页
     *
     * @param manual 网页类型
     */
    private void openPage(String manual) {
        // The key, e.g. "userprotocol" for the service agreement item, selects which page the
        // presenter loads.
        aboutPresenter.loadProtocol(manual);
    }


}
