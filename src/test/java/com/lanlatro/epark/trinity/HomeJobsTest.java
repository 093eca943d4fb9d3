package com.lanlatro.epark.trinity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.lanlatro.epark.host.Phone;
import com.lanlatro.epark.host.PhoneRunner;
import com.szchmtech.erefreshlib.library.PullToRefreshScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(PhoneRunner.class)
public class HomeJobsTest {

    /** 首页往下滚 y 像素 */
    private static void scroll(Phone phone, int y) {
        ((PullToRefreshScrollView) phone.find("home_scroll_view")).getRefreshableView().scrollTo(0, y);
        phone.settle();
    }

    /** 手指在首页下拉 */
    private static void pull(Phone phone) {
        View v = phone.find("home_scroll_view");
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 300, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 500, 300 + i * 60, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 500, 900, 0));
        phone.settle();
    }

    /** 在首页往下滚，直到看见 what */
    private static void scrollTo(Phone phone, String what) {
        ScrollView sv = ((PullToRefreshScrollView) phone.find("home_scroll_view")).getRefreshableView();
        for (int y = 0; phone.find(what) == null && y < 6000; y += 200) {
            sv.scrollTo(0, y);
            phone.settle();
        }
    }

    @Test
    public void explore() {
        Phone phone = new Phone().toMain();
        scrollTo(phone, "车辆服务");
        phone.tap("车辆服务");
        phone.screen();
        phone.item("car_services_recycler_view", 0);
        phone.screen();
        phone.back();
        phone.back();
        phone.screen();
        scrollTo(phone, "item_home_advertising_title");
        phone.tap("item_home_advertising_title");
        phone.screen();
        phone.back();
        scrollTo(phone, "item_home_banner");
        phone.tap("item_home_banner");
        phone.screen();
    }
}
