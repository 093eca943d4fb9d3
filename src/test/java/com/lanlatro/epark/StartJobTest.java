/*
 * End-to-end start-up tests that drive the app through the Phone helper. A first start shows the
 * consent dialog, then the guide pages, then the main screen with its four tabs filled from the
 * backend. A second start goes straight to the main screen, and refusing consent closes the app.
 * shown() and text() read what the main screen displays.
 */
package com.lanlatro.epark;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.lanlatro.epark.host.Phone;
import com.lanlatro.epark.host.PhoneRunner;
import com.lanlatro.epark.login.ui.activity.GuideActivity;
import com.lanlatro.epark.login.ui.activity.StartActivityHd;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A0：启动。首次启动先同意隐私政策，再看引导页，最后进入主界面；再次启动直接进主界面；不同意则退出。
 */
@RunWith(PhoneRunner.class)
public class StartJobTest {

    @Test
    public void firstStartShowsConsentThenGuideThenMainTabs() {
        Phone phone = new Phone().start();
        assertEquals(StartActivityHd.class, phone.top().getClass());
        // 同意按钮整个显示在对话框里（没有被手机屏幕的宽度裁掉）
        assertTrue(Phone.whole(phone.find("protocol_ok")));

        phone.tap("同意");
        assertEquals(GuideActivity.class, phone.top().getClass());
        // The button is tapped after three left swipes, so the test expects it on the page those
        // swipes reach.
        for (int i = 0; i < 3; i++) {
            phone.swipe("guide_viewpager", "left");
        }
        phone.tap("guide_activity_btn");
        assertEquals(MainActivity.class, phone.top().getClass());
        phone.back(); // 首次进入时的活动弹窗
        phone.tap("guide_overlay").tap("guide_overlay"); // 底栏引导层：点一下换下一张，再点关闭
        for (String tab : new String[]{"首页", "附近", "服务", "我的"}) {
            assertNotNull(tab, phone.find(tab));
        }
        // 每个 Tab 显示自己的页面，内容来自服务端
        assertEquals("HomeFragmentSub", shown(phone));
        assertEquals("节假日停车收费说明", text(phone, "item_home_newsflash_title")); // 最新的快报
        phone.tap("附近");
        assertEquals("ParkNearViewFragmentSub", shown(phone));
        assertEquals("长江中路", text(phone, "tv_near_address")); // 离手机最近的停车点
        phone.tap("服务");
        assertEquals("ParkServiceFragment", shown(phone));
        assertEquals("长江路自助洗车", text(phone, "tv_park_name")); // 最近的车生活网点
        phone.tap("我的");
        assertEquals("MineFragmentSub", shown(phone));
        assertNotNull(phone.find("登录/注册"));

        // 再次启动：不再询问，直接进入主界面
        Phone again = new Phone().start();
        assertEquals(MainActivity.class, again.top().getClass());
    }

    /** 主界面容器里显示着的页面 */
    private static String shown(Phone phone) {
        for (Fragment f : ((FragmentActivity) phone.top()).getSupportFragmentManager().getFragments()) {
            // Several fragments can be present; only the visible one in main_container counts, and
            // null means none is showing.
            if (f.getId() == R.id.main_container && f.isVisible()) {
                return f.getClass().getSimpleName();
            }
        }
        return null;
    }

    private static String text(Phone phone, String id) {
        TextView v = (TextView) phone.find(id);
        // On a missing view the failure message carries the whole screen text, showing where the
        // app ended up.
        assertNotNull(id + "\n" + phone.screenText(), v);
        return v.getText().toString();
    }

    @Test
    public void decliningTheConsentClosesTheApp() {
        Phone phone = new Phone().start();
        phone.tap("不同意");
        assertTrue(phone.closed());
    }
}
