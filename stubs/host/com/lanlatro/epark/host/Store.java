// Stand-in backend's in-memory state (part of the backend replacement in stubs/host): users, SMS codes,
// sessions and the rest, seeded from stubs/host/seed.json (parks, roads, berths, piles, news, banners...).
package com.lanlatro.epark.host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
    static final byte[] PIXEL_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    public static class User {
        public String id;
        public String phone;
        public String pwd;
        public String nickname;
        /** 钱包余额（分） */
        public long balance;
        public int regstatus = 2;
        /** 积分 */
        public int integral;
    }

    /** 短信验证码 */
    public static class SmsCode {
        String id;
        String phone;
        String purpose;
        String code;
        long expiry;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, SmsCode> codes = new HashMap<>();
    /** 通过验证的 手机号+用途 → 时间 */
    public final Map<String, Long> verified = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** 登录会话：token → 用户 id（登录、注册时建立，注销账号时结束） */
    public final Map<String, String> sessions = new HashMap<>();

    /** 停车订单（停车区域写入）：kind 1 路边停车、2 停车场；active 为尚未结束 */
    public static class Order {
        public String id;
        public String userId;
        public int kind;
        public boolean active;
        /** 以下供停车记录、缴费记录读取：金额（分），时间（毫秒，未离场为 0） */
        public String carplate;
        public String cartype = "1";
        /** 路段名或停车场名 */
        public String place;
        public String berthcode;
        /** 停车场的入口、出口 */
        public String inentry;
        public String outentry;
        public long intime;
        public long billstart;
        public long outtime;
        public long shouldpay;
        public long actualpay;
        public long couponprice;
        public long discountprice;
        /** 折扣率，如 "0.8"；null 为没有折扣 */
        public String discountrate;
        /** 用户在停车记录里删除了它（不再列出） */
        public boolean deleted;
    }

    /** 欠费（支付区域写入）：amount 金额（分），补缴后 paid */
    public static class Arrear {
        public String id;
        public String userId;
        public long amount;
        public boolean paid;
        /** 欠费的停车订单，补缴时间（毫秒） */
        public String orderId;
        public long paytime;
    }

    /** 一笔缴费（停车费、补缴）：amount 金额（分），time 缴费时间（毫秒）；缴费记录按它列出 */
    public static class Payment {
        public String id;
        public String userId;
        public String orderId;
        public long amount;
        public long time;
    }

    /** 泊位预约：state 1 预约中（过了 endtime 为已过期）、2 已使用、3 已取消；price 预约费（分） */
    public static class Reservation {
        public String id;
        public String userId;
        public String carnumber;
        public String place;
        public String berthcode;
        public long booktime;
        public long endtime;
        public long price;
        public int state = 1;
    }

    public final List<Order> orders = new ArrayList<>();
    public final List<Arrear> arrears = new ArrayList<>();
    public final List<Payment> payments = new ArrayList<>();
    public final List<Reservation> reservations = new ArrayList<>();

    /** 意见反馈（我的区域）：state 1 申请、2 处理中、3 已结案、4 已取消；客服回复后 read 为 false，用户看过详情后为 true */
    public static class Complaint {
        public String id;
        public String userId;
        public String content;
        public String opinionType;
        public long addtime;
        public String state = "1";
        public String reply;
        public long replytime;
        public boolean read = true;
    }

    public final List<Complaint> complaints = new ArrayList<>();
    /** 已下发的营销活动：用户（或设备）/活动编号 */
    public final Set<String> promotionsShown = new HashSet<>();
    /** 车生活服务（或广告）的点击量：编号 → 次数 */
    public final Map<String, Integer> serviceClicks = new HashMap<>();
    /** 营销活动的分享记录（分享成功后上报） */
    public final List<JsonObject> shares = new ArrayList<>();
    public final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    /** 短信网关的替身：打印发出的每条验证码，并记下最后一条（驱动的 {sms}） */
    public static volatile String lastSms;

    Store(JsonObject seed) {
        this.seed = seed;
    }

    public static Store seeded() {
        File file = new File("stubs/host/seed.json");
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return new Store(new JsonParser().parse(json).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("seed data missing: " + file.getAbsolutePath(), e);
        }
    }

    public User userById(String id) {
        return id == null ? null : users.get(id);
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public User addUser(String phone, String pwd) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.phone = phone;
        u.pwd = pwd;
        u.nickname = phone.length() >= 4 ? "用户" + phone.substring(phone.length() - 4) : phone;
        users.put(u.id, u);
        return u;
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    /** 发一条验证码短信，返回验证码编号 */
    public String sendCode(String phone, String purpose) {
        SmsCode c = new SmsCode();
        c.id = newId();
        c.phone = phone;
        c.purpose = purpose;
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expiry = System.currentTimeMillis() + 5 * 60 * 1000;
        codes.put(c.id, c);
        lastSms = c.code;
        System.out.println("[SMS to " + phone + "] 验证码 " + c.code);
        return c.id;
    }

    /** 核对验证码；对了就作废它并记下此手机号此用途已验证 */
    public boolean checkCode(String id, String phone, String purpose, String code) {
        SmsCode c = id == null ? null : codes.get(id);
        if (c == null || !c.phone.equals(phone) || !c.code.equals(code)
                || (purpose != null && !c.purpose.equals(purpose)) || c.expiry < System.currentTimeMillis()) {
            return false;
        }
        codes.remove(id);
        verified.put(phone + "/" + c.purpose, System.currentTimeMillis());
        return true;
    }

    /** 十分钟内验证过且只用一次 */
    public boolean takeVerified(String phone, String purpose) {
        Long at = verified.remove(phone + "/" + purpose);
        return at != null && at > System.currentTimeMillis() - 10 * 60 * 1000;
    }

    public static <T> List<T> page(List<T> all, Map<String, String> q) {
        int index = Math.max(1, parse(q.get("pageIndex"), 1));
        int size = Math.max(1, parse(q.get("pageSize"), 20));
        List<T> out = new ArrayList<>();
        for (int i = (index - 1) * size; i < all.size() && i < index * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    public static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return dflt;
        }
    }
}
