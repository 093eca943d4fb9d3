/*
 * Runs parking scenarios on a simulated phone (Phone) against the in-memory backend Store, then
 * checks both the screen and the records the backend changed. Each test either logs in as the
 * seeded user or first creates a user with a bound car through newUser. It then taps through to a
 * screen and asserts on orders, reservations and balances read straight from Store. Helper methods
 * read view text, fill the split berth input, spin the duration wheels and render a QR code into a
 * PNG that the album picker hands back. Balances are captured at the start of a test and compared
 * as differences, so the assertions do not depend on earlier spending.
 */
package com.lanlatro.epark.parking;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanlatro.epark.host.Phone;
import com.lanlatro.epark.host.PhoneRunner;
import com.lanlatro.epark.host.Store;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.parking.ui.activity.ReservedStopActivity;
import com.lanlatro.epark.parking.ui.activity.ScanActivity;
import com.lanlatro.epark.parking.ui.activity.ScanParkDetailActivity;
import com.lanlatro.epark.trinity.home.ui.activity.ParkingActivity;
import com.lanlatro.epark.trinity.widget.GroupEditTextViewNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B1–B5：路边停车（预付费、后付费、余额不足）、停车中计时、停车场锁车、泊位预约、扫码（相册里的二维码）。
 * 种子用户 13800000000 绑定了鲁B12345，余额 50.00 元，在佳世客停车场有一辆车（鲁B6K789）。
 */
@RunWith(PhoneRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // 相册图片的解码
public class ParkingJobsTest {

    /**
     * Seeded account. The same number is passed to login and to Store.userByPhone, so the screen
     * and the backend record refer to one user.
     */
    private static final String PHONE = "13800000000";

    private final Store store = Phone.backend().store;
    /**
     * This is looked up once per test instance and is the live backend object, so later reads of
     * balance see what the app's requests changed.
     */
    private final Store.User user = store.userByPhone(PHONE);

    /**
     * p.find is used in these tests with both view id names and visible text. This helper needs
     * the match to be a TextView.
     */
    private static String text(Phone p, String id) {
        return String.valueOf(((TextView) p.find(id)).getText());
    }

    /** 控件里所有文字连在一起（如计时控件的天、时、分） */
    private static String texts(View v) {
        // This recurses depth-first. A TextView gives its own text, and a group concatenates its
        // children in order. Any other plain View gives an empty string because the loop condition
        // fails at once.
        if (v instanceof TextView) {
            return String.valueOf(((TextView) v).getText());
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** 直接在后台建一个用户：手机号、余额（分）、绑定的车牌；密码 123456 */
    private Store.User newUser(String phone, long balance, String plate) {
        // The user is registered directly in the backend, bypassing the app's sign-up screens.
        // Balance is in fen, so 100 means 1.00 yuan.
        Store.User u = store.addUser(phone, "e10adc3949ba59abbe56e057f20f883e");
        u.balance = balance;
        // The car is appended straight to store.cars and linked by userId, which is enough for the
        // app to show this plate as the user's bound car.
        Store.Car car = new Store.Car();
        car.userId = u.id;
        car.carnumber = plate;
        car.bindtime = System.currentTimeMillis();
        store.cars.add(car);
        return u;
    }

    /** 在泊位号的分格输入框里输入（文字依次落到各格） */
    private static void typeBerth(Phone p, String berth) {
        ((EditText) ((ViewGroup) p.find("view_edit_group")).getChildAt(0)).setText(berth);
        // The test settles before returning so the screen has reacted to the typed berth before
        // the next tap reads it.
        p.settle();
    }

    /** 把时长滚轮拨到 hours 小时 0 分（像手指拨动一样通知监听） */
    private static void pickHours(Phone p, int hours) throws Exception {
        ViewGroup picker = (ViewGroup) p.find("view_time_picker");
        // The private setValueInternal(int, boolean) is called by reflection with notify=true. The
        // public setValue does not fire OnValueChangeListener, and the price quote only updates
        // from that listener.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        // Child 0 receives the hours and child 2 receives the minutes.
        set.invoke(picker.getChildAt(0), hours, true);
        set.invoke(picker.getChildAt(2), 0, true);
        p.settle();
    }

    /**
     * This returns the first active order of kind 1 (road) at that berth, or null. Tests use the
     * null result to prove that no order was created.
     */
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
        // Captured before paying so the deduction can be checked as a difference, for example
        // before - 400 for a 4.00 yuan quote.
        long before = user.balance;
        p.tap("首页").tap("我要停车");
        assertEquals(ParkingActivity.class, p.top().getClass());
        p.tap("btn_parking_park");
        assertEquals(FastParkActivity.class, p.top().getClass());

        typeBerth(p, "HD0101");
        // Pay way 0 is the prepaid option, which the order confirms with paytype "1".
        p.tap("checkbox_pay_type").item("list_view_pay_way", 0);
        pickHours(p, 2);
        // Two hours are quoted as 4.00 yuan, and the same 400 fen must later leave the balance.
        assertEquals("4.00", text(p, "tx_should_pay"));
        p.tap("apply_btn");

        Store.Order o = activeRoadOrderAt("HD0101");
        assertEquals("鲁B12345", o.carplate);
        assertEquals("1", o.paytype);
        // applyduration is in minutes: 2 hours gives 120.
        assertEquals(120, o.applyduration);
        assertEquals(before - 400, user.balance);

        assertEquals(ParkingActivity.class, p.top().getClass());
        assertEquals("鲁B12345", text(p, "tx_parking_plate"));
        assertEquals("剩余时间", text(p, "tx_parking_time_label"));
        String left = texts(p.find("view_parking_time"));
        // The countdown starts from 2 hours, so it may already read 01 hours 59 minutes or still
        // read 02 hours. The pattern accepts either.
        assertTrue(left, left.matches("剩余00天0[12]时\\d\\d分"));
        // 一分钟后（主线程的时钟）剩余时间变了
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        p.settle();
        // The ticking is driven by the main looper's clock, which idleFor advanced by 61 seconds.
        // This proves the view refreshes on its own.
        assertNotEquals(left, texts(p.find("view_parking_time")));

        // 续费 1 小时：同一泊位的订单延长，再扣 2.00 元
        p.tap("btn_parking_renew");
        assertEquals("HD0101", ((GroupEditTextViewNew) p.find("view_edit_group")).getTextStr());
        pickHours(p, 1);
        p.tap("apply_btn");
        // Renewal extends the same Store.Order object: 120 + 60 = 180 minutes. The balance falls
        // by 400 + 200 = 600 fen in total.
        assertEquals(180, o.applyduration);
        assertEquals(before - 600, user.balance);
        assertEquals(ParkingActivity.class, p.top().getClass());
    }

    @Test
    public void postpaidStartsFreeWhilePrepaidNeedsTheBalance() throws Exception {
        // A balance of 100 fen (1.00 yuan) cannot cover the 4.00 yuan prepaid quote, but it is
        // enough to show that postpaid does not need funds.
        Store.User u = newUser("13800000021", 100, "鲁B77777");
        Phone p = new Phone().toMain().login("13800000021", "123456");
        p.tap("首页").tap("first_stop_cancel"); // 新用户还没停过车：先关掉首次停车优惠的弹窗
        p.tap("我要停车").tap("btn_parking_park");
        typeBerth(p, "HD0102");
        p.tap("checkbox_pay_type").item("list_view_pay_way", 0);
        pickHours(p, 2);
        p.tap("apply_btn");
        // 预付 4.00 元，余额只有 1.00 元：服务端拒绝，仍在本页
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals(FastParkActivity.class, p.top().getClass());
        // The refusal must leave no active order at the berth.
        assertNull(activeRoadOrderAt("HD0102"));

        // Pay way 1 is postpaid (paytype "2"). Starting it deducts nothing, so the balance stays
        // at 100.
        p.tap("checkbox_pay_type").item("list_view_pay_way", 1);
        p.tap("apply_btn");
        Store.Order o = activeRoadOrderAt("HD0102");
        assertEquals("鲁B77777", o.carplate);
        assertEquals("2", o.paytype);
        assertEquals(100, u.balance);
        assertEquals(ParkingActivity.class, p.top().getClass());
        // A postpaid order counts up elapsed time instead of counting down the remaining time.
        assertEquals("已停时长", text(p, "tx_parking_time_label"));
    }

    @Test
    public void parkingLotOrderLocksAndUnlocks() {
        Phone p = new Phone().toMain().login(PHONE, "123456");
        p.tap("首页").tap("停车场");
        assertEquals("鲁B6K789", text(p, "tx_lot_order_plate"));
        Store.Order o = null;
        // The loop keeps the last active lot order (kind 2) with this plate.
        for (Store.Order each : store.orders) {
            if (each.kind == 2 && each.active && "鲁B6K789".equals(each.carplate)) {
                o = each;
            }
        }
        assertEquals("未锁车", text(p, "tx_lot_lock_state"));
        p.tap("btn_lot_lock");
        assertEquals("已锁车", text(p, "tx_lot_lock_state"));
        // In the backend, lock "1" means locked and "2" means unlocked.
        assertEquals("1", o.lock);
        assertEquals("锁车后，您的车辆将无法驶离停车场", ShadowToast.getTextOfLatestToast());
        p.waitFor(3500); // 锁车提示重复显示 3 秒后停下
        // Clearing the toasts here means the count checked below covers only toasts shown after
        // the unlock.
        ShadowToast.reset();
        p.tap("解锁");
        assertEquals("未锁车", text(p, "tx_lot_lock_state"));
        assertEquals("2", o.lock);
        p.waitFor(200);
        assertEquals("解锁不再提示锁车后无法驶离", 0, ShadowToast.shownToastCount());
    }

    /** 首次启动（还没有哪个页面定过位）：停车场页自己定位，附近停车场由近到远，搜索按名称找 */
    @Test
    public void theLotScreenListsTheNearestLotsOnAFirstStart() {
        // No login happens here, matching the first start described above.
        Phone p = new Phone().toMain().tap("停车场");
        String shown = p.screenText();
        // Distance order is checked by where the two names first appear in the flattened screen
        // text.
        assertTrue(shown, shown.contains("佳世客停车场") && shown.indexOf("佳世客停车场") < shown.indexOf("金沙滩停车场"));
        p.type("et_lot_search", "金沙滩").tap("tx_lot_search");
        assertEquals("金沙滩停车场", text(p, "tv_near_park_name"));
    }

    @Test
    public void aBerthIsReservedAndShowsAsReserved() {
        Store.User u = newUser("13800000022", 1000, "鲁B66666");
        Phone p = new Phone().toMain().login("13800000022", "123456");
        p.tap("首页").tap("first_stop_cancel").tap("泊位预约");
        assertEquals(ReservedStopActivity.class, p.top().getClass());
        p.item("ptr_reserved_list", 1); // 井冈山路
        Store.Reservation r = null;
        for (Store.Reservation each : store.reservations) {
            // State 1 marks the reservation just made. The loop keeps the last match for this
            // user.
            if (u.id.equals(each.userId) && each.state == 1) {
                r = each;
            }
        }
        assertEquals("102", r.parkid);
        assertEquals("鲁B66666", r.carnumber);
        String shown = p.screenText();
        assertTrue(shown, shown.contains("已预约 泊位" + r.berthcode + " 鲁B66666"));
        // After this booking, the list shows 5 of 6 berths still free.
        assertTrue(shown, shown.contains("可预约 5 / 6"));
    }

    /** 在相册里选一张二维码图片（图片内容为 text），识别结果出来为止 */
    private static void pickQrCode(Phone p, String text, Class<?> expected) throws Exception {
        int size = 360;
        // UTF-8 is set as the character set so that non-ASCII text, like the plain-text case
        // below, survives encoding.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        int[] pixels = new int[size * size];
        for (int i = 0; i < pixels.length; i++) {
            // Pixels are laid out row by row, so index i maps to x = i % size and y = i / size.
            // For example, i = 361 maps to (1, 1).
            pixels[i] = m.get(i % size, i / size) ? Color.BLACK : Color.WHITE;
        }
        // The nanoTime suffix gives each call in one test its own file.
        File file = new File(p.top().getCacheDir(), "qr" + System.nanoTime() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // 相册（应用之外）把选中的图片交回来
        p.tap("iv_album").answer(file.getPath());
        // The result arrives asynchronously, so the helper polls for up to 10 seconds of
        // wall-clock time, settling the phone each round.
        long deadline = System.currentTimeMillis() + 10000;
        do {
            p.settle();
            Dialog d = ShadowDialog.getLatestDialog();
            // Because && binds tighter than ||, a null expected class means "wait until a dialog
            // is showing". Any other class means "wait until that screen is on top".
            if (p.top().getClass() == expected || expected == null && d != null && d.isShowing()) {
                return;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < deadline);
        // The message includes the screen text to show where the scan got stuck.
        throw new AssertionError("no scan result\n" + p.screenText());
    }

    @Test
    public void albumQrCodesOpenTheOrderTheBerthOrShowTheText() throws Exception {
        // 手机在振动模式：扫码页不准备提示音（Robolectric 的 MediaPlayer 读不了应用的 raw 音源）
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        Phone p = new Phone().toMain().login(PHONE, "123456");
        Store.Order lot = null;
        // The loop keeps the last lot order (kind 2) for this plate, whether it is active or not.
        // Its id becomes the orderid in the first code.
        for (Store.Order each : store.orders) {
            if (each.kind == 2 && "鲁B6K789".equals(each.carplate)) {
                lot = each;
            }
        }
        p.tap("首页");
        // 标题栏的扫一扫整个显示着，列表不盖住标题栏
        assertTrue(Phone.whole(p.find("home_scan")) && p.find("home_scroll_view").getTop() >= p.find("home_title").getBottom());
        p.tap("home_scan");
        assertEquals(ScanActivity.class, p.top().getClass());
        assertTrue(Phone.whole(p.find("iv_album")) && Phone.whole(p.find("iv_lamp")));
        // A link carrying orderid opens the order detail, and the same id must arrive as the
        // intent extra.
        pickQrCode(p, "https://pay.example/scan?orderid=" + lot.id, ScanParkDetailActivity.class);
        assertEquals(lot.id, p.top().getIntent().getStringExtra("orderid"));
        assertTrue(p.screenText(), p.find("鲁B6K789") != null);

        p.back().tap("home_scan");
        // A link carrying berthcode opens quick parking with the split input filled and the
        // berth's street shown.
        pickQrCode(p, "https://park.example/berth?berthcode=HD0105", FastParkActivity.class);
        assertEquals("HD0105", ((GroupEditTextViewNew) p.find("view_edit_group")).getTextStr());
        assertEquals("泊位：HD0105（长江中路）", text(p, "tx_berth_tips"));

        p.back().tap("home_scan");
        // Text that is neither kind of link stays on the scan screen and appears in a result
        // dialog.
        pickQrCode(p, "欢迎使用停车服务", null);
        assertEquals(ScanActivity.class, p.top().getClass());
        assertTrue(p.find("扫描结果") != null && p.find("欢迎使用停车服务") != null);
    }
}
