/*
 * Process-wide holder of login and app state, backed by two SharedPreferences files split by
 * lifetime. One file holds account data that clear() wipes; the other holds device and app flags
 * that survive it. getInstance creates the single instance lazily and rebuilds it when the
 * application object changes. The constructor starts a thread that preloads both files and the
 * NetworkSettings instance, then sets ready. Identity (user id, token, login state) is read from
 * NetworkSettings, not from these files. Most accessors read or write one key with apply(),
 * falling back to an empty string, true or "0".
 */
package com.lanlatro.epark.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ecar.ecarnetwork.config.NetworkSettings;
import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.configure.ConfigureLoader;

import java.util.UUID;

/**
 * 用户会话：登录状态、用户信息缓存与应用本地标记，保存在 SharedPreferences 中。
 * 用户 id 与 token 属于网络会话（NetworkSettings，登录/注册成功时由网络库记下），这里只读取与结束它。
 */
public class UserSession {

    /**
     * 账号相关数据（注销账号时整体清除）
     */
    private static final String PREFS_USER = "user_session";
    /**
     * 设备与应用相关数据（首次启动、引导、版本号、协议同意等，不随账号清除）
     */
    private static final String PREFS_APP = "app_session";

    /**
     * Keys from here to KEY_LAST_CAR_TYPE live in userPrefs; logging out removes only the five
     * cached server values among them.
     */
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_BALANCE = "balance";
    private static final String KEY_INTEGRAL = "integral";
    private static final String KEY_COUPON_COUNT = "coupon_count";
    private static final String KEY_DISCOUNT_NUM = "discount_num";
    private static final String KEY_BERTH_CODE = "berth_code";
    private static final String KEY_OPEN_ACTIVITY = "open_activity";
    private static final String KEY_CAR_NUMBER = "car_number";
    private static final String KEY_PROVINCE = "province";
    private static final String KEY_PLATE_CHAR_TYPES = "plate_char_types";
    private static final String KEY_PAY_FLAG = "pay_flag";
    private static final String KEY_LAST_PAY_TYPE = "last_pay_type";
    private static final String KEY_LAST_CAR_TYPE = "last_car_type";

    /**
     * These keys live in appPrefs and survive both logout and clear().
     */
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_SHOW_GUIDE = "show_guide";
    private static final String KEY_FIRST_START = "first_start";

    private static UserSession instance;

    private final EparkApplication application;
    private final Context context;
    private final SharedPreferences userPrefs;
    private final SharedPreferences appPrefs;
    /**
     * volatile so the loader thread's write is seen by isReady on other threads.
     */
    private volatile boolean ready;

    public static synchronized UserSession getInstance() {
        // 应用重新创建（如测试中）时按新的应用重建
        EparkApplication application = EparkApplication.getInstance();
        // Compared by reference: a new application object gets a fresh instance bound to its own
        // context.
        if (instance == null || instance.application != application) {
            instance = new UserSession(application);
        }
        return instance;
    }

    private UserSession(EparkApplication application) {
        this.application = application;
        this.context = application.getApplicationContext();
        userPrefs = this.context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE);
        appPrefs = this.context.getSharedPreferences(PREFS_APP, Context.MODE_PRIVATE);
        // 在后台线程读入保存的数据，读完即就绪
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getAll blocks until the file is loaded, so the disk read finishes here instead
                // of on the first caller's thread.
                userPrefs.getAll();
                appPrefs.getAll();
                NetworkSettings.getInstance(UserSession.this.context);
                ready = true;
            }
        }, "UserSession").start();
    }

    /**
     * 保存的会话是否已读入
     */
    public boolean isReady() {
        // Nothing else waits on this flag; an early read on another thread simply blocks until the
        // preferences file is loaded.
        return ready;
    }

    //----------------------------------------登录状态-----------------------------------------------------

    /**
     * 有用户 id 即已登录
     */
    public boolean isLogin() {
        // Depends only on NetworkSettings, so clear() on its own leaves the user logged in.
        return !TextUtils.isEmpty(getUserId());
    }

    /**
     * true：退出登录（结束网络会话，清除账号的缓存数据，保留手机号供登录页回填）；
     * false：保留刚建立的会话（注册成功后）
     */
    public void setLoggedOut(boolean loggedOut) {
        if (!loggedOut) {
            return;
        }
        // Ends the session through NetworkSettings first, then drops the cached balance, points,
        // coupon and discount values. Phone, password, car and pay choices remain, so getPhone
        // still returns the old number for the login screen.
        NetworkSettings.getInstance(context).setSession(null, null, null);
        userPrefs.edit()
                .remove(KEY_NICKNAME)
                .remove(KEY_BALANCE)
                .remove(KEY_INTEGRAL)
                .remove(KEY_COUPON_COUNT)
                .remove(KEY_DISCOUNT_NUM)
                .apply();
    }

    /**
     * 注销账号后清除本地保存的全部账号数据
     */
    public void clear() {
        // Wipes userPrefs only; the network session and appPrefs are untouched, so ending the
        // login also takes setLoggedOut(true).
        userPrefs.edit().clear().apply();
    }

    //----------------------------------------身份-----------------------------------------------------

    public String getUserId() {
        return NetworkSettings.getInstance(context).getUserId();
    }

    public String getToken() {
        return NetworkSettings.getInstance(context).getToken();
    }

    /**
     * 设备编号，首次读取时生成并保存
     */
    public synchronized String getDeviceId() {
        // synchronized so two first-time callers cannot each generate and store a different id.
        // The random UUID minus its four dashes is 32 hex characters, and apply() makes it
        // readable in memory at once.
        String deviceId = appPrefs.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            appPrefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    /**
     * 登录手机号，没有时为空串
     */
    public String getPhone() {
        return userPrefs.getString(KEY_PHONE, "");
    }

    public void setUserPhone(String phone) {
        // null is stored as an empty string, matching getPhone's default.
        userPrefs.edit().putString(KEY_PHONE, phone == null ? "" : phone).apply();
    }

    /**
     * 中间四位隐藏的手机号，如 138****8000
     */
    public String getMaskedPhone() {
        String phone = getPhone();
        // Numbers under 8 characters come back unmasked. At the boundary, "12345678" gives
        // "123****5678", keeping the first 3 and last 4 characters.
        if (phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 保存的（已加密）登录密码，没有时为空串
     */
    public String getPassword() {
        return userPrefs.getString(KEY_PASSWORD, "");
    }

    /**
     * 昵称，没有时为空串
     */
    public String getNickname() {
        return userPrefs.getString(KEY_NICKNAME, "");
    }

    public void setNickname(String nickname) {
        userPrefs.edit().putString(KEY_NICKNAME, nickname == null ? "" : nickname).apply();
    }

    //----------------------------------------服务器数据缓存-----------------------------------------------------

    /**
     * 钱包余额（元），尚未取到时为空串
     */
    public String getBalance() {
        return userPrefs.getString(KEY_BALANCE, "");
    }

    public void setBalance(String balance) {
        // Unlike setNickname, null is passed through. SharedPreferences treats a null string as
        // removal, so getBalance then returns the empty default.
        userPrefs.edit().putString(KEY_BALANCE, balance).apply();
    }

    public void setIntegral(String integral) {
        userPrefs.edit().putString(KEY_INTEGRAL, integral).apply();
    }

    public void setCouponCount(String couponCount) {
        userPrefs.edit().putString(KEY_COUPON_COUNT, couponCount).apply();
    }

    public void setDiscountNum(String discountNum) {
        userPrefs.edit().putString(KEY_DISCOUNT_NUM, discountNum).apply();
    }

    /**
     * 地锁（泊位）编号，其长度即扫码输入泊位号的长度
     */
    public String getBerthCode() {
        return userPrefs.getString(KEY_BERTH_CODE, "");
    }

    public void setBerthCode(String berthCode) {
        userPrefs.edit().putString(KEY_BERTH_CODE, berthCode).apply();
    }

    public void setOpenActivity(String openActivity) {
        userPrefs.edit().putString(KEY_OPEN_ACTIVITY, openActivity).apply();
    }

    /**
     * 上次使用的车牌号
     */
    public String getCarNumber() {
        return userPrefs.getString(KEY_CAR_NUMBER, "");
    }

    /**
     * 车牌省份，如"山东"（BindPlatesActivity 按它选车牌前缀）
     */
    public String getProvince() {
        return userPrefs.getString(KEY_PROVINCE, "");
    }

    /**
     * 车牌各位的类型，每位一个字符，"1" 表示该位为特殊颜色位；空串表示默认车牌长度
     */
    public String getPlateCharTypes() {
        return userPrefs.getString(KEY_PLATE_CHAR_TYPES, "");
    }

    /**
     * 上次选择的支付方式标记（ITEM_PAY_*）
     */
    public String getPayFlag() {
        return userPrefs.getString(KEY_PAY_FLAG, "");
    }

    /**
     * 上次选择的付费类型（1 预付费，2 后付费），没有时为空串
     */
    public String getLastPayType() {
        return userPrefs.getString(KEY_LAST_PAY_TYPE, "");
    }

    /**
     * 上次选择的车辆类型，没有时为空串
     */
    public String getLastCarType() {
        return userPrefs.getString(KEY_LAST_CAR_TYPE, "");
    }

    /**
     * 是否可用停车券（由配置的“我的-优惠券”决定）
     */
    public boolean isCouponEnabled() {
        // Read from the loaded configuration, not from either preferences file.
        return ConfigureLoader.getSupport2().isCoupon();
    }

    //----------------------------------------设备与应用-----------------------------------------------------

    /**
     * 最近一次定位 {纬度, 经度}，没有定位过时为 {"0", "0"}
     */
    public String[] getLocation() {
        // Values come back as the strings setLocation wrote, e.g. a latitude of 36.0 as "36.0".
        return new String[]{appPrefs.getString(KEY_LATITUDE, "0"), appPrefs.getString(KEY_LONGITUDE, "0")};
    }

    /**
     * 记下定位结果
     */
    public void setLocation(double latitude, double longitude) {
        appPrefs.edit()
                .putString(KEY_LATITUDE, String.valueOf(latitude))
                .putString(KEY_LONGITUDE, String.valueOf(longitude))
                .apply();
    }

    /**
     * 主界面的操作引导是否还需显示
     */
    public boolean isShowGuide() {
        // Defaults to true: the guide shows until setShowGuide(false) is stored.
        return appPrefs.getBoolean(KEY_SHOW_GUIDE, true);
    }

    public void setShowGuide(boolean showGuide) {
        appPrefs.edit().putBoolean(KEY_SHOW_GUIDE, showGuide).apply();
    }

    /**
     * 是否首次启动（新手指南未显示过）
     */
    public boolean isFirstStart() {
        // Defaults to true until setFirstStart(false) is stored.
        return appPrefs.getBoolean(KEY_FIRST_START, true);
    }

    public void setFirstStart(boolean firstStart) {
        appPrefs.edit().putBoolean(KEY_FIRST_START, firstStart).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Generic flags share appPrefs with the named keys above, so a caller key equal to one of
        // them, e.g. "first_start", reads or overwrites that value.
        return appPrefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        appPrefs.edit().putBoolean(key, value).apply();
    }

    /**
     * 按类型读取（Integer、Long、Float、Boolean、String），没有保存过时返回 defValue
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> type, T defValue) {
        // Absent keys return defValue instead of the type's zero value.
        if (!appPrefs.contains(key)) {
            return defValue;
        }
        Object value;
        // Boxed classes are matched by identity, so int.class or any unlisted type returns
        // defValue. A key saved under a different type makes the typed getter throw
        // ClassCastException.
        if (type == Integer.class) {
            value = appPrefs.getInt(key, 0);
        } else if (type == Long.class) {
            value = appPrefs.getLong(key, 0L);
        } else if (type == Float.class) {
            value = appPrefs.getFloat(key, 0f);
        } else if (type == Boolean.class) {
            value = appPrefs.getBoolean(key, false);
        } else if (type == String.class) {
            value = appPrefs.getString(key, null);
        } else {
            return defValue;
        }
        return (T) value;
    }

    /**
     * 按值的类型保存（Integer、Long、Float、Boolean，其余按字符串），null 即删除
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = appPrefs.edit();
        // null removes the key, so a later get returns defValue.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other type is stored through String.valueOf, e.g. Double 1.5 becomes "1.5" and
            // reads back only through String.class.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
