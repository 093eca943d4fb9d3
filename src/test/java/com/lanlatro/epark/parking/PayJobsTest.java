package com.lanlatro.epark.parking;

import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanlatro.epark.host.Phone;
import com.lanlatro.epark.host.PhoneRunner;
import com.lanlatro.epark.host.Store;
import com.lanlatro.epark.mine.ui.activity.CouponSubActivity;
import com.lanlatro.epark.parking.ui.activity.AutonomyPayPostActivity;
import com.lanlatro.epark.parking.ui.activity.BackPayDetailsActivityNew;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshBackRecordingActivity;
import com.lanlatro.epark.parking.ui.activity.ScanParkDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * C1–C7：补缴欠费、余额不足、代人缴费、后付费订单用优惠券、充值、钱包明细、无感支付、第三方支付。
 * 种子用户 13800000000 有两笔欠费、几张优惠券；本类的测试共用同一个后台，金额都按测试开始时的状态算。
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PayJobsTest {

    private static final String PHONE = "13800000000";

    private final Store store = Phone.backend().store;
    private final Store.User user = store.userByPhone(PHONE);

    @After
    public void billingHostsAnswerUnpaidAgain() {
        PayTask.setPaidForTests(false);
    }

    private static String text(Phone p, String id) {
        return String.valueOf(((TextView) p.find(id)).getText());
    }

    private static void explain(Phone p) {
        System.out.println(p.screenText());
    }

    /** 欠费列表的第一行（离场最晚的未补缴欠费） */
    private Store.Arrear newestArrear() {
        Store.Arrear newest = null;
        long out = -1;
        for (Store.Arrear a : store.arrears) {
            Store.Order o = order(a.orderId);
            if (user.id.equals(a.userId) && !a.paid && o.outtime > out) {
                newest = a;
                out = o.outtime;
            }
        }
        return newest;
    }

    private Store.Order order(String id) {
        for (Store.Order o : store.orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** 从首页进入欠费补缴，打开第一笔欠费的支付页 */
    private Phone toArrearPayScreen() {
        Phone p = new Phone().toMain().login(PHONE, "123456");
        p.tap("首页").tap("补缴欠费");
        p.item("stop_ptr_listview", 1);
        assertEquals(BackPayDetailsActivityNew.class, p.top().getClass());
        p.tap("backde_btn");
        assertEquals(PaySubActivity.class, p.top().getClass());
        return p;
    }

    @Test
    public void arrearPaidFromTheWalletLeavesTheListAndLowersTheBalance() {
        Store.Arrear arrear = newestArrear();
        long balance = user.balance;
        Phone p = toArrearPayScreen();
        explain(p);
        assertEquals("¥" + yuan(arrear.amount), text(p, "tx_pay_amount"));
        p.tap("余额支付").tap("btn_pay");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(RefreshBackRecordingActivity.class, p.top().getClass());
        p.waitFor(1000);
        explain(p);
        assertTrue(arrear.paid);
        assertEquals(balance - arrear.amount, user.balance);
        Store.Order paid = order(arrear.orderId);
        assertFalse(p.screenText().contains(paid.place + "\n"));
    }

    @Test
    public void tooLittleBalanceShowsTheServersRefusal() {
        Store.Arrear arrear = newestArrear();
        long balance = user.balance;
        user.balance = 100;
        try {
            Phone p = toArrearPayScreen();
            p.tap("余额支付").tap("btn_pay");
            explain(p);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("余额不足"));
            assertEquals(PaySubActivity.class, p.top().getClass());
            assertFalse(arrear.paid);
            assertEquals(100, user.balance);
        } finally {
            user.balance = balance;
        }
    }

    @Test
    public void thirdPartyPaysStayUnpaidAndWeChatShowsTheAppsMessage() {
        Store.Arrear arrear = newestArrear();
        long balance = user.balance;
        Phone p = toArrearPayScreen();
        p.tap("微信支付").tap("btn_pay");
        explain(p);
        assertEquals("未检测到安装微信，请安装之后重试!", ShadowToast.getTextOfLatestToast());
        p.tap("支付宝支付").tap("btn_pay");
        explain(p);
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());
        p.tap("建设银行支付").tap("btn_pay");
        explain(p);
        p.back();
        explain(p);
        assertEquals("未收到支付结果，支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals(PaySubActivity.class, p.top().getClass());
        assertFalse(arrear.paid);
        assertEquals(balance, user.balance);
    }

    @Test
    public void anotherPlatesOrderIsPaid() {
        long balance = user.balance;
        Phone p = new Phone().toMain().login(PHONE, "123456");
        p.tap("首页").tap("为他人代缴");
        p.type("et_other_plate", "鲁B88888").tap("btn_other_search");
        explain(p);
        p.item("ptr_other_orders", 0);
        explain(p);
        assertEquals(ScanParkDetailActivity.class, p.top().getClass());
        p.tap("btn_scan_detail_submit");
        explain(p);
        p.tap("余额支付").tap("btn_pay");
        explain(p);
        Store.Order other = order("P200001");
        assertEquals(800, other.actualpay);
        assertEquals(balance - 800, user.balance);
        p.tap("head_right_text");
        explain(p);
        assertNotNull(p.find("鲁B88888"));
    }

    @Test
    public void postPaidOrderWithAPickedCouponPaysTheDiscountedSum() {
        Phone p = new Phone().toMain().login(PHONE, "123456");
        p.tap("我的").tap("优惠券");
        explain(p);
        p.back();
        // 一辆还停在路边的后付费订单：进场 3 小时（刚过整分，一分钟内应付金额不变）
        Store.Order o = new Store.Order();
        o.id = store.newId();
        o.userId = user.id;
        o.kind = 1;
        o.active = true;
        o.carplate = "鲁B12345";
        o.parkid = "101";
        o.place = "长江中路";
        o.berthcode = "HD0107";
        o.intime = System.currentTimeMillis() - 3 * 3600000L - 100;
        o.billstart = o.intime;
        store.orders.add(o);
        long balance = user.balance;
        p.open(AutonomyPayPostActivity.class.getName(), "orderid=" + o.id);
        explain(p);
        p.tap("tx_coupon_money");
        assertEquals(CouponSubActivity.class, p.top().getClass());
        explain(p);
        p.item("ptr_mcoupon", 0);
        explain(p);
        p.tap("btn_atuo_pay");
        explain(p);
        p.tap("余额支付").tap("btn_pay");
        explain(p);
        assertFalse(o.active);
        assertEquals(300, o.couponprice);
        assertEquals(o.shouldpay - 300, o.actualpay);
        assertEquals(balance - o.actualpay, user.balance);
    }

    @Test
    public void topUpThroughAlipayAnswersUnpaidAndLeavesTheBalance() {
        long balance = user.balance;
        Phone p = new Phone().toMain().login(PHONE, "123456");
        p.tap("首页").tap("一键充值");
        p.tap("50元").tap("支付宝支付").tap("recharge_btn");
        explain(p);
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(balance, user.balance);
    }

    @Test
    public void paidTopUpRaisesTheBalanceAndTheWalletListsTheMoves() {
        PayTask.setPaidForTests(true);
        long balance = user.balance;
        Phone p = new Phone().toMain().login(PHONE, "123456");
        p.tap("首页").tap("一键充值");
        p.tap("100元").tap("支付宝支付").tap("recharge_btn");
        explain(p);
        assertEquals(balance + 10000, user.balance);
        p.back().tap("我的").tap("我的钱包");
        explain(p);
        assertEquals(yuan(user.balance) + "元", text(p, "tx_wallet_balance"));
    }

    @Test
    public void autoPaySwitchKeepsItsState() {
        Phone p = new Phone().toMain().login(PHONE, "123456");
        p.tap("我的").tap("设置");
        explain(p);
        boolean on = p.find("img_auto_pay").isSelected();
        p.tap("img_auto_pay");
        explain(p);
        assertEquals(on ? 2 : 1, user.autopay);
        p.back().tap("设置");
        assertEquals(!on, p.find("img_auto_pay").isSelected());
    }

    private static String yuan(long fen) {
        return java.math.BigDecimal.valueOf(fen, 2).toPlainString();
    }
}
