/*
 * Robolectric tests of the nearby, car-services and offline-map screens, drawn with native
 * graphics so text measures as it would on a device. Before each test the static parking cache is
 * cleared and the default GPS fix is set. Every Phone made through start is recorded, so the
 * @After method can finish its screens one by one. Tests add server state through Phone.backend():
 * a parked user with an active order, or a temporary failing getNearInfo handler. Lists are read
 * top to bottom with rows or texts, and an outgoing navigation intent is caught with a fake
 * package-manager entry and an activity monitor.
 */
package com.lanlatro.epark.near;

import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lanlatro.epark.host.Backend;
import com.lanlatro.epark.host.Phone;
import com.lanlatro.epark.host.PhoneRunner;
import com.lanlatro.epark.host.Store;
import com.lanlatro.epark.near.ui.activity.BerthChargeDetailsActivitySub;
import com.lanlatro.epark.near.ui.activity.BerthRoadDetailsActivitySub;
import com.lanlatro.epark.near.ui.activity.MapViewActivity;
import com.lanlatro.epark.near.ui.activity.ParkBerthDetailActivitySub;
import com.lanlatro.epark.near.ui.activity.RouteGuideActivity;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.parking.ui.activity.zz.CarLifeDetailActivity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G1–G6：附近。手机的 GPS 定在长江中路旁；停车点、泊位、电桩、车生活网点来自 seed.json。
 */
@RunWith(PhoneRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // 文字按真实字体排版：控件在手机屏幕上是否显示完整
public class NearJobsTest {

    /**
     * Every Phone opened by start, kept so closeScreens can finish their activities after each
     * test.
     */
    private final List<Phone> phones = new ArrayList<>();

    @Before
    public void freshProcess() {
        // 新进程里的缓存是空的（同一 JVM 的测试共用静态字段）
        MainActivity.parkingOrderInfo = null;
        // Sets the fix before any screen starts, so the first location lookup already sees it.
        position(35.9630, 120.1860);
    }

    /** 关掉打开的界面（注销它们在事件总线上的注册） */
    @After
    public void closeScreens() {
        for (Phone p : phones) {
            // Finishes the top activity until none is left; waitFor(0) lets that finish take
            // effect before top is read again.
            while (!p.closed()) {
                p.top().finish();
                p.waitFor(0);
            }
        }
    }

    private Phone start() {
        Phone p = new Phone();
        phones.add(p);
        return p.toMain();
    }

    private Phone list() {
        // Opens the nearby tab and switches from the map to the list view.
        return start().tap("附近").tap("列表");
    }

    /** 列表各行里 id 的文字，自上而下（手机屏幕放不下的行先滑到它再读） */
    private static List<String> rows(Phone p, String list, int id) {
        RecyclerView rv = (RecyclerView) p.find(list);
        List<String> out = new ArrayList<>();
        // Scrolls each position into view and settles first, because the view holder of a row that
        // is off screen is not available.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            p.settle();
            out.add(String.valueOf(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText()));
        }
        return out;
    }

    private static Phone filter(Phone p, String type) {
        // Opens the filter menu and taps the category label; returns the same Phone so calls can
        // be chained.
        return p.tap("head_right_screen").tap(type);
    }

    private static void position(double lat, double lng) {
        // The fix carries the current time, and Robolectric's LocationManager shadow stores it as
        // the last known GPS location. The app reads it when it next locates, for example after 定位
        // is tapped.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    private static String text(Phone p, String id) {
        return String.valueOf(((TextView) p.find(id)).getText());
    }

    /** 屏幕上 id 为 id 的各行文字，自上而下 */
    private static List<String> texts(Phone p, String id) {
        // Expects screenText lines shaped like "tv_near_park_name: 长江中路". Cutting id.length() + 2
        // characters removes the id plus ": " and leaves 长江中路.
        List<String> out = new ArrayList<>();
        for (String line : p.screenText().split("\n")) {
            if (line.trim().startsWith(id + ": ")) {
                out.add(line.trim().substring(id.length() + 2));
            }
        }
        return out;
    }

    /** 服务端：新用户 phone（密码同种子用户，绑定了 plate）正停在泊位 berth */
    private static void parked(String phone, String berth, String plate) {
        Store store = Phone.backend().store;
        // Holds the backend's monitor while adding the user, car and order, so backend code
        // synchronized on the same object never sees only part of them.
        synchronized (Phone.backend()) {
            // Copies the stored password of the seeded account, so the new user logs in with
            // 123456, as done later with 13900001404.
            Store.User me = store.addUser(phone, store.userByPhone("13800000000").pwd);
            me.regstatus = 2;
            Store.Car car = new Store.Car();
            car.userId = me.id;
            car.carnumber = plate;
            store.cars.add(car);
            Store.Order o = new Store.Order();
            o.id = store.newId();
            o.userId = me.id;
            o.kind = 1;
            // An active order on the berth marks the berth as occupied and this user as already
            // parking.
            o.active = true;
            o.berthcode = berth;
            o.carplate = plate;
            o.intime = System.currentTimeMillis();
            store.orders.add(o);
        }
    }

    @Test
    public void nearTabAndListShowTheParksNearestFirstAndTheFilterNarrowsThem() {
        Phone p = start().tap("附近");
        // 地图下的卡片是最近的停车点
        assertEquals("长江中路", text(p, "tv_near_address"));
        // The card under the map shows the nearest point and its distance from the fix set in
        // freshProcess.
        assertEquals("57m", text(p, "tv_near_distance"));

        p.tap("列表");
        String name = "tv_near_park_name";
        // All five points in order of distance; each filter below keeps that order and only
        // narrows the list.
        assertEquals(Arrays.asList("长江中路", "佳世客停车场", "井冈山路", "政务中心充电站", "金沙滩停车场"), texts(p, name));
        assertEquals(Arrays.asList("长江中路", "井冈山路"), texts(filter(p, "路边停车"), name));
        assertEquals(Arrays.asList("佳世客停车场", "金沙滩停车场"), texts(filter(p, "停车场"), name));
        assertEquals(Arrays.asList("政务中心充电站"), texts(filter(p, "充电桩"), name));
        assertEquals(5, texts(filter(p, "全部"), name).size());

        // 到了金沙滩再定位：顺序跟着位置变
        p.back();
        position(35.9540, 120.2450);
        p.tap("定位");
        assertEquals("金沙滩停车场", text(p, "tv_near_address"));
        assertEquals("金沙滩停车场", texts(p.tap("列表"), name).get(0));
    }

    @Test
    public void aLotOpensItsDetailWithItsFees() {
        Phone p = filter(list(), "停车场").item("near_park_lv", 0);
        assertEquals(ParkBerthDetailActivitySub.class, p.top().getClass());
        assertEquals("佳世客停车场", text(p, "tv_berth_name"));
        assertEquals("300", text(p, "tv_berth_totalnum"));
        // 收费规则和分时段价格来自服务端（每小时 5.00 元）
        assertTrue(text(p, "chargerule").contains("每小时5.00元"));
        // Both time-band labels must be drawn in full, which relies on native text layout.
        assertTrue(Phone.whole(p.find("2小时")) && Phone.whole(p.find("8小时")));
        assertEquals("5", text(p, "tv_berth_cost_price"));
    }

    @Test
    public void aRoadSectionShowsItsVacantBerthsAndParkHereOpensTheParkingForm() {
        // The other driver's active order makes HD0103 occupied, so the road section lists HD0102
        // as free but not HD0103.
        parked("13900001403", "HD0103", "鲁B14003"); // 另一位车主停在 HD0103
        Phone p = start().login("13800000000", "123456").tap("附近").tap("列表");
        filter(p, "路边停车").item("near_park_lv", 0);
        assertEquals(BerthRoadDetailsActivitySub.class, p.top().getClass());
        assertEquals("长江中路", text(p, "tv_berth_name"));
        // The vacant count comes from the server and already excludes the occupied berth.
        assertEquals("7", text(p, "tv_berth_vacantnum"));
        assertNotNull(p.find("泊位HD0102 空闲"));
        assertNull(p.find("泊位HD0103 空闲"));

        p.tap("berth_nav");
        assertEquals(FastParkActivity.class, p.top().getClass());
        assertEquals("101", p.top().getIntent().getStringExtra(FastParkActivity.EXTRA_PARK_ID));
        // 退出表单后再点一次，仍进入表单
        p.back().tap("berth_nav");
        assertEquals(FastParkActivity.class, p.top().getClass());
    }

    @Test
    public void aChargingStationListsItsPiles() {
        Phone p = filter(list(), "充电桩").item("near_park_lv", 0);
        assertEquals(BerthChargeDetailsActivitySub.class, p.top().getClass());
        // All ten pile rows are read by scrolling, which the screen could not show at once.
        List<String> piles = rows(p, "rv_charge_piles", R.id.tv_pile_code);
        assertEquals(10, piles.size());
        assertEquals("桩号 HD301010", piles.get(9));
        List<String> states = rows(p, "rv_charge_piles", R.id.tv_pile_state);
        assertEquals("故障", states.get(9));
        assertEquals("使用中", states.get(6));
    }

    @Test
    public void theRouteScreenListsTheDrivingStepsBetweenTheTwoPoints() {
        Phone p = filter(list(), "停车场").item("near_park_lv", 0).tap("查看路线");
        assertEquals(MapViewActivity.class, p.top().getClass());
        // The route toast rounds the distance to the lot to one decimal in kilometres, matching
        // the 210 m step below.
        assertEquals("全程约0.2公里", ShadowToast.getTextOfLatestToast());
        p.tap("路线详情");
        assertEquals(RouteGuideActivity.class, p.top().getClass());
        // 从手机的位置到佳世客停车场约 210 米
        assertTrue(p.screenText(), p.screenText().contains("行驶210米，到达终点"));
    }

    @Test
    public void navigationHandsTheDestinationToANavigationApp() throws Exception {
        Phone p = start().tap("附近");
        // Registers a fake activity in the navigation app's package that handles ACTION_VIEW with
        // the default category and the app's map scheme, so the app's intent resolves to
        // something.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName nav = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.NaviActivity");
        shadowOf(pm).addActivityIfNotPresent(nav);
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("baidumap");
        shadowOf(pm).addIntentFilterForActivity(nav, f);
        final List<Intent> sent = new ArrayList<>();
        // Each started intent is copied before being stored; returning null lets the start go
        // ahead as normal.
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                sent.add(new Intent(intent));
                return null;
            }
        });

        // Tapping start navigation leaves the app itself on MainActivity; only the captured intent
        // shows where the request went.
        assertEquals(MainActivity.class, p.tap("开始导航").top().getClass());
        Intent out = sent.get(sent.size() - 1);
        assertEquals("com.baidu.BaiduMap", out.getPackage());
        android.net.Uri uri = out.getData();
        assertTrue(uri.toString(), uri.getQueryParameter("destination").endsWith("latlng:35.9626,120.1856"));
        // The origin is the fix from freshProcess; the double 35.9630 prints as 35.963, with the
        // trailing zero dropped.
        assertTrue(uri.toString(), uri.getQueryParameter("origin").endsWith("latlng:35.963,120.186"));
        assertEquals("driving", uri.getQueryParameter("mode"));
    }

    @Test
    public void theCarLifeMapListsTheNearbyServicesAndOpensOne() {
        Phone p = start().tap("服务");
        assertEquals("长江路自助洗车", text(p, "tv_park_name"));
        assertEquals("79m", text(p, "tv_park_distance"));
        assertTrue(Phone.whole(p.find("查看路线")) && Phone.whole(p.find("开始导航")));
        // Swiping the pager left moves to the next service, in order of distance.
        assertEquals("华泰汽车保养中心", text(p.swipe("frag_viewpager", "left"), "tv_park_name"));

        p.tap("iv_park_detail");
        assertEquals(CarLifeDetailActivity.class, p.top().getClass());
        assertEquals("华泰汽车保养中心", text(p, "tv_car_life_name"));
        // 附近其他服务：由近到远，不含本网点
        assertEquals(Arrays.asList("长江路自助洗车", "井冈山路加油站", "黄岛机动车检测站", "金沙滩汽车租赁"),
                rows(p, "rv_car_life_list", R.id.address_detail_tv));
    }

    @Test
    public void theOfflineMapListsTheCityAndShowsItsDownloadProgress() {
        Phone p = start().tap("我的").tap("离线地图");
        assertEquals("青岛市", text(p, "tx_offline_city_name"));
        assertEquals("0%", text(p, "progress_details"));

        // In the test the download completes at once, and the start button is removed when it
        // finishes.
        p.tap("start_btn");
        assertEquals("已完成!", text(p, "progress_details"));
        assertEquals(100, ((ProgressBar) p.find("progress_bar")).getProgress());
        assertNull(p.find("start_btn"));

        // Deleting and confirming resets the progress text and brings the start button back.
        p.tap("button_delete").tap("prompt_sub");
        assertEquals("0%", text(p, "progress_details"));
        assertEquals("开始", text(p, "start_btn"));
    }

    @Test
    public void refusalsAndFailures() throws Exception {
        // 没有存储卡：不下载离线地图
        Phone p = start();
        // With external storage unmounted the download must not start, and the progress stays at
        // 0%.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        p.tap("我的").tap("离线地图").tap("start_btn");
        assertEquals("请检查SD卡是否可用!", ShadowToast.getTextOfLatestToast());
        assertEquals("0%", text(p, "progress_details"));

        // 自己加载的列表，服务端查附近停车点失败：提示原因，显示为空（不崩溃）
        Backend b = Phone.backend();
        // Reads the backend's private ops map by reflection to save the real getNearInfo handler.
        // The finally block puts it back, so later steps and tests get normal results.
        Field field = Backend.class.getDeclaredField("ops");
        field.setAccessible(true);
        Backend.Op real = ((Map<?, Backend.Op>) field.get(b)).get("getNearInfo");
        // The replacement handler fails every nearby query with a Failure whose message the app is
        // expected to show as a toast.
        b.on("getNearInfo", (q, user) -> {
            throw new Backend.Failure("附近停车点暂不可用");
        });
        try {
            // Opens the list screen directly by class name, so it loads its own data through the
            // failing handler.
            p.back().open("com.lanlatro.epark.near.ui.activity.ParkListActivity");
            assertEquals("附近停车点暂不可用", ShadowToast.getTextOfLatestToast());
            assertNotNull(p.find("list_no_data"));
            assertNull(p.find("near_park_lv"));
        } finally {
            b.on("getNearInfo", real);
        }

        // 已在路边停车的用户：“我要停车”被拒绝
        parked("13900001404", "HD0236", "鲁B14004");
        p = start().login("13900001404", "123456").tap("附近").tap("列表");
        filter(p, "路边停车").item("near_park_lv", 0).tap("berth_nav");
        assertEquals("您已正在停车", ShadowToast.getTextOfLatestToast());
        assertFalse(p.find("berth_nav").isEnabled());
    }
}
