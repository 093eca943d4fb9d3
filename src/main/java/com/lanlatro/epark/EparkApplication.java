/*
 * Application entry point that sets up the app's shared services once per start, but only in the
 * main process. onCreate stores the static instance, checks the process name against the package
 * name, and then loads the configuration, the image loader, the map SDK, the HTTP client,
 * analytics, crash handling, the account helper, the event bus, the security check, push and the
 * flavor-specific safety detector, in that order. The push setup reads the configuration that
 * ConfigureLoader.load fills in earlier in onCreate. exitAndKill stops the update service and
 * finishes the activity, and it kills the process unless that activity is MainActivity.
 */
package com.lanlatro.epark;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.ecar.ecarnetwork.http.config.HttpConfig;
import com.ecar.epark.epushlib.core.PushInit;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.PushConfigure;
import com.lanlatro.epark.main.common.MainFlags;
import com.lanlatro.epark.publics.helper.AccountHelper;
import com.lanlatro.epark.push.PushNotifier;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.util.CrashHandler;
import com.lanlatro.epark.util.RootDetector;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Method;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

import urils.lanlatro.com.ecarutils.Utils.RxBusUtils;

public class EparkApplication extends MultiDexApplication {
    /**
     * Set at the start of onCreate, before the main-process check, so getInstance is non-null in
     * every process once onCreate has run, and null before that.
     */
    private static EparkApplication instance = null;
    public static String defaultTag="";

    public static EparkApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext makes classes in secondary dex files loadable
        // before onCreate and any other component code runs.
        MultiDex.install(this);
    }

    public void exit(Activity activity) {
        exitAndKill(activity);
    }

    /**
     * The flag is cleared and the analytics exit event is recorded before the process can be
     * killed, so both take effect. Finishing MainActivity leaves the process alive, while
     * finishing any other activity is followed by killProcess and System.exit(0).
     */
    public void exitAndKill(Activity appCompatActivity) {
        MainFlags.mainVisible=false;
        EventTracker.onExit(this);
        appCompatActivity.stopService(new Intent(this, UpdateService.class));
        appCompatActivity.finish();
        if (!(appCompatActivity instanceof MainActivity)) {
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Other processes of the same app also create this Application, and everything below is
        // skipped in them.
        if (!isMainProcess()) {////非主进程不操作，直接返回
            return;
        }

        ApplicationInfo appInfo = this.getApplicationInfo();
        if ("yichang".equals(AppBuildConfig.FLAVOR) && (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) { //发布包处理root
            // 判断是否root
            boolean isRoot = RootDetector.getInstance().isRooted();
            if (isRoot) {
                //退出app
                Toast.makeText(this, "root设置不可启动", Toast.LENGTH_SHORT).show();
                // The exit is delayed by 2000 ms so the toast can appear before the process ends.
                new Handler()
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                System.exit(0);
                            }
                        }, 2000);
            }
        }

        //加载配置
        ConfigureLoader.load(this, R.raw.configure);

        //加载图片框架
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        SDKInitializer.initialize(this);

        // Connect, read and write timeouts are each 30000 ms, and retry on connection failure is
        // turned off only when FLAVOR equals "trinity".
        new HttpConfig.Builder()
                .setContext(this)
                .setDebug(AppBuildConfig.IS_DEBUG)
                .setBaseUrl("")
                .setConnectTimeout(30000)
                .setReadTimeout(30000)
                .setWriteTimeout(30000)
                .setRetryOnFailure(!AppBuildConfig.FLAVOR.equals("trinity"))
                .build();

        //初始化数据统计
        EventTracker.init(this);
        EventTracker.setUserId(UserSession.getInstance().getUserId());

        //初始化crash工具
        CrashHandler fileHandler = CrashHandler.getInstance();
        fileHandler.init(getApplicationContext());
        // The crash handler is initialized with the application context before it is installed as
        // the default handler for uncaught exceptions in all threads.
        Thread.setDefaultUncaughtExceptionHandler(fileHandler);

        //初始化账号管理
        AccountHelper.getInstance().init();
        //注册通知事件总线
        RxBusUtils.register(RxBus.getDefault(), this);
        // Any exception from the security check setup is printed and swallowed, so startup goes on
        // to push initialization.
        try{
            security.sdk.core.check.init.SecurityCheck.setup(this, "", false);
            security.sdk.core.check.init.SecurityCheck.start(this, "");
        }catch(Exception e){
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        //推送
        initPush(ConfigureLoader.getConfigure().getPush());
        //安全检测
        initSafetyDetector();

    }

    /**
     * 加载推送长连接
     */
    private void initPush(PushConfigure config) {
        //确保配置启用
        if (config == null || !config.isEnable()) {
            return;
        }

        // The release entry is preferred and the debug entry is used only when release is null,
        // whatever IS_DEBUG says. If both are null, nothing is initialized.
        PushConfigure.PushInfo push = config.getRelease();
        PushConfigure.PushInfo debugPush = config.getDebug();
        if (push == null) {
            push = debugPush;
        }

        if (push == null) {//双空则忽略
            return;
        }

        //初始化epush库
        PushInit.init(this);
        //推送服务绑定
        new PushNotifier().register(this, push.getHost(), push.getPort(), push.getName());
        //已登录时绑定用户
        if (UserSession.getInstance().isLogin()) {
            // Binding the user id is done here only when a session is already logged in at
            // startup.
            PushNotifier.bind(this, UserSession.getInstance().getUserId());
        }
    }

    /**
     * 获取当前进程的进程名
     */
    public String getCurrentProcessName() {
        // Returns null when the ActivityManager is unavailable, when the running-process list is
        // null, or when no entry has this pid.
        int pid = Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : processes) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 判断是否是主进程
     */
    public boolean isMainProcess() {
        String packageName = getPackageName();
        String processName = getCurrentProcessName();
        // A null process name counts as the main process, so startup initialization is not skipped
        // when the name cannot be found.
        return (processName == null || processName.equals(packageName));
    }

    private void releaseResources() {
    }

    // 反射调用安全检测
    private void initSafetyDetector() {
        // Only the "qiandongnan" flavor runs this. The class and its static method taking a
        // Context and a String are looked up by reflection, and invoke with a null receiver calls
        // it statically. Any failure, such as the class being absent, is silently ignored.
        if (AppBuildConfig.FLAVOR.equals("qiandongnan")) {
            try {
                Class cls = Class.forName("com.lanlatro.safety.SafetyDetector");
                Method m = cls.getDeclaredMethod("", Context.class, String.class);
                m.invoke(null, this.getApplicationContext(), "");
            } catch (Exception e) {
            }
        }
    }
}
