/*
 * Runs EV charging flows on a simulated phone against the shared Store and checks the charge
 * order's status and amount plus the balance. Status 2 is asserted while connecting, 3 while
 * charging and 1 after stopping. The first test starts from a typed pile code and waits for the
 * real-time polling to reach the charging screen. The second seeds an order that is already
 * charging and stops it from the charging screen. Then it checks that the cost leaves the balance
 * and appears in the records.
 */
package com.lanlatro.epark.trinity;

import android.content.Context;
import android.media.AudioManager;
import android.widget.TextView;

import com.lanlatro.epark.host.Phone;
import com.lanlatro.epark.host.PhoneRunner;
import com.lanlatro.epark.host.Store;
import com.lanlatro.epark.parking.ui.activity.ScanActivity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.trinity.home.ui.activity.ChargeDetailActivity;
import com.lanlatro.epark.trinity.home.ui.activity.ChargingActivity;
import com.lanlatro.epark.trinity.home.ui.activity.FastChargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * H1–H2：输入电桩编号、开始充电（连接中，然后充电中）、首页进入充电中页面、结束充电从余额扣费、充电记录。
 */
@RunWith(PhoneRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // 文字按真实字体排版：控件在手机屏幕上是否显示完整
public class ChargingJobsTest {

    private final Store store = Phone.backend().store;

    @Before
    public void phoneOnVibrate() {
        // 手机在振动模式：扫码页不准备提示音（Robolectric 的 MediaPlayer 读不了应用的 raw 音源）
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    private static String text(Phone p, String id) {
        return String.valueOf(((TextView) p.find(id)).getText());
    }

    /** 直接在后台建一个用户：手机号、余额（分）；密码 123456 */
    private Store.User newUser(String phone, long balance) {
        Store.User u = store.addUser(phone, "e10adc3949ba59abbe56e057f20f883e");
        u.balance = balance;
        return u;
    }

    private Store.ChargeOrder chargeOf(Store.User u) {
        // This returns the user's last charge order in the list, or null if there is none.
        Store.ChargeOrder found = null;
        for (Store.ChargeOrder o : store.chargeOrders) {
            if (u.id.equals(o.userId)) {
                found = o;
            }
        }
        return found;
    }

    @Test
    public void aTypedPileCodeStartsConnectingThenCharging() throws InterruptedException {
        // 5000 fen is 50.00 yuan, enough to start charging.
        Store.User u = newUser("13800000031", 5000);
        Phone p = new Phone().toMain().login("13800000031", "123456");
        p.tap("首页").tap("park_sec_iv_close").tap("first_stop_cancel"); // 还没有绑定车牌的提示、首次停车的优惠
        p.tap("快速充电");
        assertEquals(ScanActivity.class, p.top().getClass());
        assertTrue(Phone.whole(p.find("scan_manual_btn")));
        p.tap("scan_manual_btn");
        assertEquals(FastChargeActivity.class, p.top().getClass());

        p.type("et_charge_code", "HD309999").tap("btn_charge_confirm");
        // An unknown pile code keeps the user on the input page and shows a message.
        assertEquals("未找到编号为HD309999的充电桩，请核对后重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(FastChargeActivity.class, p.top().getClass());

        p.type("et_charge_code", "HD301001").tap("btn_charge_confirm");
        assertEquals(ChargeDetailActivity.class, p.top().getClass());
        assertEquals("电桩编号：HD301001", text(p, "tv_charge_code"));
        p.tap("btn_charge_start");
        // 轮询期间加载框盖在页面上，下面的状态为"连接中"
        assertEquals("连接中", ((TextView) p.top().findViewById(R.id.tv_charge_status)).getText().toString());
        // Status 2 is connecting in the backend.
        assertEquals(2, chargeOf(u).status);
        // 每 6 秒再申请一次（Rx 的计时器按真实时间走）：第二次时电桩已连上
        p.waitFor(7000);
        assertEquals(ChargingActivity.class, p.top().getClass());
        // After the second application the order is at status 3, charging.
        assertEquals(3, chargeOf(u).status);
        assertEquals("充电中", text(p, "tv_charging_state"));
    }

    @Test
    public void stoppingTakesTheCostFromTheBalanceAndListsTheRecord() {
        Store.User u = newUser("13800000032", 5000);
        // 半小时前在 60kW 的快充桩开始充电（1.20 元/度）：30 度，36.00 元
        Store.ChargeOrder o = new Store.ChargeOrder();
        o.id = "CD" + store.newId();
        o.userId = u.id;
        o.chargeid = "301-02";
        o.status = 3;
        o.applytime = System.currentTimeMillis() - 30 * 60 * 1000L;
        o.starttime = o.applytime;
        store.chargeOrders.add(o);

        Phone p = new Phone().toMain().login("13800000032", "123456");
        p.tap("首页").tap("park_sec_iv_close").tap("first_stop_cancel"); // 还没有绑定车牌的提示、首次停车的优惠
        p.tap("快速充电");
        assertEquals(ChargingActivity.class, p.top().getClass());
        assertEquals("充电中", text(p, "tv_charging_state"));
        assertTrue(Phone.whole(p.find("btn_charging_end")));
        p.tap("btn_charging_end");
        p.tap("确定");
        assertEquals(1, o.status);
        // The amount is at least 3600 fen for the half hour. The narrow range above it allows for
        // the seconds that pass before the stop.
        assertTrue(o.amount >= 3600 && o.amount < 3700);
        // The full charge comes out of the 5000 fen starting balance.
        assertEquals(5000 - o.amount, u.balance);
        assertEquals("充电已结束", text(p, "tv_charging_state"));

        p.back().tap("我的").tap("停车记录");
        // Two left swipes reach the charging tab of the records.
        p.swipe("view_pager_stop", "left").swipe("view_pager_stop", "left");
        assertNotNull(p.find("HD301002"));
        // This formats fen as yuan with two decimals, for example 3612 becomes "36.12", to find
        // the amount in the record row.
        assertNotNull(p.find(String.format("%d.%02d", o.amount / 100, o.amount % 100)));
    }
}
