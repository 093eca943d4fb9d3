/*
 * Tests the Mine tab and its settings: the header and the screen each menu item opens, About Us
 * with dialing, web pages and SSL handling, version checking and APK download, feedback with
 * server replies, the push switch, and parking alarm settings. Tests drive the app through Phone,
 * compare screens by activity simple name, and read or change the Backend's Store through MineOps.
 * The tests for persisted settings start a second Phone without logging in and check that the
 * setting chosen on the first one is still shown. The version test restores the seed's update
 * entry in a finally block, so other tests still see the app as up to date.
 */
package com.lanlatro.epark.trinity.mine;

import android.content.DialogInterface;
import android.os.Environment;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanlatro.epark.host.Backend;
import com.lanlatro.epark.host.MineOps;
import com.lanlatro.epark.host.Phone;
import com.lanlatro.epark.host.PhoneRunner;
import com.lanlatro.epark.host.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "我的"页与设置：头部和菜单、J1 关于我们、J2 版本更新、J3 意见反馈、J4 推送开关、J5 停车提醒。
 */
@RunWith(PhoneRunner.class)
public class MineJobsTest {
    /** "我的"列表各项打开的界面（res/raw/configure 的 mine.list 顺序） */
    private static final String[] MINE_SCREENS = {"PersonalInfoActivity", "WalletSubActivity", "CouponSubActivity",
            "CouponSubActivity", "DiscountActivity", "MonthCardActivity", "BindPlatesActivity",
            "RefreshStopRecordingActivity", "RefreshReservedRecordActivity", "ElectronicInvoiceAreaActivitySub",
            "OfflineMapActivity", "WebViewActivity", "ComplaintActivity", "AboutUsActivity", "SettingActivity"};
    /**
     * Indexes into the Mine list whose screens are listed above.
     */
    private static final int MINE_WALLET = 1, MINE_FEEDBACK = 12, MINE_ABOUT = 13, MINE_SETTING = 14;
    /** 关于我们列表中的位置 */
    private static final int ABOUT_VERSION = 1, ABOUT_PHONE = 8, ABOUT_WEBSITE = 10, ABOUT_ENTERPRISE = 11;

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private static String screen(Phone phone) {
        // Compares simple names, so the tests do not need to import the activity classes.
        return phone.top().getClass().getSimpleName();
    }

    private static Phone loggedIn() {
        return new Phone().toMain().login("13800000000", "123456");
    }

    @Test
    public void mineTabShowsTheUserAndEachItemOpensItsScreen() {
        Phone phone = new Phone().toMain();
        phone.tap("我的");
        // 未登录：菜单项先进登录页
        phone.item("mine_recycler_view", MINE_WALLET);
        assertEquals("LoginActivity", screen(phone));
        phone.back();

        phone.login("13800000000", "123456");
        Store.User user = Phone.backend().store.userByPhone("13800000000");
        assertEquals(user.nickname, text(phone, "item_mine_head_name"));
        assertEquals("138****0000", text(phone, "item_mine_head_phone"));
        // The balance is stored in fen and shown in yuan with two decimals; 12345 shows as
        // "余额：123.45元".
        assertEquals(String.format("余额：%.2f元", user.balance / 100.0), text(phone, "item_mine_head_balance"));
        // Opens each Mine item in turn and goes back, so item i must open MINE_SCREENS[i] and
        // return to MainActivity.
        for (int i = 0; i < MINE_SCREENS.length; i++) {
            phone.item("mine_recycler_view", i);
            assertEquals("item " + i, MINE_SCREENS[i], screen(phone));
            phone.back();
            assertEquals("MainActivity", screen(phone));
        }
    }

    @Test
    public void aboutUsShowsTheConfiguredItemsDialsAndOpensItsPages() {
        Phone phone = new Phone().toMain();
        phone.tap("我的");
        phone.item("mine_recycler_view", MINE_ABOUT);
        assertEquals("AboutUsActivity", screen(phone));
        assertEquals("示例停车服务有限公司", text(phone, "tx_enterprise_name"));
        assertNotNull(phone.find("版本更新"));
        // 客服电话交给拨号程序
        phone.item("about_recycler_view", ABOUT_PHONE);
        // A DIAL intent with a tel: URI is logged as leaving the app, instead of starting another
        // activity.
        assertTrue(phone.output().contains("! leaves the app: Intent { act=android.intent.action.DIAL dat=tel:"));
        // 公司网站
        phone.item("about_recycler_view", ABOUT_WEBSITE);
        assertEquals("WebViewActivity", screen(phone));
        WebView web = (WebView) phone.find("web_view");
        assertEquals("http://www.company.example", shadowOf(web).getLastLoadedUrl());
        // 证书校验不过：加载停下，提示的确定键只关掉提示
        final StringBuilder calls = new StringBuilder();
        // Hands the client a handler that records which of proceed or cancel gets called; the
        // error argument is null.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                calls.append("proceed ");
            }

            @Override
            public void cancel() {
                calls.append("cancel ");
            }
        }, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        // Pressing the dialog's positive button leads to a single cancel call and no proceed call.
        assertEquals("cancel ", calls.toString());
        phone.back();
        // 企业资料
        phone.item("about_recycler_view", ABOUT_ENTERPRISE);
        assertEquals("EnterpriseInfoActivity", screen(phone));
        assertEquals("400-000-0000", text(phone, "tx_enterprise_phone"));
        assertEquals("周一至周日 9:00-18:00", text(phone, "tx_enterprise_worktime"));
    }

    @Test
    public void versionCheckSaysUpToDateThenOffersAndDownloadsANewerVersion() throws Exception {
        Phone phone = new Phone().toMain();
        phone.tap("我的");
        phone.item("mine_recycler_view", MINE_ABOUT);
        phone.item("about_recycler_view", ABOUT_VERSION);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        Backend b = Phone.backend();
        // Keeps the seeded update entry so the finally block can put it back.
        JsonObject current = b.store.seed.getAsJsonObject("appUpdate");
        try {
            // Publishes version 1.0.6 with code 7 and its release notes, making the next check
            // offer an update.
            MineOps.publishRelease(b, 7, "1.0.6", "修复若干问题");
            phone.item("about_recycler_view", ABOUT_VERSION);
            assertNotNull(phone.find("发现新版本 1.0.6"));
            assertNotNull(phone.find("修复若干问题"));
            phone.tap("立即更新");
            // 下载在后台线程进行：等到安装器被打开
            for (int i = 0; i < 50 && !phone.output().contains("vnd.android.package-archive"); i++) {
                phone.waitFor(100);
            }
            // 下载的安装包与服务端发布的一致，并交给系统安装器
            File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            File apk = new File(dir != null ? dir : RuntimeEnvironment.getApplication().getCacheDir(), "epark-update.apk");
            // The downloaded file must match, byte for byte, the APK the Backend serves for this
            // release.
            assertArrayEquals(b.store.files.get("apk/epark-1.0.6.apk"), Files.readAllBytes(apk.toPath()));
            assertTrue(phone.output().contains("typ=application/vnd.android.package-archive"));
        } finally {
            synchronized (b) {
                b.store.seed.add("appUpdate", current);
            }
        }
    }

    @Test
    public void feedbackIsSubmittedAndItsHistoryShowsTheServersReply() {
        Phone phone = loggedIn();
        Store store = Phone.backend().store;
        int before = store.complaints.size();
        phone.item("mine_recycler_view", MINE_FEEDBACK);
        // 空内容不提交
        phone.tap("btn_complaint_submit");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, store.complaints.size());

        phone.type("et_complaint_content", "路边停车收费标准能否公示");
        phone.tap("btn_complaint_submit");
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("MainActivity", screen(phone));
        // The new complaint is appended after those counted earlier.
        Store.Complaint c = store.complaints.get(before);
        assertEquals("路边停车收费标准能否公示", c.content);

        // 客服回复后，"帮助与反馈"显示未读数
        MineOps.reply(Phone.backend(), c.id, "已在各路段公示牌公示");
        // Switching tabs rebuilds the Mine list, which fetches the unread reply count.
        phone.tap("首页").tap("我的");
        assertEquals("1", text(phone, "item_mine_striking"));

        phone.item("mine_recycler_view", MINE_FEEDBACK);
        phone.tap("tx_complaint_history");
        assertEquals("路边停车收费标准能否公示", text(phone, "item_feedback_history_content"));
        assertEquals("已回复", text(phone, "item_feedback_history_replied"));
        phone.item("feedback_history_recycler_view", 0);
        assertEquals("FeedbackDetailsActivity", screen(phone));
        assertEquals("回复：已在各路段公示牌公示", text(phone, "feedback_details_reply_content"));
        // Opening the details marks the reply as read on the server.
        assertTrue(c.read);
        phone.back().back().back();
        assertEquals("MainActivity", screen(phone));
        // With no unread replies left, the badge is gone.
        assertNull(phone.find("item_mine_striking"));
    }

    @Test
    public void pushSwitchPersistsAcrossARestart() {
        Phone phone = loggedIn();
        phone.item("mine_recycler_view", MINE_SETTING);
        // Push messages start switched on.
        assertTrue(phone.find("iv_push_message").isSelected());
        phone.tap("iv_push_message");
        assertFalse(phone.find("iv_push_message").isSelected());

        // A second Phone, not logged in, must still show the switch as off, so the choice was
        // stored on the device.
        Phone again = new Phone().start();
        again.tap("我的");
        again.item("mine_recycler_view", MINE_SETTING);
        assertFalse(again.find("iv_push_message").isSelected());
    }

    @Test
    public void parkingAlarmSettingsPersistAcrossARestart() {
        Phone phone = loggedIn();
        phone.item("mine_recycler_view", MINE_SETTING);
        phone.tap("rl_bell");
        assertEquals("SetActivity", screen(phone));
        // The parking alarm starts switched off.
        assertFalse(((CompoundButton) phone.find("Clock_Switch")).isChecked());
        phone.tap("Clock_Switch");
        phone.tap("Clock_remindreal");
        phone.tap("提前30分钟");
        assertEquals("提前30分钟", text(phone, "Clock_ReodeTime"));

        Phone again = new Phone().start();
        again.tap("我的");
        again.item("mine_recycler_view", MINE_SETTING);
        again.tap("rl_bell");
        // After the restart, both the switch and the lead time are shown as set on the first
        // Phone.
        assertTrue(((CompoundButton) again.find("Clock_Switch")).isChecked());
        assertEquals("提前30分钟", text(again, "Clock_ReodeTime"));
    }
}
