/*
 * Drives payment flows on a simulated phone against the shared in-memory Store and checks both the
 * toasts and the backend fields the payments change. Money is kept in fen and turned into yuan
 * strings by yuan() to compare with the screen. PayTask.setPaidForTests decides whether the Alipay
 * path reports success. @After sets it back to false, so only a test that turns it on sees a paid
 * answer. The arrear tests reach the pay screen through toArrearPayScreen and pick the expected
 * row with newestArrear, which reproduces the list's newest-first order from the backend.
 */
package com.lanlatro.epark.parking;

import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanlatro.epark.host.Phone;
import com.lanlatro.epark.host.PhoneRunner;
import com.lanlatro.epark.host.Store;
import com.lanlatro.epark.mine.ui.activity.CouponSubActivity;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.parking.ui.activity.AutonomyPayPostActivity;
import com.lanlatro.epark.parking.ui.activity.BackPayDetailsActivityNew;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshBackRecordingActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshPayOtherHistoryRecordingActivity;
import com.lanlatro.epark.parking.ui.activity.ScanParkDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/**
 * C1–C7：补缴欠费、余额不足、第三方支付（微信提示、支付宝与银行未支付）、代人缴费、后付费订单用优惠券、充值、
 * 钱包明细、无感支付。种子用户有两笔欠费和几张优惠券；本类的测试共用一个后台，金额按每个测试开始时的状态算。
 */
@RunWith(PhoneRunner.class)
public class PayJobsTest {

    private static final String PHONE = "13800000000";

    private final Store store = Phone.backend().store;
    private final Store.User user = store.userByPhone(PHONE);

    @After
    public void billingHostAnswersUnpaidAgain() {
        // This runs after every test so a paid answer cannot leak into later tests.
        PayTask.setPaidForTests(false);
    }

    private static String text(Phone p, String id) {
        return String.valueOf(((TextView) p.find(id)).getText());
    }

    private static String yuan(long fen) {
        // BigDecimal.valueOf(fen, 2) shifts two decimal places: 350 becomes "3.50" and 10000
        // becomes "100.00". toPlainString never uses exponent notation.
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    /**
     * Linear search by id. It returns null when the id is unknown.
     */
    private Store.Order order(String id) {
        for (Store.Order o : store.orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** 欠费列表的第一行：离场最晚的未补缴欠费 */
    private Store.Arrear newestArrear() {
        // The newest arrear is the unpaid arrear of this user whose order left last. The strict >
        // keeps the earlier one on a tie. Both the candidate's and the current best's orderId must
        // resolve through order(), because each comparison dereferences the returned order.
        Store.Arrear newest = null;
        for (Store.Arrear a : store.arrears) {
            if (user.id.equals(a.userId) && !a.paid
                    && (newest == null || order(a.orderId).outtime > order(newest.orderId).outtime)) {
                newest = a;
            }
        }
        return newest;
    }

    /** 首页 → 补缴欠费 → 第一笔欠费的详情 → 立即补缴（或列表上的"去补缴"），到支付页 */
    private Phone toArrearPayScreen(boolean viaDetail) {
        Phone p = new Phone().toMain().login(PHONE, "123456");
        p.tap("首页").tap("补缴欠费");
        // true goes through list row 1 and the detail page's button. false uses the list's own pay
        // button. Both must land on PaySubActivity.
        if (viaDetail) {
            p.item("stop_ptr_listview", 1);
            assertEquals(BackPayDetailsActivityNew.class, p.top().getClass());
            p.tap("backde_btn");
        } else {
            p.tap("back_btn_submit");
        }
        assertEquals(PaySubActivity.class, p.top().getClass());
        return p;
    }

    @Test
    public void arrearPaidFromTheWalletLeavesTheListAndLowersTheBalance() {
        Store.Arrear arrear = newestArrear();
        long balance = user.balance;
        Phone p = toArrearPayScreen(true);
        assertEquals("¥" + yuan(arrear.amount), text(p, "tx_pay_amount"));
        p.tap("余额支付").tap("btn_pay");
        assertEquals("支付成功", getTextOfLatestToast());
        assertTrue(arrear.paid);
        assertEquals(balance - arrear.amount, user.balance);

        // 回到欠费列表，一秒后重新加载：这笔不在了，合计随之变少
        assertEquals(RefreshBackRecordingActivity.class, p.top().getClass());
        // The list reloads one second after returning, so the test waits for that before reading
        // the total.
        p.waitFor(1000);
        int count = 0;
        long sum = 0;
        // The expected count and sum are recomputed from the backend after payment, so the check
        // holds whatever other arrears the seed contains.
        for (Store.Arrear a : store.arrears) {
            if (user.id.equals(a.userId) && !a.paid) {
                count++;
                sum += a.amount;
            }
        }
        assertEquals("共" + count + "笔欠费，合计金额：" + yuan(sum) + "元", text(p, "tx_back_total"));
        // The paid order's berth code must have left the visible list.
        assertFalse(p.screenText().contains(order(arrear.orderId).berthcode));
    }

    @Test
    public void tooLittleBalanceShowsTheServersRefusal() {
        Store.Arrear arrear = newestArrear();
        long balance = user.balance;
        // Forcing 100 fen makes the server's message quote 1.00 yuan.
        user.balance = 100;
        try {
            Phone p = toArrearPayScreen(false);
            p.tap("余额支付").tap("btn_pay");
            assertEquals("余额不足（可用1.00元），请充值或选择其他支付方式", getTextOfLatestToast());
            assertEquals(PaySubActivity.class, p.top().getClass());
            assertFalse(arrear.paid);
            assertEquals(100, user.balance);
        } finally {
            // The balance is restored in finally because the backend is shared with the other
            // tests in this class.
            user.balance = balance;
        }
    }

    @Test
    public void weChatShowsTheAppsMessageAndOtherHostsLeaveTheArrearUnpaid() {
        Store.Arrear arrear = newestArrear();
        long balance = user.balance;
        Phone p = toArrearPayScreen(true);
        p.tap("微信支付").tap("btn_pay");
        // No WeChat app is installed on the test device, so the app's own message appears.
        assertEquals("未检测到安装微信，请安装之后重试!", getTextOfLatestToast());
        p.tap("支付宝支付").tap("btn_pay");
        // With the paid flag false, the Alipay path reports a cancelled payment.
        assertEquals("您已取消支付", getTextOfLatestToast());
        // 银行：打开银行的支付页，回来后向服务端确认，银行答未支付
        p.tap("建设银行支付").tap("btn_pay");
        assertEquals(WebViewActivity.class, p.top().getClass());
        p.back();
        assertEquals("未收到支付结果，支付未完成", getTextOfLatestToast());
        assertEquals(PaySubActivity.class, p.top().getClass());
        assertFalse(arrear.paid);
        // None of the three channels may touch the arrear or the balance.
        assertEquals(balance, user.balance);
    }

    @Test
    public void anotherPlatesOrderIsPaid() {
        // A seeded order belonging to another plate. It is found by id so its actualpay can be
        // checked after paying.
        Store.Order other = order("P200001");
        long balance = user.balance;
        Phone p = new Phone().toMain().login(PHONE, "123456");
        p.tap("首页").tap("为他人代缴");
        p.type("et_other_plate", "鲁B88888").tap("btn_other_search");
        assertEquals("待缴费", text(p, "tx_voiolation_type"));
        p.item("ptr_other_orders", 0);
        assertEquals(ScanParkDetailActivity.class, p.top().getClass());
        assertEquals("8.00", text(p, "tx_scan_detail_money"));
        p.tap("btn_scan_detail_submit");
        p.tap("余额支付").tap("btn_pay");
        assertEquals("支付成功", getTextOfLatestToast());
        // 800 fen matches the 8.00 shown on the detail page.
        assertEquals(800, other.actualpay);
        assertEquals(balance - 800, user.balance);
        assertTrue(p.screenText().contains("该车牌暂无待缴订单"));

        p.tap("代缴记录");
        assertEquals(RefreshPayOtherHistoryRecordingActivity.class, p.top().getClass());
        assertEquals("鲁B88888", text(p, "tx_other_plate"));
        assertEquals("8.00元", text(p, "tx_other_amount"));
    }

    @Test
    public void postPaidOrderWithAPickedCouponPaysTheDiscountedSum() {
        Phone p = new Phone().toMain().login(PHONE, "123456");
        // 我的优惠券：列出可用的和过期的
        p.tap("我的").tap("优惠券");
        assertTrue(p.screenText().contains("3元停车券"));
        assertTrue(p.screenText().contains("2元停车券"));
        p.back();

        // 一笔后付费订单：车刚离开长江中路，停了 3 小时，应缴 6 元，还没缴
        Store.Order o = new Store.Order();
        o.id = store.newId();
        o.userId = user.id;
        o.kind = 1;
        o.carplate = "鲁B12345";
        o.parkid = "101";
        o.place = "长江中路";
        o.berthcode = "HD0107";
        o.outtime = System.currentTimeMillis();
        // The order is three hours long and owes 600 fen.
        o.intime = o.outtime - 3 * 3600000L;
        o.billstart = o.intime;
        o.shouldpay = 600;
        store.orders.add(o);
        long balance = user.balance;

        // The payment screen is opened directly with the new order's id as the orderid argument.
        p.open(AutonomyPayPostActivity.class.getName(), "orderid=" + o.id);
        assertEquals("6.00元", text(p, "tx_auto_money"));
        p.tap("tx_coupon_money");
        assertEquals(CouponSubActivity.class, p.top().getClass());
        assertEquals("3元停车券", text(p, "tx_coupon_money"));
        p.tap("tx_use_coupon");
        assertEquals("已优惠3.00元", text(p, "tx_coupon_money"));
        assertEquals("3.00元", text(p, "tx_auto_should_pay"));
        p.tap("btn_atuo_pay");
        assertEquals("¥3.00", text(p, "tx_pay_amount"));
        p.tap("余额支付").tap("btn_pay");
        assertEquals("支付成功", getTextOfLatestToast());
        // The 3-yuan coupon brings 600 fen down to 600 - 300 = 300 paid from the balance.
        assertEquals(300, o.couponprice);
        for (Store.Coupon c : store.coupons) {
            if ("3元停车券".equals(c.title)) {
                assertEquals(3, c.status); // 已使用
            }
        }
        assertEquals(300, o.actualpay);
        assertEquals(balance - 300, user.balance);
        assertEquals("3.00元", text(p, "tx_auto_has_pay"));
    }

    @Test
    public void topUpThroughAlipayAnswersUnpaidAndLeavesTheBalance() {
        long balance = user.balance;
        Phone p = new Phone().toMain().login(PHONE, "123456");
        p.tap("首页").tap("一键充值");
        p.tap("50元").tap("支付宝支付").tap("recharge_btn");
        // The paid flag is false here, so the top-up is reported as cancelled and the balance is
        // unchanged.
        assertEquals("您已取消支付", getTextOfLatestToast());
        assertEquals(balance, user.balance);
    }

    @Test
    public void paidTopUpRaisesTheBalanceAndTheWalletListsTheMoves() {
        // Turned on for this test only, so the Alipay top-up reports success.
        PayTask.setPaidForTests(true);
        long balance = user.balance;
        Phone p = new Phone().toMain().login(PHONE, "123456");
        p.tap("我的").tap("我的钱包");
        assertEquals(yuan(balance) + "元", text(p, "tx_wallet_balance"));
        p.tap("btn_wallet_recharge");
        p.tap("100元").tap("支付宝支付").tap("recharge_btn");
        // The 100 yuan option is 10000 fen, added to the starting balance.
        assertEquals("充值成功，余额" + yuan(balance + 10000) + "元", getTextOfLatestToast());
        assertEquals(balance + 10000, user.balance);

        // 回到钱包：余额和收支明细（新的在前）随之更新
        p.back();
        assertEquals(yuan(user.balance) + "元", text(p, "tx_wallet_balance"));
        assertEquals("充值", text(p, "tv_wallet_history_businesstype"));
        assertEquals("+100.00元", text(p, "tv_money_amount"));
        int moves = 0;
        for (Store.WalletMove m : store.walletMoves) {
            moves += user.id.equals(m.userId) ? 1 : 0;
        }
        // screenText includes view id names, so the number of split pieces minus one counts the
        // rows carrying tv_money_amount. That count must equal this user's wallet moves.
        assertEquals(moves, p.screenText().split("tv_money_amount").length - 1);
    }

    @Test
    public void autoPaySwitchKeepsItsState() {
        Phone p = new Phone().toMain().login(PHONE, "123456");
        p.tap("我的").tap("设置");
        boolean on = p.find("img_auto_pay").isSelected();
        p.tap("img_auto_pay");
        assertEquals(!on, p.find("img_auto_pay").isSelected());
        // In the backend, autopay 1 is on and 2 is off, so turning it off from on stores 2.
        assertEquals(on ? 2 : 1, user.autopay);

        // 再次启动应用，设置页仍是新的状态
        Phone again = new Phone().start();
        again.tap("我的").tap("设置");
        assertEquals(!on, again.find("img_auto_pay").isSelected());
    }
}
