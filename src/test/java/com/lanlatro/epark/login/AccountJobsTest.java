/*
 * Account tests that drive the login, register, password and profile screens through Phone, then
 * check both the screen and the backend Store: users, their encoded passwords, sessions and
 * uploaded files. Native graphics mode makes Robolectric draw real pixels, which the avatar test
 * needs to read the colour of the shown picture. Shared helpers create users straight in the
 * Store, scroll the settings page to its end and read view text.
 */
package com.lanlatro.epark.login;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlatro.epark.host.Phone;
import com.lanlatro.epark.host.PhoneRunner;
import com.lanlatro.epark.host.Store;
import com.lanlatro.epark.login.ui.activity.LoginActivity;
import com.lanlatro.epark.mine.ui.activity.PersonalInfoActivity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.util.MoneyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A1–A5、A7：登录、注册、找回密码、修改密码、退出登录、个人信息（昵称和头像）。
 */
@RunWith(PhoneRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
    /** "我的"列表中"设置"一项的位置（res/raw/configure 的 mine.list） */
    private static final int MINE_SETTING = 14;

    private static Store store() {
        return Phone.backend().store;
    }

    /** 服务端已有的注册用户（密码按应用的传输编码存） */
    private static Store.User user(String phone, String pwd) {
        Store.User u = store().userByPhone(phone);
        // An existing user is reused, so calling this twice for one number never adds a duplicate;
        // a new one gets its password in MoneyUtils.encrypt form.
        return u != null ? u : store().addUser(phone, MoneyUtils.encrypt(pwd));
    }

    /** 手指把 quit_item 所在的滚动区推到底（它在小屏幕的下面） */
    private static void scrollDown(Phone phone) {
        ViewParent p = phone.top().findViewById(R.id.quit_item).getParent();
        // Climbs parents from quit_item up to the first ScrollView, whatever containers lie
        // between.
        while (!(p instanceof ScrollView)) {
            p = p.getParent();
        }
        ScrollView scroll = (ScrollView) p;
        // Scrolling by the whole content height goes past the end, which ScrollView clamps to its
        // bottom.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        phone.settle();
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void registerWithTheSmsCodeLogsIn() {
        Phone phone = new Phone().toMain();
        phone.tap("我的").tap("登录/注册").tap("tx_register_tips");
        phone.type("et_phone", "13911110001").tap("code_btn");
        // Right after a code is sent, the button must be disabled while its countdown runs.
        assertFalse("倒计时中不能再点", phone.find("code_btn").isEnabled());
        phone.type("code_tx", "{sms}").type("et_pwd", "abc123").tap("save_check").tap("btn_commit");

        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("139****0001", text(phone, "item_mine_head_phone"));
        Store.User u = store().userByPhone("13911110001");
        assertNotNull(u);
        assertEquals(MoneyUtils.encrypt("abc123"), u.pwd);
        // A session holding the new user's id shows that registering also logged the user in.
        assertTrue(store().sessions.containsValue(u.id));
    }

    @Test
    public void registerRefusesAWrongSmsCode() {
        Phone phone = new Phone().toMain();
        phone.tap("我的").tap("登录/注册").tap("tx_register_tips");
        phone.type("et_phone", "13911110002").tap("code_btn");
        // The wrong code is chosen to differ from the code last sent: if that was 000000, 111111
        // is typed.
        String wrong = "000000".equals(Store.lastSms) ? "111111" : "000000";
        phone.type("code_tx", wrong).type("et_pwd", "abc123").tap("save_check").tap("btn_commit");

        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.top() instanceof MainActivity);
        // A refused code must leave no user behind in the store.
        assertNull(store().userByPhone("13911110002"));
    }

    @Test
    public void logInWithPhoneAndPassword() {
        user("13911110003", "abc123");
        Phone phone = new Phone().toMain().login("13911110003", "abc123");

        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("139****0003", text(phone, "item_mine_head_phone"));
        assertTrue(UserSession.getInstance().isLogin());
        assertTrue(store().sessions.containsValue(store().userByPhone("13911110003").id));
    }

    @Test
    public void loginRefusesAWrongPasswordAndAShortPhone() {
        user("13911110004", "abc123");
        Phone phone = new Phone().toMain().login("13911110004", "abc999");
        // The server's msg reaches the user as a toast, and the login screen stays on top.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof LoginActivity);
        assertFalse(UserSession.getInstance().isLogin());

        // 不足 11 位的手机号：登录按钮保持不可点（界面自己的检查）
        phone.type("login_name", "1391111000").type("login_pw", "abc123");
        assertFalse(phone.find("login_btn").isEnabled());
        phone.type("login_name", "13911110004");
        assertTrue(phone.find("login_btn").isEnabled());
    }

    @Test
    public void resetTheForgottenPasswordWithAnSmsCode() {
        user("13911110005", "abc123");
        Phone phone = new Phone().toMain();
        phone.tap("我的").tap("登录/注册").tap("tx_forget");
        phone.type("forget_phone", "13911110005").tap("forget_code_btn");
        phone.type("forget_code", "{sms}").tap("forget_next");
        phone.type("forget_new_pwd", "new456x").tap("forget_confirm");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof LoginActivity);
        // The store holds the encoded new password, and the login below proves it also works on
        // screen.
        assertEquals(MoneyUtils.encrypt("new456x"), store().userByPhone("13911110005").pwd);

        phone.type("login_name", "13911110005").type("login_pw", "new456x").tap("login_btn");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("139****0005", text(phone, "item_mine_head_phone"));
    }

    @Test
    public void changeThePasswordFromSettings() {
        user("13911110006", "abc123");
        Phone phone = new Phone().toMain().login("13911110006", "abc123");
        phone.item("mine_recycler_view", MINE_SETTING).tap("update_login_pwd");
        phone.type("et_old_pwd", "abc123").type("et_new_pwd", "chg789y").tap("btn_modify_pwd");

        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MoneyUtils.encrypt("chg789y"), store().userByPhone("13911110006").pwd);
    }

    @Test
    public void logOutFromSettings() {
        user("13911110007", "abc123");
        Phone phone = new Phone().toMain().login("13911110007", "abc123");
        phone.item("mine_recycler_view", MINE_SETTING);
        scrollDown(phone);
        // Logging out needs the dialog's 确定 as well as quit_item.
        phone.tap("quit_item").tap("确定");

        assertTrue(phone.top() instanceof LoginActivity);
        assertFalse(UserSession.getInstance().isLogin());

        // 退出后在登录页再登录
        phone.type("login_name", "13911110007").type("login_pw", "abc123").tap("login_btn");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(UserSession.getInstance().isLogin());
        assertEquals("139****0007", text(phone, "item_mine_head_phone"));
    }

    @Test
    public void changeNicknameAndAvatarInPersonalInfo() throws Exception {
        Store.User u = user("13911110008", "abc123");
        Phone phone = new Phone().toMain().login("13911110008", "abc123");
        phone.tap("item_mine_head_name");
        assertTrue(phone.top() instanceof PersonalInfoActivity);
        assertEquals("139****0008", text(phone, "personal_phone"));

        phone.type("personal_nickname", "停车达人").tap("personal_nickname_save");
        // The nickname reaches the backend user object right away, before the screen is left.
        assertEquals("停车达人", u.nickname);

        // 头像：从相册选一张红色图片（相册应用由测试扮演）
        phone.tap("personal_head_item").tap("从相册获取");
        // An 8x8 solid red PNG is written to the cache as the picture the gallery returns.
        File picture = new File(phone.top().getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // answer() hands the file path back as the picker's result; the upload is expected under
        // png_app/ with the user id as its name.
        phone.answer(picture.getPath());
        assertNotNull(store().files.get("png_app/" + u.id + ".png"));

        phone.back();
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("停车达人", text(phone, "item_mine_head_name"));
        // 头像显示的是上传的红色图片
        Drawable head = ((ImageView) phone.find("item_mine_head_avatar")).getDrawable();
        // The avatar drawable is drawn into a 16x16 bitmap, and its centre pixel must be exactly
        // red, showing the uploaded picture is the one displayed.
        Bitmap shown = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        head.setBounds(0, 0, 16, 16);
        head.draw(new Canvas(shown));
        assertEquals(Color.RED, shown.getPixel(8, 8));
    }
}
