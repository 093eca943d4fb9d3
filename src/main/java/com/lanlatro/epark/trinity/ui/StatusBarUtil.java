/*
 * Static helpers that make the status and navigation bars translucent or transparent, choose dark
 * or light status bar icons, and grow view margins or padding by the bar heights. On API 23 and
 * up, setStatusBarTransparent lets content draw behind a transparent status bar. It then calls
 * adjustStatusBarMode, which samples the decor view pixel at (1,1), checks it with isDarkColor and
 * calls setDarkStatusIcons. That method uses the standard light-status-bar flag on API 23 and up,
 * and two reflection fallbacks on API 19 to 22. The inset helpers read getStatusBarHeight and
 * getNavBarHeight and apply them through setViewMargins or setViewPadding.
 */
package com.lanlatro.epark.trinity.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具类
 */
public class StatusBarUtil {

    /**
     * 设置透明状态栏 Android4.4及以上可以使用
     * 如果要兼容4.4以下，activity应该加上 android:fitsSystemWindows="true"
     * @deprecated 使用新方法
     * @see #setStatusBarTransparent(Activity)
     * @param activity
     */
    @Deprecated
    public static void setTranslucentStatus(Activity activity) {
        // Through setTranslucent this turns on translucent navigation as well as translucent
        // status.
        setTranslucent(activity, true);
    }

    /**
     * 清除透明状态栏
     * @deprecated 使用新方法
     * @see #clearStatusBarTransparent(Activity)
     * @param activity
     */
    @Deprecated
    public static void clearTranslucentStatus(Activity activity) {
        setTranslucent(activity, false);
    }

    /**
     * 设置透明状态栏
     * @deprecated 使用新方法
     * @see #setStatusBarTransparent(Activity)
     * @see #clearStatusBarTransparent(Activity)
     * @param activity
     * @param on
     */
    @Deprecated
    private static void setTranslucent(Activity activity, boolean on) {
        // Below API 19 the window is left unchanged; the inner version checks repeat this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = activity.getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                // The bit is changed both in winParams and through addFlags or clearFlags, and
                // setAttributes at the end writes winParams back to the window.
                winParams.flags |= bits;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }
            } else {
                winParams.flags &= ~bits;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }
            }
            win.setAttributes(winParams);
        }
    }

    /**
     * Android6及以上设置透明状态栏，并根据状态栏区域颜色调整状态栏图标颜色
     * Android4.4到6只设置透明状态栏
     *
     * @param activity
     */
    public static void setStatusBarTransparent(Activity activity) {
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
        // setStatusBarColor take effect. LAYOUT_FULLSCREEN with LAYOUT_STABLE lays content out
        // under the status bar, so top views need insets, for example from addTopInsetPadding.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(flags);

            //根据状态栏区域颜色调整状态栏图标颜色
            adjustStatusBarMode(activity);

        }else {
            // API 19 to 22 get only the translucent flag, and the icon color is not adjusted.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * 清除setStatusBarTransparent设置的透明状态栏
     *
     * @param activity
     */
    public static void clearStatusBarTransparent(Activity activity) {
        // Only the flags are reversed; the transparent status bar color and the icon mode chosen
        // by adjustStatusBarMode stay as they were.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            int flag = decorView.getSystemUiVisibility();
            flag &=~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flag &=~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(flag);
        }else {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * 设置透明导航栏 Android4.4及以上可以使用
     * 如果要兼容4.4以下，activity应该加上 android:fitsSystemWindows="true"
     * @param activity
     */
    @Deprecated
    public static void setNavTranslucent(Activity activity){
        // Only the navigation flag changes; the status bar is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**清除透明导航栏
     * @param activity
     */
    @Deprecated
    public static void clearNavTranslucent(Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 设置状态栏图标为深色或浅色
     *
     * @param activity
     * @param dark true设置状态栏图标为深色
     * @return true状态栏图标设置成功（false表示失败，需要设置状态栏纯色背景）
     */
    public static boolean setDarkStatusIcons(Activity activity,boolean dark) {
        // Stays false below API 19, and on API 19 to 22 when both fallbacks fail.
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {//23
                try {
                    Window window = activity.getWindow();
                    View decor = window.getDecorView();
                    int flags = decor.getSystemUiVisibility();
                    if (dark) {
                        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives dark icons, so dark=true sets it
                        // and dark=false clears it; all other visibility bits are kept.
                        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else {
                        flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                    decor.setSystemUiVisibility(flags);
                    result = true;
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }

            }else {//19 23
                //只尝试miui和meizu的方案
                if(setMiuiDarkMode(activity,dark)){
                    // The first fallback that reports success ends the attempt; the second runs
                    // only when the first returns false.
                    result = true;
                }else if (setMeizuDarkMode(activity,dark)){
                    result = true;
                }

            }
        }
        return result;
    }

    /**
     * 根据当前区域颜色设置当前界面深色或者浅色状态栏
     * @param activity 需要判断的界面
     */
    public static void adjustStatusBarMode(Activity activity){
        // (1,1) is next to the decor view's top-left corner, under the status bar once content is
        // laid out behind it; a dark pixel gives light icons (dark=false), a light pixel gives
        // dark icons.
        if (Build.VERSION.SDK_INT >= 19) {
            final View decorView=activity.getWindow().getDecorView();

            int color = Color.WHITE;
            try {
                // getPixelColor throws when no drawing cache can be made, for example before the
                // first layout, and the catch then waits for a layout pass.
                color=getPixelColor(decorView, 1, 1);
                setDarkStatusIcons(activity,!isDarkColor(color));
            } catch (Exception e) {
                //取色失败时，等布局完成后再取色
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onGlobalLayout() {
                                // The listener removes itself first, so it samples only once even
                                // though global layout fires again and again; a second failure is
                                // swallowed and the icons stay as they are.
                                decorView.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                                try {
                                    int color=getPixelColor(decorView, 1, 1);
                                    setDarkStatusIcons(activity,!isDarkColor(color));
                                } catch (Exception e) {}
                            }
                        });
            }
        }
    }

    //通过反射设置MIUI状态栏深色图标
    private static boolean setMiuiDarkMode(Activity activity, boolean dark){
        // Any reflection failure, such as the class, field or method not existing on this system,
        // is caught and reported as false.
        boolean result = false;
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The flag is a static field, so the object passed to getInt is not used as a
            // receiver.
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The flag is always the second argument; the first is the flag for dark or 0 for
            // light, so the two modes differ only in that value.
            extraFlagField.invoke(window,dark ? darkModeFlag : 0, darkModeFlag);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {//23 同时使用android 23方案
                View decor = window.getDecorView();
                int flags = decor.getSystemUiVisibility();
                if (dark) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decor.setSystemUiVisibility(flags);
            }
            result=true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 修改魅族状态栏图标颜色
     */
    private static boolean setMeizuDarkMode(Activity activity, boolean darkmode) {
        boolean result = false;
        // A null activity returns false without trying reflection.
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field read with a null receiver; the flags field is
                // read and written on this window's LayoutParams, and only that one bit changes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkmode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // setAttributes is needed for the changed LayoutParams to reach the window.
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }


    /**
     * 这里使用公式：
     *             1 - (r✖️0.299 + g✖️0.587 + b✖️0.114) / 255
     */
    public static boolean isDarkColor(@ColorInt int color) {
        // Alpha is ignored. White gives 0, so it is not dark; pure red gives 1 - 0.299 = 0.701, so
        // it is dark; gray 128 gives about 0.498 and is not dark, while gray 127 gives about 0.502
        // and is.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        if (darkness >= 0.5) {
            return true;
        }
        return false;
    }

    /**
     * 获取view上某个点的颜色
     *
     * @param view 界面上的某个view
     * @param x    x坐标（像素）
     * @param y    y坐标（像素）
     * @return color
     */
    public static int getPixelColor(View view, int x, int y) throws Exception{
        // A null drawing cache makes createBitmap throw, and x or y outside the bitmap makes
        // getPixel throw; these exceptions reach the caller, and adjustStatusBarMode relies on
        // them to retry after layout.
        view.buildDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap mBitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        int color = mBitmap.getPixel(x, y);
        // Only the single pixel value is kept, so the bitmap is recycled right after it is read.
        mBitmap.recycle();
        return color;
    }

    /**
     * 设置margin
     * @param v
     * @param l
     * @param t
     * @param r
     * @param b
     * @param replace 为true，覆盖原有margin；为false，在原有margin上叠加新的margin
     */
    public static void setViewMargins(View v,int l,int t,int r,int b,boolean replace) {
        // A null view, or one whose LayoutParams are not MarginLayoutParams, is left unchanged.
        if (v != null && v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            if (replace) {
                layoutParams.setMargins(l, t, r, b);
            }else {
                // The values add to the current margins, so a top margin of 8 with t=24 becomes
                // 32, and a repeated call adds 24 again.
                layoutParams.setMargins(layoutParams.leftMargin + l, layoutParams.topMargin + t,
                        layoutParams.rightMargin + r, layoutParams.bottomMargin + b);
            }
            // The params object was changed in place, so a new layout has to be requested.
            v.requestLayout();
        }
    }

    /**
     * 设置 padding
     * @param v
     * @param l
     * @param t
     * @param r
     * @param b
     * @param replace 为true，覆盖原有padding；为false，在原有padding上叠加新的padding
     */
    public static void setViewPadding(View v, int l , int t, int r, int b,boolean replace){
        if (v != null) {
            if (replace) {
                v.setPadding(l, t, r, b);
            }else {
                // Like the margin case, each call without replace adds to the current padding.
                v.setPadding(v.getPaddingLeft()+l,v.getPaddingTop()+t,v.getPaddingRight()+r,v.getPaddingBottom()+b);
            }
        }
    }

    /**
     * 为 v 设置 margin 值，增加 statusbar、 navbar 的高度
     * @param activity
     * @param inTop 是否包含顶部的状态栏高度
     * @param inBottom 是否包含底部的导航栏高度
     * @param replace 为true，覆盖原有margin；为false，在原有margin上叠加新的margin
     * @param v
     */
    private static void applyInsetMargins(Activity activity,boolean inTop,boolean inBottom,boolean replace,View... v){
        if (v != null && v.length >=1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Heights are read again for each view here. Left and right get 0, so with replace
                // true the left and right margins become 0, as does any top or bottom whose flag
                // is off.
                for(View vv : v)
                    if (vv != null)
                        setViewMargins(vv, 0, inTop ? getStatusBarHeight(activity) : 0, 0, inBottom ? getNavBarHeight(activity) : 0,replace);
            }
        }
    }

    /**
     * 为 v 设置 margin 值，增加 statusbar、 navbar 的高度
     * @param activity
     * @param v
     */
    public static void addInsetMargins(Activity activity, View... v) {
        // Adds to the current margins, so calling this twice on the same view adds both bar
        // heights twice.
        applyInsetMargins(activity,true,true,false,v);
    }
    public static void addInsetMargins(Activity activity,boolean replace, View... v) {
        applyInsetMargins(activity,true,true,replace,v);
    }
    /**
     * 为 v 设置 margin 值，增加 statusbar 的高度，不改变底部 navbar 高度
     * @param activity
     * @param v
     */
    public static void addTopInsetMargins(Activity activity, View... v) {
        applyInsetMargins(activity,true,false,false,v);
    }
    public static void addTopInsetMargins(Activity activity,boolean replace, View... v) {
        applyInsetMargins(activity,true,false,replace,v);
    }
    /**
     * 为 v 设置 margin 值，增加 navbar 的高度，不改变头部 statusbar 高度
     * @param activity
     * @param v
     */
    public static void addBottomInsetMargins(Activity activity, View... v) {
        applyInsetMargins(activity,false,true,false,v);
    }
    public static void addBottomInsetMargins(Activity activity,boolean replace, View... v) {
        applyInsetMargins(activity,false,true,replace,v);
    }

    /**
     * 为 v 设置 padding 值，增加 statusbar、 navbar 的高度
     * @param activity
     * @param inTop
     * @param inBottom
     * @param v
     */
    private static void applyInsetPadding(Activity activity,boolean inTop,boolean inBottom,boolean replace , View... v){
        if (v != null && v.length >=1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Both heights are read once for all views. With replace true the sides that are
                // off become 0, so addTopInsetPadding(activity, true, v) leaves v with top padding
                // equal to the status bar height and 0 on the other three sides.
                int top = 0;
                if (inTop) {
                    top=getStatusBarHeight(activity);
                }
                int bottom = 0;
                if (inBottom){
                    bottom=getNavBarHeight(activity);
                }
                for(View vv : v)
                    if (vv != null)
                        setViewPadding(vv, 0, top, 0, bottom,replace);
            }
        }
    }


    /**
     * 为 v 设置 padding 值，增加 statusbar、 navbar 的高度
     * @param activity
     * @param v
     */
    public static void addInsetPadding(Activity activity, View... v) {
        applyInsetPadding(activity,true,true,false, v);
    }
    public static void addInsetPadding(Activity activity,boolean replace, View... v) {
        applyInsetPadding(activity,true,true,replace, v);
    }

    /**
     * 为 v 设置 padding 值，增加 statusbar 的高度，不改变底部 navbar 高度
     * @param activity
     * @param v
     */
    public static void addTopInsetPadding(Activity activity, View... v) {
        applyInsetPadding(activity,true,false,false, v);
    }
    public static void addTopInsetPadding(Activity activity, boolean replace,View... v) {
        applyInsetPadding(activity,true,false,replace, v);
    }
    /**
     * 为 v 设置 padding 值，增加 navbar 的高度，不改变头部 statusbar 高度
     * @param activity
     * @param v
     */
    public static void addBottomInsetPadding(Activity activity, View... v) {
        applyInsetPadding(activity,false,true,false, v);
    }
    public static void addBottomInsetPadding(Activity activity,boolean replace, View... v) {
        applyInsetPadding(activity,false,true,replace, v);
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static  int getStatusBarHeight(Activity context) {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            Rect frame = new Rect();
            context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The top of the window's visible display frame is taken as the height; when it is 0,
            // the system dimension resource is used instead.
            statusBarHeight = frame.top;
            if (statusBarHeight==0) {//获取不到时改用反射获取
                try {
                    // Reflection reads the integer resource id from the internal dimen class, and
                    // getDimensionPixelSize turns it into pixels; on failure the height stays 0.
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object obj = c.newInstance();
                    Field field = c.getField("status_bar_height");
                    int x = Integer.parseInt(field.get(obj).toString());
                    statusBarHeight=context.getResources().getDimensionPixelSize(x);
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
        }
        // 0 below API 19, or when neither way yields a height.
        return statusBarHeight;
    }

    /**
     * 获取导航栏高度
     *
     * @param context
     * @return 0 表示无导航栏，或者无法获得 虚拟按键的高度
     */
    private static  int getNavBarHeight(Activity context) {
        int navigationBarHeight =0;
        Resources rs = context.getResources();
        // hasNavBar starts from the framework's boolean config resource when that resource exists,
        // and stays false otherwise.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavBar=false;
        if (id > 0) {//存在
            hasNavBar= rs.getBoolean(id);
        }
        try {
            //系统属性可覆盖是否存在虚拟导航栏
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // SystemProperties.get is static, so the class passed as the receiver is ignored. "1"
            // means no navigation bar and "0" means one; any other value, or a reflection failure,
            // keeps the resource value.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavBar=false;
            } else if ("0".equals(navBarOverride)) {
                hasNavBar=true;
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        // The height resource is read only when a navigation bar is judged present, so the result
        // is also 0 when the resource is missing.
        if (id > 0 && hasNavBar) {
            navigationBarHeight = rs.getDimensionPixelSize(id);
        }
        return  navigationBarHeight;
    }




}
