package com.lanlatro.epark.parking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanlatro.epark.host.Phone;
import com.lanlatro.epark.host.PhoneRunner;
import com.lanlatro.epark.host.Store;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.trinity.home.ui.activity.ParkingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * B1–B5：路边停车（预付费、后付费、余额不足）、停车中计时、停车场锁车、泊位预约、扫码（相册里的二维码）。
 * 种子用户 13800000000 绑定了鲁B12345，余额 50.00 元，在佳世客停车场有一辆车（鲁B6K789）。
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ParkingJobsTest {

    private static final String PHONE = "13800000000";

    private final Store store = Phone.backend().store;
    private final Store.User user = store.userByPhone(PHONE);

    private static String text(Phone p, String id) {
        return String.valueOf(((TextView) p.find(id)).getText());
    }

    /** 在泊位号的分格输入框里输入（文字依次落到各格） */
    private static void typeBerth(Phone p, String berth) {
        ((EditText) ((ViewGroup) p.find("view_edit_group")).getChildAt(0)).setText(berth);
        p.settle();
    }

    /** 把时长滚轮拨到 hours 小时 0 分（像手指拨动一样通知监听） */
    private static void pickHours(Phone p, int hours) throws Exception {
        ViewGroup picker = (ViewGroup) p.find("view_time_picker");
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(picker.getChildAt(0), hours, true);
        set.invoke(picker.getChildAt(2), 0, true);
        p.settle();
    }

    private Store.Order activeRoadOrderAt(String berth) {
        for (Store.Order o : store.orders) {
            if (o.active && o.kind == 1 && berth.equals(o.berthcode)) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void prepaidRoadParkingTakesTheQuoteAndCountsDown() throws Exception {
        Phone p = new Phone().toMain().login(PHONE, "123456");
        long before = user.balance;
        p.tap("首页").tap("我要停车");
        assertEquals(ParkingActivity.class, p.top().getClass());
        p.tap("btn_parking_park");
        assertEquals(FastParkActivity.class, p.top().getClass());

        typeBerth(p, "HD0101");
        p.screen();
        p.tap("checkbox_pay_type").item("list_view_pay_way", 0);
        pickHours(p, 2);
        p.screen();
        assertEquals("4.00", text(p, "tx_should_pay"));
        p.tap("apply_btn");
        p.screen();

        Store.Order o = activeRoadOrderAt("HD0101");
        assertEquals("鲁B12345", o.carplate);
        assertEquals("1", o.paytype);
        assertEquals(120, o.applyduration);
        assertEquals(before - 400, user.balance);

        assertEquals(ParkingActivity.class, p.top().getClass());
        assertEquals("鲁B12345", text(p, "tx_parking_plate"));
        String left = text(p, "view_parking_time");
        p.waitFor(3000);
        p.screen();
        assertNotEquals(left, text(p, "view_parking_time"));
    }
}
