/*
 * Exercises vehicle features for a logged-in user: binding and unbinding plates, owner
 * verification for a plate bound elsewhere, the bind limit, the violation list, month cards paid
 * from the wallet, and vehicle discounts. Each test logs in through the UI as the seed user or as
 * a user added straight to the Store, drives the screens, and checks both the screen and the
 * Store's cars, card orders and balances. bindInStore changes the server behind the app's back,
 * which lets a test create a state the app's on-screen list has not yet seen. Mine list positions
 * are fixed constants, so they must follow the configured order of that list.
 */
package com.lanlatro.epark.trinity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanlatro.epark.host.Phone;
import com.lanlatro.epark.host.PhoneRunner;
import com.lanlatro.epark.host.Store;
import com.lanlatro.epark.mine.ui.activity.DiscountActivity;
import com.lanlatro.epark.mine.ui.activity.RefreshViolationInquiryActivity;
import com.lanlatro.epark.parking.ui.activity.VeriCarPlateActivity;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.trinity.mine.ui.activity.MonthCardActivity;
import com.lanlatro.epark.trinity.mine.ui.activity.MonthCardSectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * F1–F4：绑定/解绑车牌、车主认证、违章查询、月卡、车辆减免。种子用户 13800000000 已绑定鲁B12345（上限 3 个）。
 * 车牌键盘的按键文字在本版本中为空（隐藏的字符串），所以车牌用 type 一格一个字写进车牌输入框（GroupCarNumView.setContent，
 * 即键盘按键做的事），再点键盘上的"完成"。
 */
@RunWith(PhoneRunner.class)
public class VehicleJobsTest {
    private static final String USER = "13800000000";
    /**
     * Stored password value used for users added to the Store; login still types the plain
     * password.
     */
    private static final String PWD_MD5 = "e10adc3949ba59abbe56e057f20f883e"; // 123456
    /** "我的"页列表中的位置 */
    private static final int MINE_DISCOUNT = 4;
    private static final int MINE_MONTH_CARD = 5;
    private static final int MINE_PLATES = 6;

    private static Store store() {
        // Reads the Store fresh on each call, so every helper sees the current server state.
        return Phone.backend().store;
    }

    private static Phone loggedIn(String phone) {
        // Opens the main screen and logs in through the UI with the shared plain password.
        return new Phone().toMain().login(phone, "123456");
    }

    /**
     * Collects the plates bound to this phone number by matching each car's userId with the user's
     * id; returns an empty list when there are none.
     */
    private static List<String> platesOf(String phone) {
        List<String> plates = new ArrayList<>();
        String id = store().userByPhone(phone).id;
        for (Store.Car c : store().cars) {
            if (id.equals(c.userId)) {
                plates.add(c.carnumber);
            }
        }
        return plates;
    }

    /**
     * Adds a binding on the server only; the app learns about it only when it reloads or when the
     * server answers a request.
     */
    private static void bindInStore(Store.User user, String plate) {
        Store.Car car = new Store.Car();
        car.userId = user.id;
        car.carnumber = plate;
        car.bindtime = System.currentTimeMillis();
        store().cars.add(car);
    }

    /** 在车牌输入框（省份"鲁"已填好）写入其余字符，点"完成"收起键盘 */
    private static void typePlate(Phone phone, String rest) {
        // Writes the characters into the plate box the way the keyboard would, then makes sure the
        // keyboard is open so its "完成" key can be tapped.
        phone.type("group_car_num", rest);
        if (phone.find("完成") == null) {
            phone.tap("group_car_num"); // 点输入框弹出键盘
        }
        phone.tap("完成");
    }

    private static String text(Phone phone, String id) {
        View v = phone.find(id);
        // The message includes the whole screen text, so a missing view can be diagnosed from the
        // failure alone.
        assertNotNull(id + "\n" + phone.screenText(), v);
        return ((TextView) v).getText().toString();
    }

    /** F1：输入的车牌绑定后列出；不完整的车牌不能提交；解绑后不再列出 */
    @Test
    public void plateIsBoundListedAndUnbound() {
        Phone phone = loggedIn(USER);
        phone.item("mine_recycler_view", MINE_PLATES);
        assertEquals(BindPlatesActivity.class, phone.top().getClass());
        assertEquals("鲁B12345", text(phone, "item_bind_plates_num"));

        // Position 1 follows the single seeded plate, so it is the add-plate row at the end of the
        // list.
        phone.item("bind_plates_recycler_view", 1); // 列表末尾的"绑定车牌"
        typePlate(phone, "B5A7");
        // With only four characters after the province the plate is incomplete, and the add button
        // stays disabled.
        assertFalse("车牌不完整", phone.find("btn_add_car").isEnabled());
        typePlate(phone, "B5A7K9");
        assertTrue(phone.find("btn_add_car").isEnabled());
        phone.tap("btn_add_car");

        // The server stores the plate with its province prefix, which was prefilled in the input
        // box.
        assertTrue(platesOf(USER).contains("鲁B5A7K9"));
        // The add form has closed, and the new plate appears in the list.
        assertNull("回到列表", phone.find("btn_add_car"));
        assertNotNull(phone.screenText(), phone.find("鲁B5A7K9"));

        phone.tap("鲁B5A7K9");
        phone.tap("解绑");
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertNull(phone.screenText(), phone.find("鲁B5A7K9"));
        assertFalse(platesOf(USER).contains("鲁B5A7K9"));
        assertNotNull(phone.find("鲁B12345"));
    }

    /** F1 的规则：别人绑定的车牌要车主认证；绑定数已满时服务端拒绝（本机列表未刷新时） */
    @Test
    public void plateOfAnotherUserNeedsVerificationAndTheMaximumIsRefused() {
        Store.User user = store().addUser("13700000021", PWD_MD5);
        bindInStore(user, "鲁B20001");
        bindInStore(user, "鲁B20002");
        Phone phone = loggedIn(user.phone);
        phone.item("mine_recycler_view", MINE_PLATES);
        // Position 2 follows this user's two plates, so it is the add-plate row.
        phone.item("bind_plates_recycler_view", 2);

        typePlate(phone, "B12345"); // 种子用户的车牌
        phone.tap("btn_add_car");
        // A plate already owned by another user opens owner verification instead of binding.
        assertEquals(VeriCarPlateActivity.class, phone.top().getClass());
        assertEquals("鲁B12345", text(phone, "veri_car_plate_num"));
        // The tip shows the owner's phone masked, keeping only its first three and last four
        // digits.
        assertTrue(text(phone, "veri_car_tips").contains("138****0000"));
        // The seed user's binding is left in place.
        assertTrue(platesOf(USER).contains("鲁B12345"));
        phone.back();
        assertEquals(BindPlatesActivity.class, phone.top().getClass());

        // 另一台手机上又绑了一个，已到上限 3
        bindInStore(user, "鲁B20003");
        typePlate(phone, "B20004");
        phone.tap("btn_add_car");
        assertEquals("最多只能绑定3个车牌", ShadowToast.getTextOfLatestToast());
        // The refused request added nothing, so the user still has exactly three plates.
        assertEquals(3, platesOf(user.phone).size());
    }

    /** F2：违章查询列出该车牌的违章记录，新的在前 */
    @Test
    public void violationInquiryListsThePlatesRecords() {
        Phone phone = loggedIn(USER);
        // AppUtils.startViolationInquiry 在本版本没有调用方（"我的"里的入口登录检查后什么也不做）
        phone.open(RefreshViolationInquiryActivity.class.getName(), "carNum=鲁B12345");
        String screen = phone.screenText();
        int newer = screen.indexOf("峨眉山路");
        int older = screen.indexOf("香江路与长江中路交叉口");
        // Requires the newer record to appear before the older one, and also that it is not at
        // position zero.
        assertTrue(screen, newer > 0 && older > newer);
        assertTrue(screen, screen.contains("机动车违反规定停放"));
        assertFalse("别的车牌的记录", screen.contains("井冈山路"));
    }

    /** F3：钱包余额不够月卡的价格时办理被拒绝，不扣款，不出月卡 */
    @Test
    public void monthCardIsRefusedWhenTheBalanceIsShort() {
        Store.User user = store().userByPhone(USER);
        // Balance and order count are read before buying, so the checks hold whatever earlier
        // tests left behind.
        long balance = user.balance;
        int cards = store().cardOrders.size();
        Phone phone = loggedIn(USER);
        phone.item("mine_recycler_view", MINE_MONTH_CARD);
        phone.tap("month_card_buy");
        assertEquals(MonthCardSectionActivity.class, phone.top().getClass());

        phone.item("month_card_section_list", 0); // 长江中路 300.00 元，多于种子用户的余额
        phone.tap("month_card_apply");
        phone.tap("确定");
        assertEquals("钱包余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals(cards, store().cardOrders.size());
        // user is the Store's own object, so a charge made by the server would show in this field.
        assertEquals(balance, user.balance);
    }

    /** F3：种子用户用钱包余额办理井冈山路的月卡（40.00 元），余额减去月卡价格；办好的月卡出现在"我的月卡" */
    @Test
    public void seededUserBuysAMonthCardFromTheWallet() {
        Store.User user = store().userByPhone(USER);
        long balance = user.balance;
        Phone phone = loggedIn(USER);
        phone.item("mine_recycler_view", MINE_MONTH_CARD);
        assertEquals(MonthCardActivity.class, phone.top().getClass());
        // No valid card is listed before buying.
        assertNull(phone.screenText(), phone.find("有效"));
        phone.tap("month_card_buy");
        // Position 1 is the 40.00 yuan section named in the method comment.
        phone.item("month_card_section_list", 1);
        phone.tap("month_card_apply");
        phone.tap("确定");
        assertEquals("月卡办理成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MonthCardActivity.class, phone.top().getClass());
        // Balances are kept in fen, so 40.00 yuan is 4000.
        assertEquals(balance - 4000, user.balance);
        // The newest order is the last one appended to the Store's list.
        Store.CardOrder order = store().cardOrders.get(store().cardOrders.size() - 1);
        assertEquals("鲁B12345", order.carnumber);
        // 新办的月卡有效，到期最晚，排在最前
        assertEquals("有效", text(phone, "item_month_card_state"));
        assertEquals("路边月卡  井冈山路", text(phone, "item_month_card_section"));
        assertEquals("有效期：" + order.startdate + " 至 " + order.enddate, text(phone, "item_month_card_period"));
    }

    /** F4：车辆减免列出用户车辆的减免，有效的在前 */
    @Test
    public void discountsListShowsTheUsersReliefs() {
        Phone phone = loggedIn(USER);
        phone.item("mine_recycler_view", MINE_DISCOUNT);
        assertEquals(DiscountActivity.class, phone.top().getClass());
        // 种子里鲁B12345 的减免：社区居民（至 2027 年底）、国庆假期（2025 年，已过期）
        long now = System.currentTimeMillis();
        int valid = 0;
        for (JsonElement e : store().seed.getAsJsonObject("vehicles").getAsJsonArray("discounts")) {
            JsonObject d = e.getAsJsonObject();
            if ("鲁B12345".equals(d.get("carnumber").getAsString())
                    && d.get("starttime").getAsLong() <= now && now <= d.get("endtime").getAsLong()) {
                valid++;
            }
        }
        String screen = phone.screenText();
        assertTrue(screen, screen.contains("有效减免" + valid + "条"));
        // The valid residents' discount must be listed before the expired holiday one.
        assertTrue(screen, screen.indexOf("社区居民停车减免") < screen.indexOf("国庆假期停车减免"));
        assertFalse("别的车牌的减免", screen.contains("新能源车辆减免"));
    }
}
