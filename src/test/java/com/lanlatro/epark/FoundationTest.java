/*
 * Robolectric tests, run with PhoneRunner, for groundwork shared by the screens: loading the
 * bundled screen configuration, keeping the user session across a process restart, the first-start
 * branch of AppUtils.startMainIfInstalled, MoneyUtils formatting, and how HttpCallback hands
 * replies to a BaseView. Requests go to the backend reached through Phone.backend(). Replies are
 * checked through a log that callback() fills with every call the view and onDataLoaded receive.
 * restart() clears the UserSession and NetworkSettings singletons so the next getInstance() has to
 * rebuild from saved data.
 */
package com.lanlatro.epark;

import android.app.Activity;
import android.content.Intent;

import com.ecar.ecarnetwork.config.NetworkSettings;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.HomeConfigure;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.configure.model.MainConfigure;
import com.lanlatro.epark.host.Phone;
import com.lanlatro.epark.host.PhoneRunner;
import com.lanlatro.epark.login.model.LoginModel;
import com.lanlatro.epark.login.ui.activity.GuideActivity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.HttpCallback;
import com.lanlatro.epark.publics.config.UrlConfig;
import com.lanlatro.epark.publics.view.BaseView;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.trinity.entity.ResCarServicesData;
import com.lanlatro.epark.trinity.home.api.CarServicesApi;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.MoneyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 基础部分：随包的界面配置、会话的保存、首次启动的分支、金额格式化、请求结果的分发（HttpCallback）。
 */
@RunWith(PhoneRunner.class)
public class FoundationTest {

    /** res/raw/configure（带注释）读入后：主界面的 Tab、首页和我的列表、功能开关 */
    @Test
    public void shippedConfigureLoads() {
        // Loading comes first; every getter below reads what this call parsed from the shipped raw
        // resource.
        ConfigureLoader.load(RuntimeEnvironment.getApplication(), R.raw.configure);

        MainConfigure main = ConfigureLoader.getConfigure().getMain();
        assertEquals("TAB_MAIN_HOME", main.getDefaultTab());
        List<String> tabs = new ArrayList<>();
        for (ItemConfigure tab : main.getList()) {
            assertTrue(tab.isShow());
            // With three arguments the flag is only the failure message; the check is that the
            // tab's icon resource is not 0.
            assertNotEquals(tab.getFlag(), 0, tab.getIcon());
            tabs.add(tab.getFlag() + " " + tab.getName());
        }
        // The tabs must appear in exactly this order, each written as flag, space, name.
        assertEquals(Arrays.asList("TAB_MAIN_HOME 首页", "TAB_MAIN_NEAR 附近", "TAB_MAIN_SERVICE 服务", "TAB_MAIN_MINE 我的"), tabs);

        HomeConfigure home = ConfigureLoader.getConfigure().getHome();
        assertEquals(4, home.getItemSpanCount());
        assertEquals("ITEM_HOME_HEAD", home.getList().get(0).getFlag());
        assertEquals("TYPE_PARK_ROAD", home.getItemConfigure("ITEM_HOME_PARK_ROAD").getType());
        assertEquals(1, home.getItemConfigure("ITEM_HOME_PARK_ROAD").getSpanSize());
        assertEquals("设置", ConfigureLoader.getConfigure().getMine().getItemConfigure("ITEM_MINE_SETTING").getName());
        assertNull(ConfigureLoader.getConfigure().getMine().getItemConfigure("ITEM_MINE_VIOLATION_INQUIRY"));

        // 开关：直接的、由我的/首页快捷菜单推出的、路内路外充电的支持与开通
        assertTrue(ConfigureLoader.getSupport2().isSupportLogoff());
        assertFalse(ConfigureLoader.getSupport2().isNeedGraphicVeriCode());
        assertTrue(ConfigureLoader.getSupport2().isCoupon());
        assertTrue(ConfigureLoader.getSupport2().isParkReserved());
        assertTrue(ConfigureLoader.getSupport2().isSupportRecharge());
        assertTrue(ConfigureLoader.getTrinity2().isSupportAndOpenRoadParking());
        assertTrue(ConfigureLoader.getTrinity2().isSupportAndOpenCharging());
        assertFalse(ConfigureLoader.getTrinity2().isNoOpenOrOnlySingle());
        assertEquals("ITEM_PAY_WECHAT", ConfigureLoader.getConfigure().getPay().getDefaultPay());
    }

    /** 登录回复带来的会话和本地保存的值，在应用重启（新的实例）后仍在；退出登录只清账号数据 */
    @Test
    public void sessionSurvivesRestart() throws Exception {
        // The backend is set up before anything talks to it; the asserts right after expect a
        // first start with nobody logged in.
        Phone.backend();
        UserSession session = UserSession.getInstance();
        assertTrue(session.isFirstStart());
        assertFalse(session.isLogin());

        List<String> log = new ArrayList<>();
        // The password is sent in MoneyUtils.encrypt form, the form the test store keeps passwords
        // in; a successful login logs only loaded, so the view itself gets no calls.
        new LoginModel().login("13800000000", MoneyUtils.encrypt("123456")).subscribe(callback(log));
        assertEquals(Arrays.asList("loaded"), log);
        session.setUserPhone("13800000000");
        session.setBalance("50.00");
        session.setFirstStart(false);
        session.setLocation(35.96, 120.18);
        session.put("version", 6);
        // Kept to prove the device id comes back from storage after the restart instead of being
        // made anew.
        String device = session.getDeviceId();

        restart();
        UserSession again = UserSession.getInstance();
        // A different object shows the singleton really was rebuilt, so every value below came
        // back from storage.
        assertNotSame(session, again);
        assertTrue(again.isLogin());
        assertEquals(Phone.backend().store.userByPhone("13800000000").id, again.getUserId());
        // The middle four digits of the 11-digit number are masked.
        assertEquals("138****0000", again.getMaskedPhone());
        assertEquals("50.00", again.getBalance());
        assertFalse(again.isFirstStart());
        assertEquals("35.96", again.getLocation()[0]);
        assertEquals(Integer.valueOf(6), again.get("version", Integer.class, -1));
        assertEquals(device, again.getDeviceId());

        // After the logged-out flag and another restart the session is not logged in, yet the
        // phone number stays and the balance reads as an empty string.
        again.setLoggedOut(true);
        restart();
        assertFalse(UserSession.getInstance().isLogin());
        assertEquals("13800000000", UserSession.getInstance().getPhone());
        assertEquals("", UserSession.getInstance().getBalance());
    }

    /** 首次启动：打开引导页等结果（请求码 1）并返回 false；之后的启动直接打开主界面并返回 true */
    @Test
    public void firstStartOpensGuideThenMain() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);

        // false means the guide was opened for a result instead of the main screen, and the
        // first-start flag is cleared on the way.
        assertFalse(AppUtils.startMainIfInstalled(splash));
        ShadowActivity.IntentForResult guide = shadow.getNextStartedActivityForResult();
        assertEquals(GuideActivity.class.getName(), guide.intent.getComponent().getClassName());
        assertEquals(1, guide.requestCode);
        // The same launch also sits in the plain started-activity queue and is drained here, so
        // later reads see only the second start.
        assertEquals(guide.intent, shadow.getNextStartedActivity());
        assertFalse(UserSession.getInstance().isFirstStart());

        assertTrue(AppUtils.startMainIfInstalled(splash));
        Intent main = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // null proves the second call started the main screen and nothing else.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void moneyFormatting() {
        assertEquals("12.50", MoneyUtils.formatAmount("12.5"));
        // Spaces are trimmed and half a cent rounds up; null reads as 0.00 and a non-number such
        // as -- passes through unchanged.
        assertEquals("0.01", MoneyUtils.formatAmount(" 0.005 "));
        assertEquals("0.00", MoneyUtils.formatAmount((String) null));
        assertEquals("--", MoneyUtils.formatAmount("--"));
        // 0.1 + 0.2 is 0.30000000000000004 as a double; the two-decimal output hides that.
        assertEquals("0.30", MoneyUtils.formatAmount(0.1 + 0.2));
        assertEquals("2.5", MoneyUtils.formatNumber("2.50"));
        assertEquals("350", MoneyUtils.formatNumber("350.0"));
        // Trailing zeros are dropped, and -0.001 rounds to 0 with no minus sign.
        assertEquals("0", MoneyUtils.formatNumber("-0.001"));
        // 折扣：小数、十分制、百分制都显示为几折
        assertEquals("8.5", MoneyUtils.formatRate("0.85"));
        assertEquals("8.5", MoneyUtils.formatRate("8.5"));
        assertEquals("8.5", MoneyUtils.formatRate("85"));
        assertEquals(0, MoneyUtils.toDouble("abc"), 0);
    }

    /** 请求结果经 HttpCallback 分到界面：成功给数据，state 0 显示服务端的 msg，连不上显示网络错误 */
    @Test
    public void httpCallbackRoutesReplies() throws Exception {
        Phone.backend();
        List<String> log = new ArrayList<>();
        new CarServicesApi().getCarServices().subscribe(callback(log));
        assertEquals(Arrays.asList("loaded"), log);
        assertFalse(((ResCarServicesData) loaded).getCarlifelist().isEmpty());

        log.clear();
        new LoginModel().login("13800000000", MoneyUtils.encrypt("654321")).subscribe(callback(log));
        // A refused login shows the server's msg through showError, then onRequestFinished, and
        // onDataLoaded is not called.
        assertEquals(Arrays.asList("showError 密码错误", "onRequestFinished"), log);
        assertFalse(UserSession.getInstance().isLogin());

        int closed;
        // Binding port 0 gets a free port; closing the socket at once leaves nothing listening
        // there, so connecting is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        String url = UrlConfig.systemUrl;
        // The URL is swapped only while this CarServicesApi is built and restored right after, so
        // this instance keeps the dead address while later requests use the real one.
        UrlConfig.systemUrl = "http://127.0.0.1:" + closed + "/system/";
        CarServicesApi unreachable = new CarServicesApi();
        UrlConfig.systemUrl = url;
        log.clear();
        unreachable.getCarServices().subscribe(callback(log));
        assertEquals(Arrays.asList("showNetworkError 网络不给力", "onRequestFinished"), log);
    }

    private Object loaded;

    /** 把界面收到的调用记进 log 的回调 */
    private HttpCallback<Object> callback(final List<String> log) {
        BaseView view = (BaseView) Proxy.newProxyInstance(BaseView.class.getClassLoader(), new Class<?>[]{BaseView.class},
                (proxy, method, args) -> {
                    // Each view call is logged as its method name plus its first argument if any,
                    // for example showError 密码错误.
                    log.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                });
        return new HttpCallback<Object>(RuntimeEnvironment.getApplication(), view) {
            @Override
            protected void onDataLoaded(Object data) {
                // The data object is kept in a field so the test can check its content after the
                // log.
                loaded = data;
                log.add("loaded");
            }
        };
    }

    /** 应用进程重启：单例重新从保存的数据建立 */
    private static void restart() throws Exception {
        for (Class<?> c : new Class<?>[]{UserSession.class, NetworkSettings.class}) {
            // getDeclaredField throws if a class has no field called instance, failing the test;
            // setting it to null forces the next getInstance() to rebuild from stored data.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }
}
