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
        /** 无感支付（停车区域）：1 开启，2 关闭 */
        public int autopay = 2;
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
        /**
         * 停车区域：parkid 为 seed.json "parks" 的 id；paytype "1" 预付费（开始时从钱包扣 actualpay）、"2" 后付费；
         * applyduration 预付时长（分钟），endtime 预付到期（毫秒，后付费为 0）；lock 停车场订单锁车 "1" 已锁、"2" 未锁。
         * 进行中订单当前应付多少由 ParkingOps.due(s, o, now) 算出（按路段/停车场每小时价格）。
         */
        public String parkid;
        public String paytype = "2";
        public long applyduration;
        public long endtime;
        public String lock = "2";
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
        /** 已开电子发票（发票区域写入），不再可开票 */
        public boolean invoiced;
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
        /** 预约的路段（seed.json "parks" 的 id） */
        public String parkid;
    }

    public final List<Order> orders = new ArrayList<>();
    public final List<Arrear> arrears = new ArrayList<>();
    public final List<Payment> payments = new ArrayList<>();

    /** 优惠券（支付区域）：amount 面额（分），minprice 满多少可用（分），useway 0 通用、1 停车场、2 路边；status 2 未使用、3 已使用 */
    public static class Coupon {
        public String no;
        public String userId;
        public String title;
        public long amount;
        public long minprice;
        public String useway = "0";
        public long starttime;
        public long endtime;
        public long createtime;
        public int status = 2;
    }

    /** 钱包收支（支付区域）：amount 变动金额（分，支出为负），time 时间（毫秒），typename 如 "充值"、"停车费" */
    public static class WalletMove {
        public String userId;
        public long amount;
        public long time;
        public String typename;
    }

    /**
     * 交给第三方支付（微信、支付宝、银行）后等待结果的一笔支付（支付区域）：kind "recharge" 充值、"order" 停车订单、
     * "arrear" 欠费；targetId 为订单或欠费编号；amount 金额（分）；done 为已入账或已结清
     */
    public static class PendingPay {
        public String payno;
        public String userId;
        public String kind;
        public String targetId;
        public long amount;
        public String paytype;
        public String couponNo;
        /** 优惠券抵扣（分） */
        public long couponCut;
        public long time;
        public boolean done;
    }

    public final List<Coupon> coupons = new ArrayList<>();
    public final List<WalletMove> walletMoves = new ArrayList<>();
    public final List<PendingPay> pendingPays = new ArrayList<>();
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

    /**
     * 月卡订单（购买、续办月卡的一笔缴费）：road 为路边月卡（place 为路段名），否则为停车场月卡（place 为停车场名）；
     * amount 金额（分），paytime 缴费时间（毫秒），startdate/enddate 如 "2025-09-01"；invoiced 已开电子发票
     */
    public static class CardOrder {
        public String id;
        public String userId;
        public boolean road;
        public String place;
        public String parkid;
        public String cardcode;
        public String cardtypeid;
        public String subareaid;
        public String carnumber;
        public String startdate;
        public String enddate;
        public long amount;
        public long paytime;
        public boolean invoiced;
    }

    /**
     * 电子发票（发票区域）：kind 1 停车订单、2 月卡；invoicetype 1 企业单位、0 个人；amount 金额（分），createtime（毫秒）；
     * state 1 申请中；items 为开票的停车订单号或月卡订单号
     */
    public static class Invoice {
        public String id;
        public String userId;
        public int kind;
        public int invoicetype;
        public String title;
        public String taxpayernum;
        public String email;
        public String content;
        public String cantonid;
        public String cantonname;
        public long amount;
        public long createtime;
        public int state = 1;
        public List<String> items = new ArrayList<>();
    }

    public final List<CardOrder> cardOrders = new ArrayList<>();
    /*
     * 月卡（车辆区域 VehicleOps 办理、续办时写入 cardOrders）：同一 cardcode 的订单合起来是一张月卡，
     * 有效期从最早的 startdate 到最晚的 enddate。订单的写法：road 路边月卡（cardtypeid "1"，parkid 与 subareaid
     * 为路段的 seed "parks" id）或停车场月卡（cardtypeid "2"，parkid "0"，subareaid 为停车场 id）；place 为名称；
     * startdate/enddate 为 "yyyy-MM-dd"（一个月，如 2025-09-01 至 2025-09-30）；amount 为从钱包实付的金额（分），
     * paytime 为支付时间（毫秒）；invoiced 由发票区域在开票后置为 true。
     */

    /** 绑定的车辆（车辆区域）：同一车牌同一时间只绑定在一个用户名下；energy 新能源；license 为车主认证时上传的行驶证（files 的键） */
    public static class Car {
        public String userId;
        public String carnumber;
        public boolean energy;
        public String cartype = "1";
        public long bindtime;
        public String license;
    }

    public final List<Car> cars = new ArrayList<>();
    public final List<Invoice> invoices = new ArrayList<>();

    /**
     * 充电订单（充电区域写入）：status 2 连接中、3 充电中、1 已结束并已从余额扣费、4 已结束但余额不足待支付。
     * 电量（千瓦时）按电桩功率和充电时长计，金额（分）= 电量 × 电价
     */
    public static class ChargeOrder {
        public String id;
        public String userId;
        /** 电桩（seed.json "piles" 的 chargeid） */
        public String chargeid;
        public int status;
        public long applytime;
        public long starttime;
        public long endtime;
        public double energy;
        public long amount;
        public long paid;
    }

    public final List<ChargeOrder> chargeOrders = new ArrayList<>();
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
