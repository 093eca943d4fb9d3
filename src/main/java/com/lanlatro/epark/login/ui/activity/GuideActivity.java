/*
 * First-install guide. ViewPager pages come from GuideController, and each page change tells the
 * controller which step to show. The focus, resume and destroy callbacks start the car and box
 * animations and release the controller. Storage and location permissions are requested through
 * GuidePermissions in the same package, which can reach the package-private permission methods at
 * the end.
 */
package com.lanlatro.epark.login.ui.activity;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import butterknife.BindView;

import com.lanlatro.epark.login.guide.GuideController;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.view.adapter.ViewListPagerAdapter;

import permissions.dispatcher.PermissionRequest;

/**
 * 首次安装的引导页：GuideController 提供各页和动画，最后一页的按钮返回 RESULT_OK。
 * 打开时通过 GuidePermissions 申请存储和位置权限。
 */
public class GuideActivity extends BasisActivity {

    @BindView(R.id.guide_viewpager)
    ViewPager viewPager;
    private GuideController guideController;

    @Override
    public int getLayoutId() {
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_guide;
    }

    @Override
    public void initViews() {
        guideController = new GuideController(this);
        viewPager.setAdapter(new ViewListPagerAdapter(guideController.getPages()));
    }

    @Override
    protected void initVariables() {
    }

    @Override
    public void initEvents() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page position is passed straight through as the step index.
                guideController.showStep(position);
            }
        });
        GuidePermissions.checkAndRequest(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 布局完成后才能算出第一页汽车的位置；只播放一次
        if (hasFocus) {
            // This runs each time the window gains focus, not only the first time.
            guideController.playFirstCarAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到引导页时重新播放第二页的箱子（还没到第二页时不处理）
        guideController.startBoxAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        guideController.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results on to GuidePermissions; without this call the
        // request gets no follow-up here.
        GuidePermissions.onPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Empty: granting the permissions needs no action on this page.
     */
    void onPermissionsGranted() {
    }

    void showRationale(final PermissionRequest request) {
        // 确认后再次向系统申请，取消则按拒绝处理
        showDialogWithTwoCallbacks("需要您授权存储和位置权限，以便查询附近车位", "", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                request.proceed();
            }
        }, new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                request.cancel();
            }
        }, true, "", "");
    }

    void onPermissionsDenied() {
        // The guide continues after a refusal; only a toast is shown.
        showToast("未授权存储和位置权限，部分功能将无法使用");
    }

    void onNeverAskAgain() {
        // Once the system stops asking, only the system settings can grant the permissions, hence
        // this hint.
        showToast("存储和位置权限已被禁止，可在系统设置中开启");
    }
}
