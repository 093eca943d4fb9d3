/*
 * Robolectric tests that drive account cancellation from the settings screen through the Phone
 * helper and then check the backend Store and UserSession. Each test first gets a user through
 * user, then calls applyFor. applyFor logs in, scrolls the settings page, opens the conditions
 * screen and submits the application. The screen that opens next depends on the server: a reasons
 * list when something blocks cancellation, otherwise the application form. Each test uses its own
 * phone number, so the blocked, successful and refused cases each get a separate account in the
 * Store.
 */
package com.lanlatro.epark.logoff;

import android.support.v7.widget.RecyclerView;
import android.view.ViewParent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlatro.epark.host.Phone;
import com.lanlatro.epark.host.PhoneRunner;
import com.lanlatro.epark.host.Store;
import com.lanlatro.epark.login.ui.activity.LoginActivity;
import com.lanlatro.epark.loginoff.ui.activity.LogoffResultActivity;
import com.lanlatro.epark.logoff.ui.activity.LogoffApplyActivity;
import com.lanlatro.epark.logoff.ui.activity.LogoffErrorActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshBackRecordingActivity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.util.MoneyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A6：注销账号。设置 → 注销账号 → 申请注销：有欠费等原因时列出原因（点一条去处理），
 * 否则进入注销申请：短信验证码 + 注销原因，提交后账号被删除并退出登录。
 */
@RunWith(PhoneRunner.class)
public class LogoffJobsTest {
    /** "我的"列表中"设置"一项的位置（res/raw/configure 的 mine.list） */
    private static final int MINE_SETTING = 14;

    /**
     * Looks up the backend's Store on every call instead of caching it, so helpers read whatever
     * store the backend holds when they run.
     */
    private static Store store() {
        return Phone.backend().store;
    }

    /** 服务端的注册用户（密码 abc123） */
    private static Store.User user(String phone) {
        // Reuses an existing account with this phone; only when none exists is one added, with
        // MoneyUtils.encrypt of the same plaintext that applyFor logs in with.
        Store.User u = store().userByPhone(phone);
        return u != null ? u : store().addUser(phone, MoneyUtils.encrypt("abc123"));
    }

    /** 登录这个用户，在设置里打开账号注销页并申请 */
    private static Phone applyFor(String phone) {
        // Called only for its side effect: the login below needs a registered account.
        user(phone);
        Phone p = new Phone().toMain().login(phone, "abc123");
        p.item("mine_recycler_view", MINE_SETTING);
        // 手指把设置页推到底（小屏幕上"注销账号"在下面）
        ViewParent v = p.top().findViewById(R.id.logoff_user).getParent();
        // Climbs the parent chain from the cancel entry to its nearest ScrollView ancestor, which
        // is what has to scroll.
        while (!(v instanceof ScrollView)) {
            v = v.getParent();
        }
        ((ScrollView) v).scrollTo(0, ((ScrollView) v).getChildAt(0).getHeight());
        // Lets the scroll and layout finish before the tap, so the tap lands on the now visible
        // entry.
        p.settle();
        p.tap("logoff_user");
        // The conditions screen must be showing; confirming it sends the application, and the
        // server's checks decide which screen comes next.
        assertNotNull(p.find("logoff_conditions"));
        return p.tap("logoff_ok");
    }

    /**
     * Throws ClassCastException if the view found is not a TextView.
     */
    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void anUnpaidArrearBlocksItAndLeadsToTheArrears() {
        Store.User u = user("13922220001");
        Store.Arrear a = new Store.Arrear();
        a.id = store().newId();
        a.userId = u.id;
        // Seeds one unpaid arrear of 600, which the reason line shows as 6.00元, so the amount is
        // in hundredths of a yuan.
        a.amount = 600;
        store().arrears.add(a);

        Phone phone = applyFor("13922220001");
        assertEquals(LogoffErrorActivity.class, phone.top().getClass());
        assertEquals("您有1笔欠费未补缴，共6.00元，请补缴后再注销", text(phone, "item_logoff_error_reason"));

        // Tapping the first reason leads to the back-payment screen, and the account must still
        // exist because nothing was cancelled.
        phone.item("logoff_recycler_view", 0);
        assertEquals(RefreshBackRecordingActivity.class, phone.top().getClass());
        assertNotNull(store().userByPhone("13922220001"));
    }

    @Test
    public void cancelTheAccountWithTheSmsCode() {
        Phone phone = applyFor("13922220002");
        assertEquals(LogoffApplyActivity.class, phone.top().getClass());
        assertEquals("139****0002", text(phone, "logoff_user_phone"));

        // 验证码在进入时已自动发出
        phone.type("logoff_security_code", "{sms}").type("logoff_reason", "不再开车").tap("logoff_ok");
        // A correct code and a reason delete the account on the server and log the app out, which
        // the next three assertions check.
        assertEquals(LogoffResultActivity.class, phone.top().getClass());
        assertEquals("注销成功", text(phone, "result"));
        assertNull(store().userByPhone("13922220002"));
        assertFalse(UserSession.getInstance().isLogin());

        // 注销后再用这个手机号登录：服务端拒绝
        phone.tap("logoff_ok");
        assertEquals(MainActivity.class, phone.top().getClass());
        phone.tap("我的");
        // "我的"列表还停在下面的"设置"处：推回顶部
        ((RecyclerView) phone.find("mine_recycler_view")).scrollToPosition(0);
        phone.login("13922220002", "abc123");
        // The server rejects the deleted number, so the app stays on the login screen and shows
        // the not-registered toast.
        assertTrue(phone.top() instanceof LoginActivity);
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        Phone phone = applyFor("13922220003");
        // Chooses a code that cannot match the last SMS sent: if Store.lastSms is 000000 it uses
        // 111111, otherwise 000000.
        String wrong = "000000".equals(Store.lastSms) ? "111111" : "000000";
        phone.type("logoff_security_code", wrong).type("logoff_reason", "不再开车").tap("logoff_ok");

        // A refused code changes nothing: the form stays open, the account remains and the session
        // is still logged in.
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertEquals(LogoffApplyActivity.class, phone.top().getClass());
        assertNotNull(store().userByPhone("13922220003"));
        assertTrue(UserSession.getInstance().isLogin());
    }
}
