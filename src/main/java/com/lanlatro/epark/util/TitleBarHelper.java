/*
 * Static view helpers for activities. They fill the title bar found through findViewById, size a
 * view relative to the screen and a ListView from its rows, and start frame animations. They also
 * show the update dialog that starts UpdateService, open the app's settings page, set themed
 * backgrounds and hide the soft keyboard. Nothing is stored; each call works only on the activity
 * and views passed in.
 */
package com.lanlatro.epark.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.service.UpdateService;

/**
 * 标题栏及常用界面工具。
 * 标题栏为页面中的 head_title（标题文字）和 back_btn（返回按钮）。
 */
public class TitleBarHelper {

    /**
     * 设置标题并显示返回按钮
     *
     * @see #initTitleBar(String, Activity, boolean, View.OnClickListener)
     */
    public static void initTitleBar(String title, Activity activity, View.OnClickListener backListener) {
        initTitleBar(title, activity, true, backListener);
    }

    /**
     * 设置标题栏。
     *
     * @param title        标题，null 显示为空
     * @param showBack     是否显示返回按钮
     * @param backListener 返回按钮的点击事件；为 null 时按返回键处理（onBackPressed）
     */
    public static void initTitleBar(String title, final Activity activity, boolean showBack, View.OnClickListener backListener) {
        TextView titleView = (TextView) activity.findViewById(R.id.head_title);
        // Both views are optional, so a page without head_title or back_btn is skipped without
        // error.
        if (titleView != null) {
            titleView.setText(title != null ? title : "");
        }
        View back = activity.findViewById(R.id.back_btn);
        if (back != null) {
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            if (backListener != null) {
                back.setOnClickListener(backListener);
            } else {
                // The default listener goes through onBackPressed, so any override of it in the
                // activity still runs.
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                });
            }
        }
    }

    /**
     * 把控件宽度设为屏幕宽度的 ratio 倍（用于对话框）
     */
    public static void setWidthRatio(Context context, double ratio, View view) {
        // The width is truncated to int, so a 1080 px screen with ratio 0.85 gives 918 px.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * ratio);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet attached has no LayoutParams, so new ones are created with WRAP_CONTENT
        // height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = width;
        }
        // Setting the params back is needed even after editing them in place, because
        // setLayoutParams is what requests a new layout.
        view.setLayoutParams(params);
    }

    /**
     * 开始帧动画；null 或已在播放时不处理
     */
    public static void startAnimation(AnimationDrawable animation) {
        if (animation != null && !animation.isRunning()) {
            animation.start();
        }
    }

    /**
     * 显示新版本提示。"立即更新" 由 UpdateService 下载安装包并打开系统安装器；强制更新时不能关闭提示。
     */
    public static void showUpdate(final ResAppUpdate update, final Activity activity) {
        // A finishing activity can no longer show a dialog, so the call is dropped.
        if (update == null || activity == null || activity.isFinishing()) {
            return;
        }
        String title = TextUtils.isEmpty(update.versionname) ? "发现新版本" : "发现新版本 " + update.versionname;
        // When the update is forced, the dialog is not cancelable, which blocks the back key and
        // outside taps, and no negative button is added (see below).
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(update.description != null ? update.description : "")
                .setCancelable(!update.isForce())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For a forced update, a new dialog is shown after the button closes this
                        // one, whether or not the download started. So the user cannot get past
                        // the prompt, and each click builds a fresh dialog.
                        if (TextUtils.isEmpty(update.url)) {
                            ToastUtils.show(activity, "暂无下载地址");
                            if (update.isForce()) {
                                showUpdate(update, activity);
                            }
                            return;
                        }
                        // UpdateService receives the service type and the download URL through
                        // extras.
                        Intent intent = new Intent(activity, UpdateService.class);
                        intent.putExtra(UpdateService.EXTRA_SERVICE, UpdateService.SERVICE_UPDATE);
                        intent.putExtra(UpdateService.EXTRA_URL, update.url);
                        activity.startService(intent);
                        if (update.isForce()) {
                            showUpdate(update, activity);
                        }
                    }
                });
        if (!update.isForce()) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    /**
     * 打开本应用的系统设置页（权限设置）
     */
    public static void openAppSettings(Activity activity) {
        // The "package:<name>" Uri selects this app's details page in system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void setButtonEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
    }

    /**
     * 让 ScrollView 中的 ListView 显示全部行：高度设为所有行高之和
     *
     * @param extra 额外增加的高度（像素）
     */
    public static void setListViewHeight(ListView listView, int extra) {
        ListAdapter adapter = listView.getAdapter();
        // Passing the adapter's full count means every row is measured.
        setListViewHeight(listView, adapter == null ? 0 : adapter.getCount(), extra);
    }

    /**
     * 按前 count 行计算 ListView 高度
     *
     * @param extra 额外增加的高度（像素）
     */
    public static void setListViewHeight(ListView listView, int count, int extra) {
        ListAdapter adapter = listView.getAdapter();
        // count is capped at the adapter size. With no adapter, zero rows are measured and only
        // padding and extra remain.
        int rows = adapter == null ? 0 : Math.min(count, adapter.getCount());
        // Before the first layout getWidth() is 0, so rows are measured with an unspecified width,
        // which lays text rows out unwrapped on one line.
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < rows; i++) {
            // Passing a null convertView asks the adapter for a row view used only for measuring;
            // it is never attached.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        // Dividers go only between rows. For example, 3 rows of 100 px with 1 px dividers and 10
        // px total padding give 300 + 2 + 10 = 312 px plus extra.
        if (rows > 1) {
            height += listView.getDividerHeight() * (rows - 1);
        }
        height += listView.getPaddingTop() + listView.getPaddingBottom() + extra;
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        listView.setLayoutParams(params);
    }

    /**
     * 按主题设置控件背景
     */
    public static void setBackground(Context context, View view, int drawableId, Resources.Theme theme) {
        // Theme attributes inside the drawable are resolved against the given theme.
        view.setBackground(ResourcesCompat.getDrawable(context.getResources(), drawableId, theme));
    }

    /**
     * 收起软键盘
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view's token is used. It belongs to the same window, so
        // the keyboard still hides.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        if (manager != null) {
            manager.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }
}
