/*
 * Drives the home tab, news, promotions, sharing, car services, merchant services and the guide
 * and protocol pages through the Phone helper, and checks what the app shows against an in-process
 * Backend. Each test starts a Phone, finds views by id or visible text, and asserts on the top
 * activity, TextView contents, the URL the WebView was asked to load, and what the Backend's Store
 * recorded. Tests that change the server first edit the seed JSON inside a lock on the Backend
 * object, and then make the app reload by pulling down, restarting, or reopening a screen. The
 * helpers scroll the single-screen home page, run the first-start flow, add a promotion to the
 * seed, and deliver a WeChat reply.
 */
package com.lanlatro.epark.trinity;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanlatro.epark.host.Backend;
import com.lanlatro.epark.host.Phone;
import com.lanlatro.epark.host.PhoneRunner;
import com.lanlatro.epark.host.Store;
import com.lanlatro.epark.mine.ui.activity.ShareWebActivity;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshNewsActivity;
import com.lanlatro.epark.trinity.home.ui.activity.CarServicesActivity;
import com.lanlatro.epark.trinity.home.ui.activity.CarServicesLeafletActivity;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.szchmtech.erefreshlib.library.PullToRefreshScrollView;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * I1–I7：首页（各区内容、下拉刷新）、资讯、营销活动、分享、车生活、商家服务、协议与指引页面。
 */
@RunWith(PhoneRunner.class)
public class HomeJobsTest {
    /** "我的"列表中操作指引、关于我们的位置（res/raw/configure 的 mine.list） */
    private static final int MINE_GUIDE = 11, MINE_ABOUT = 13;

    /** 在首页往下滚，直到看见 what（手机屏幕只显示一屏） */
    private static void scrollTo(Phone phone, String what) {
        // Scrolls the inner ScrollView in 200 px steps, settling after each step so sections
        // loaded during the scroll can bind, and stops once the target appears or 8000 px is
        // reached; a target near 1000 px is found after about six steps.
        ScrollView sv = ((PullToRefreshScrollView) phone.find("home_scroll_view")).getRefreshableView();
        for (int y = 0; phone.find(what) == null && y < 8000; y += 200) {
            sv.scrollTo(0, y);
            phone.settle();
        }
        // The assertion message is the searched name, so a failure says which view never appeared.
        assertNotNull(what, phone.find(what));
    }

    /**
     * Casts whatever find returns, so the id must name a TextView that is currently on screen.
     */
    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** 网页界面打开的地址 */
    private static String pageUrl(Phone phone) {
        // Nothing renders under Robolectric, so the WebView shadow's last loaded URL stands for
        // the page that was opened.
        return shadowOf((WebView) phone.find("web_view")).getLastLoadedUrl();
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // response body as one token.
            return s.useDelimiter("\\A").next();
        }
    }

    /** 首次启动：同意隐私政策、翻完引导页，停在主界面（活动弹窗留着） */
    private static Phone firstStart() {
        // A fresh Phone shows the privacy dialog first; after agreeing, the guide pager is swiped
        // left until its last page shows the entry button.
        Phone phone = new Phone().start().tap("同意");
        while (phone.find("guide_activity_btn") == null) {
            phone.swipe("guide_viewpager", "left");
        }
        return phone.tap("guide_activity_btn");
    }

    /** 服务端新增一个首页活动（复制种子里的活动，换编号） */
    private static void holdPromotion(String refid) {
        Backend b = Phone.backend();
        synchronized (b) {
            // Copies the first seeded promotion deeply, so changing refid leaves the original
            // entry untouched; the seed must hold at least one promotion.
            JsonObject promo = b.store.seed.getAsJsonArray("promotions").get(0).getAsJsonObject().deepCopy();
            promo.addProperty("refid", refid);
            b.store.seed.getAsJsonArray("promotions").add(promo);
        }
    }

    /** 测试扮演微信：经微信 SDK 的消息通道把分享结果回给应用的 WXEntryActivity */
    private static void weChatRepliesSuccess(Phone phone) {
        // Builds the response WeChat would send back and writes it into a Bundle in the SDK's own
        // format.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Targets this app's package so the SDK channel delivers the reply to the app's
        // WXEntryActivity.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Settles so the entry activity can handle the reply, show its toast and report the share
        // before the caller asserts.
        phone.settle();
    }

    @Test
    public void homeShowsTheServersSectionsAndReloadsOnPullDown() {
        Phone phone = new Phone().toMain();
        Backend b = Phone.backend();
        // 头部三个入口、最新一条快报、绑定车辆提示、服务卡片、活动、资讯，内容来自服务端
        assertNotNull(phone.find("我要停车"));
        assertEquals("节假日停车收费说明", text(phone, "item_home_newsflash_title"));
        assertEquals("已绑定0/3", text(phone, "item_home_plates_count"));
        scrollTo(phone, "item_home_advertising_title");
        assertEquals("首次停车享优惠", text(phone, "item_home_advertising_title"));
        scrollTo(phone, "item_home_article_item_title");
        // Keeps the current first article title so the test can later show that the list did not
        // change before the pull-down.
        String newest = text(phone, "item_home_article_item_title");

        // 登录后显示绑定的车牌
        phone.login("13800000000", "123456");
        // Returns to the home tab after logging in, so the plate section is rebuilt with the
        // logged-in user's bindings.
        phone.tap("首页");
        scrollTo(phone, "item_home_plates_count");
        assertEquals("已绑定1/3", text(phone, "item_home_plates_count"));
        assertNotNull(phone.find("鲁B12345"));

        // 服务端新发一篇资讯：下拉刷新后首页资讯的第一篇就是它
        JsonObject article = new JsonObject();
        article.addProperty("id", "a-new");
        article.addProperty("title", "路边停车新规");
        // The current time makes this the newest article, so after a reload it should sort to the
        // top of the list.
        article.addProperty("time", System.currentTimeMillis());
        synchronized (b) {
            b.store.seed.getAsJsonArray("articles").add(article);
        }
        scrollTo(phone, "item_home_article_item_title");
        // Before the pull-down the list still shows the old first article, so the new one can only
        // arrive through the refresh.
        assertEquals(newest, text(phone, "item_home_article_item_title"));
        ((PullToRefreshScrollView) phone.find("home_scroll_view")).getRefreshableView().scrollTo(0, 0);
        phone.swipe("home_scroll_view", "down");
        scrollTo(phone, "item_home_article_item_title");
        assertEquals("路边停车新规", text(phone, "item_home_article_item_title"));
    }

    @Test
    public void articlesBannerAndMoreOpenTheirPagesAndTheNewsListPages() throws Exception {
        Phone phone = new Phone().toMain();
        Backend b = Phone.backend();
        // 首页资讯：点一篇打开它的网页
        scrollTo(phone, "item_home_article_item_title");
        String title = text(phone, "item_home_article_item_title");
        phone.tap(title);
        assertEquals(ShareWebActivity.class, phone.top().getClass());
        // Fetches the URL the WebView was told to load from the backend and checks that the page
        // title matches the tapped article.
        assertTrue(fetch(pageUrl(phone)).contains("<title>" + title + "</title>"));
        phone.back();

        // banner 的第一页是活动，点了打开活动网页
        scrollTo(phone, "item_home_banner");
        View banner = phone.find("item_home_banner");
        // Sends a down and an up event at the same point and time straight to the banner view,
        // which acts as a tap on its first page.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            banner.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 20, 20, 0));
        }
        phone.settle();
        assertEquals(WebViewActivity.class, phone.top().getClass());
        assertTrue(fetch(pageUrl(phone)).contains("<title>首次停车享优惠</title>"));
        phone.back();

        // "更多"：资讯列表一页 20 篇，上拉加载其余
        int total;
        // Reads the article count under the same lock used for seed edits.
        synchronized (b) {
            total = b.store.seed.getAsJsonArray("articles").size();
        }
        scrollTo(phone, "item_home_article_more");
        phone.tap("item_home_article_more");
        assertEquals(RefreshNewsActivity.class, phone.top().getClass());
        RecyclerView news = ((PullToRefreshRecyclerView) phone.find("pay_other_history_ptr_listview")).getRefreshableView();
        // The first page holds at most 20 items: with 25 articles the list shows 20, and after
        // loading more it shows 25.
        assertEquals(Math.min(20, total), news.getAdapter().getItemCount());
        // Scrolls to the last item of the first page and waits, so the upward swipe reaches the
        // list's end and loads the next page.
        news.scrollToPosition(19);
        phone.waitFor(100);
        phone.swipe("pay_other_history_ptr_listview", "up");
        assertEquals(total, news.getAdapter().getItemCount());
        // The first row opens the same article that tops the home list, which shows both lists use
        // the same newest-first order.
        phone.item("pay_other_history_ptr_listview", 0);
        assertEquals(ShareWebActivity.class, phone.top().getClass());
        assertTrue(fetch(pageUrl(phone)).contains("<title>" + title + "</title>"));
    }

    @Test
    public void aPromotionHeldByTheServerShowsOnceAndLeadsToItsTarget() {
        // The promotion must be in the seed before first start, because the popup is decided while
        // the app starts.
        holdPromotion("p-news");
        Phone phone = firstStart();
        // 主界面弹出活动；点活动图片进入它的目标（资讯列表）
        assertNotNull(phone.find("iv_promo"));
        phone.tap("iv_promo");
        assertEquals(RefreshNewsActivity.class, phone.top().getClass());
        phone.back();
        // After coming back from the promotion's target, the popup is no longer on the main
        // screen.
        assertNull(phone.find("iv_promo"));
        // 服务端记下已下发，再次启动不再弹出
        assertTrue(Phone.backend().store.promotionsShown.stream().anyMatch(k -> k.endsWith("/p-news")));
        // A second Phone skips the privacy and guide flow and lands on MainActivity, and the
        // recorded promotion is not shown again.
        Phone again = new Phone().start();
        assertEquals(MainActivity.class, again.top().getClass());
        assertNull(again.find("iv_promo"));
    }

    /** I3：新注册、还没停过车的用户在首页看到首次停车优惠，只弹一次；点图片打开活动网页 */
    @Test
    public void firstStopPromotionShowsOnceForANewUserAndOpensItsPage() throws Exception {
        Store store = Phone.backend().store;
        // Reuses the seed user's stored password value, so the new user can log in with the same
        // plain password.
        Store.User user = store.addUser("13911120001", store.userByPhone("13800000000").pwd);
        // 关掉绑定车牌的提示，下面是首次停车的优惠
        Phone phone = new Phone().toMain().login(user.phone, "123456").tap("首页").tap("park_sec_iv_close");
        phone.tap("first_stop_image");
        assertEquals(WebViewActivity.class, phone.top().getClass());
        assertTrue(fetch(pageUrl(phone)).contains("<title>首次停车享优惠</title>"));
        // Leaving for the Mine tab and coming back rebuilds the home tab; the first-stop image is
        // gone after one showing.
        phone.back().tap("我的").tap("首页");
        assertNull(phone.find("first_stop_image"));
    }

    @Test
    public void sharingWithoutWeChatShowsTheAppsMessageAndWeChatsReplyIsReported() {
        holdPromotion("p-share");
        Phone phone = firstStart();
        // 活动弹窗里分享到朋友圈；微信回复成功后，应用把这次分享报给服务端
        phone.tap("朋友圈");
        // Choosing a share target closes the promotion popup.
        assertNull(phone.find("iv_promo"));
        // Counts recorded shares first, so the check below does not depend on shares made by
        // earlier tests.
        int before = Phone.backend().store.shares.size();
        weChatRepliesSuccess(phone);
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, Phone.backend().store.shares.size());
        JsonObject share = Phone.backend().store.shares.get(before);
        assertEquals("p-share", share.get("refid").getAsString());
        // The report carries the promotion's refid and a sourcetype of "2" for this share from the
        // popup.
        assertEquals("2", share.get("sourcetype").getAsString());

        // 文章页的分享：没有微信时提示安装，不分享（先点掉盖在页面上的底栏引导层）
        phone.tap("guide_overlay").tap("guide_overlay");
        scrollTo(phone, "item_home_article_item_title");
        phone.tap(text(phone, "item_home_article_item_title"));
        phone.tap("head_right_share_black");
        phone.tap("share_wechat_friend");
        assertEquals("未检测到微信客户端，请安装后重试", ShadowToast.getTextOfLatestToast());
        // With no WeChat client installed, the share is refused and nothing new is reported.
        assertEquals(before + 1, Phone.backend().store.shares.size());
    }

    @Test
    public void carServicesListTheServicesAndOpenALeaflet() {
        Phone phone = new Phone().toMain();
        scrollTo(phone, "车辆服务");
        phone.tap("车辆服务");
        assertEquals(CarServicesActivity.class, phone.top().getClass());
        assertEquals("洗车", text(phone, "item_car_services_title"));
        // Null when cs1 has never been clicked; the expected count below starts from 1 in that
        // case.
        Integer before = Phone.backend().store.serviceClicks.get("cs1");
        phone.item("car_services_recycler_view", 0);
        assertEquals(CarServicesLeafletActivity.class, phone.top().getClass());
        assertEquals("洗车", text(phone, "car_services_leaflet_title"));
        assertEquals("精致洗车，内外清洁，约30分钟完成。", text(phone, "car_services_leaflet_description"));
        // 服务端记下这次点击
        assertEquals(Integer.valueOf(before == null ? 1 : before + 1), Phone.backend().store.serviceClicks.get("cs1"));
    }

    @Test
    public void merchantServicesOpenTheConfiguredPageForTheLoggedInUser() {
        Phone phone = new Phone().toMain();
        scrollTo(phone, "商家服务");
        phone.tap("商家服务");
        // Compared by class name because the login activity is not imported; while logged out, the
        // entry sends the user to log in first.
        assertEquals("com.lanlatro.epark.login.ui.activity.LoginActivity", phone.top().getClass().getName());
        phone.back();
        phone.login("13800000000", "123456");
        phone.tap("首页");
        scrollTo(phone, "商家服务");
        phone.tap("商家服务");
        assertEquals(WebViewActivity.class, phone.top().getClass());
        // 地址带上用户编号、设备号和登录令牌
        String id = Phone.backend().store.userByPhone("13800000000").id;
        String url = pageUrl(phone);
        assertTrue(url, url.startsWith("http://merchant.city-app.example/index.html?source=APP&version=2&u=" + id + "&v="));
        // The token is everything after "&t=" (three characters skipped), so it must be the last
        // parameter; the Backend's sessions must map it to this user's id.
        assertEquals(id, Phone.backend().store.sessions.get(url.substring(url.indexOf("&t=") + 3)));
        assertEquals("商家服务", text(phone, "head_title"));
    }

    @Test
    public void operationGuideAndProtocolPagesComeFromTheServer() throws Exception {
        Phone phone = new Phone().toMain().tap("我的").item("mine_recycler_view", MINE_GUIDE);
        assertEquals(WebViewActivity.class, phone.top().getClass());
        String guide = fetch(pageUrl(phone));
        // The service agreement is reached from the About screen, not from the Mine list.
        phone.back().item("mine_recycler_view", MINE_ABOUT).tap("服务协议");
        assertEquals(WebViewActivity.class, phone.top().getClass());
        String protocol = fetch(pageUrl(phone));
        assertTrue(guide, guide.contains("<title>操作指南</title>"));
        assertTrue(protocol, protocol.contains("<title>用户协议</title>"));
    }
}
