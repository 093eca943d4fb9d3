// Stand-in backend (stubs/host), the paying operations: arrears list and detail, paying an order or an arrear
// (from the wallet at once; through WeChat, Alipay or a bank only once the pay host reports paid), top-up, pay-way
// notes and tips, coupons with their usability against a price or an order, wallet history, paid-for-others history,
// the auto-pay switch (its state is read in ParkingOps). Seed: seed.json "pay" (arrears and coupons of a user, another plate's unpaid order, texts, top-up limit).
package com.lanlatro.epark.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PayOps {

    /**
     * The bank channel is a billing host on the server's side: its stand-in answers unpaid. Only a test's own
     * code sets this, to make a bank payment answer paid.
     */
    public static volatile boolean bankPaidForTests;

    private static final long DAY = 24L * 60 * 60 * 1000;

    static void register(Backend b) {
        Store s = b.store;
        seed(s);
        b.on("getArrearsList", (q, user) -> arrearsList(s, Backend.need(user), q));
        b.on("getArrearsDetail", (q, user) -> arrearDetail(s, Backend.need(user), q));
        b.on("payArrears", (q, user) -> payArrear(s, Backend.need(user), q));
        b.on("payOrder", (q, user) -> payOrder(s, Backend.need(user), q));
        b.on("confirmPay", (q, user) -> confirmPay(s, Backend.need(user), q));
        b.on("rechargeSubmit", (q, user) -> recharge(s, Backend.need(user), q));
        b.on("getPayParameters", (q, user) -> payParameters(s));
        b.on("getRechargeTips", (q, user) -> rechargeTips(s));
        b.on("getMebCouponList", (q, user) -> coupons(s, Backend.need(user), q));
        b.on("getWalletHistory", (q, user) -> walletHistory(s, Backend.need(user), q));
        b.on("getPayOtherList", (q, user) -> payOtherList(s, Backend.need(user), q));
        b.on("setAutoPay", (q, user) -> setAutoPay(Backend.need(user), q));
    }

    /** 无感支付开关：isautopay 1 开启、2 关闭，回复新的状态 */
    static JsonObject setAutoPay(Store.User user, Map<String, String> q) throws Backend.Failure {
        String status = Backend.arg(q, "isautopay");
        if (!"1".equals(status) && !"2".equals(status)) {
            throw new Backend.Failure("无感支付状态有误");
        }
        user.autopay = Integer.parseInt(status);
        JsonObject out = ParkingOps.autoPay(user);
        out.addProperty("msg", user.autopay == 1 ? "已开启无感支付" : "已关闭无感支付");
        return out;
    }

    // region 欠费

    /** 未补缴的欠费 */
    static Store.Arrear unpaidArrearOfOrder(Store s, String orderId) {
        for (Store.Arrear a : s.arrears) {
            if (!a.paid && a.orderId != null && a.orderId.equals(orderId)) {
                return a;
            }
        }
        return null;
    }

    /** 欠费列表：state "1" 未补缴、"2" 已补缴，其他为全部；按离场时间新的在前 */
    static JsonObject arrearsList(Store s, Store.User user, Map<String, String> q) {
        String state = q.get("state");
        List<Store.Arrear> list = new ArrayList<>();
        long totalpay = 0;
        int totalcount = 0;
        for (Store.Arrear a : s.arrears) {
            if (!user.id.equals(a.userId)) {
                continue;
            }
            if (!a.paid) {
                totalcount++;
                totalpay += a.amount;
            }
            if ("1".equals(state) && a.paid || "2".equals(state) && !a.paid) {
                continue;
            }
            list.add(a);
        }
        list.sort(Comparator.comparingLong((Store.Arrear a) -> outtime(s, a)).reversed());
        JsonObject out = RecordOps.page(list, q, a -> arrearJson(s, a));
        out.addProperty("totalcount", totalcount);
        out.addProperty("totalpay", RecordOps.yuan(totalpay));
        return out;
    }

    private static long outtime(Store s, Store.Arrear a) {
        Store.Order o = RecordOps.order(s, a.orderId);
        return o != null ? o.outtime : 0;
    }

    /** 一条欠费，字段同 app 的 ResBackDetail */
    static JsonObject arrearJson(Store s, Store.Arrear a) {
        Store.Order o = RecordOps.order(s, a.orderId);
        JsonObject r = new JsonObject();
        r.addProperty("arrearid", a.id);
        r.addProperty("orderid", a.orderId);
        r.addProperty("ordercode", a.orderId);
        r.addProperty("shouldpay", RecordOps.yuan(a.amount));
        r.addProperty("total", RecordOps.yuan(a.amount));
        r.addProperty("parkfee", RecordOps.yuan(a.amount));
        r.addProperty("price", new BigDecimal(RecordOps.yuan(a.amount)).doubleValue());
        if (o != null) {
            long billstart = o.billstart > 0 ? o.billstart : o.intime;
            long parked = RecordOps.minutes(billstart, o.outtime);
            r.addProperty("carplate", o.carplate);
            r.addProperty("cartype", o.cartype);
            r.addProperty("secname", o.place);
            r.addProperty("berthcode", o.berthcode);
            r.addProperty("intime", o.intime);
            r.addProperty("billstarttime", billstart);
            r.addProperty("outtime", o.outtime);
            r.addProperty("applyduration", String.valueOf(parked));
            r.addProperty("billduration", RecordOps.durationText(parked));
            r.addProperty("duration", RecordOps.durationText(RecordOps.minutes(o.intime, o.outtime)));
            r.addProperty("arrearstime", String.valueOf(RecordOps.minutes(o.outtime, System.currentTimeMillis())));
            r.addProperty("orderprice", new BigDecimal(RecordOps.yuan(o.shouldpay)).doubleValue());
            boolean discount = o.discountrate != null && o.discountprice > 0;
            r.addProperty("isdiscount", discount ? "1" : "0");
            if (discount) {
                r.addProperty("discountrate", o.discountrate);
                r.addProperty("discountprice", RecordOps.yuan(o.discountprice));
            }
        }
        return r;
    }

    static JsonObject arrearDetail(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        Store.Arrear a = ownArrear(s, user, Backend.arg(q, "arrearid"));
        if (a.paid) {
            throw new Backend.Failure("该欠费已补缴");
        }
        return arrearJson(s, a);
    }

    private static Store.Arrear ownArrear(Store s, Store.User user, String id) throws Backend.Failure {
        for (Store.Arrear a : s.arrears) {
            if (a.id.equals(id) && user.id.equals(a.userId)) {
                return a;
            }
        }
        throw new Backend.Failure("欠费记录不存在");
    }

    /** 补缴欠费：余额支付当场结清，第三方支付返回支付参数 */
    static JsonObject payArrear(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        Store.Arrear a = ownArrear(s, user, Backend.arg(q, "arrearid"));
        if (a.paid) {
            throw new Backend.Failure("该欠费已补缴");
        }
        Store.Order o = RecordOps.order(s, a.orderId);
        Store.Coupon coupon = coupon(s, user, q.get("couponno"), a.amount, o);
        return pay(s, user, q, "arrear", a.id, a.amount, coupon);
    }

    // endregion

    // region 停车订单

    /** 订单还需缴的金额（分）：有未补缴的欠费时为欠费金额，否则按 ParkingOps.due 算到现在 */
    static long due(Store s, Store.Order o) {
        Store.Arrear a = unpaidArrearOfOrder(s, o.id);
        if (a != null) {
            return a.amount;
        }
        return ParkingOps.due(s, o, System.currentTimeMillis());
    }

    /** 缴停车订单（自己的或代别的车牌缴），ordertype "3" 为代缴 */
    static JsonObject payOrder(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        Store.Order o = RecordOps.order(s, Backend.arg(q, "orderid"));
        if (o == null) {
            throw new Backend.Failure("订单不存在");
        }
        long due = due(s, o);
        if (due <= 0) {
            throw new Backend.Failure("该订单已缴清");
        }
        Store.Coupon coupon = user.id.equals(o.userId) ? coupon(s, user, q.get("couponno"), due, o) : null;
        return pay(s, user, q, "order", o.id, due, coupon);
    }

    // endregion

    // region 支付

    /**
     * 须缴 due（分），优惠券抵扣其面额（不超过 due）。余额支付（paytype 1）：余额不足时拒绝，否则扣款并结清；
     * 第三方支付：记下待确认的支付，返回支付参数，订单或欠费保持未缴
     */
    private static JsonObject pay(Store s, Store.User user, Map<String, String> q, String kind, String targetId,
                                  long due, Store.Coupon coupon) throws Backend.Failure {
        long cut = coupon != null ? Math.min(coupon.amount, due) : 0;
        long amount = due - cut;
        String paytype = Backend.arg(q, "paytype");
        JsonObject out = new JsonObject();
        if ("1".equals(paytype)) {
            if (user.balance < amount) {
                throw new Backend.Failure("余额不足（可用" + RecordOps.yuan(user.balance) + "元），请充值或选择其他支付方式");
            }
            user.balance -= amount;
            settle(s, user, kind, targetId, amount, coupon, cut, true);
            out.addProperty("msg", "支付成功");
            return out;
        }
        Store.PendingPay p = pending(s, user, kind, targetId, amount, paytype);
        p.couponNo = coupon != null ? coupon.no : null;
        p.couponCut = cut;
        out.addProperty("payno", p.payno);
        out.addProperty("payparams", payParams(s, p, q.get("sub_type")));
        out.addProperty("msg", "请在支付页面完成支付");
        return out;
    }

    private static Store.PendingPay pending(Store s, Store.User user, String kind, String targetId, long amount,
                                            String paytype) throws Backend.Failure {
        if (!"3".equals(paytype) && !"4".equals(paytype) && !"8".equals(paytype)) {
            throw new Backend.Failure("不支持的支付方式");
        }
        Store.PendingPay p = new Store.PendingPay();
        p.payno = "PAY" + s.newId();
        p.userId = user.id;
        p.kind = kind;
        p.targetId = targetId;
        p.amount = amount;
        p.paytype = paytype;
        p.time = System.currentTimeMillis();
        s.pendingPays.add(p);
        return p;
    }

    /** 交给支付方的参数：微信为 PayReq 的 JSON，支付宝为订单串，银行为收银台地址 */
    private static String payParams(Store s, Store.PendingPay p, String subType) {
        String total = RecordOps.yuan(p.amount);
        String subject = "recharge".equals(p.kind) ? "钱包充值" : "停车缴费";
        if ("3".equals(p.paytype)) {
            String appid = text(s, "wxappid", "wx0000000000000000");
            String nonce = digest(p.payno + p.time).substring(0, 16);
            String timestamp = String.valueOf(p.time / 1000);
            JsonObject req = new JsonObject();
            req.addProperty("appid", appid);
            req.addProperty("partnerid", text(s, "wxpartnerid", "1000000001"));
            // The prepayid here is the local payno, whereas with WeChat Pay the prepay id is
            // issued by WeChat Pay's own order-creation call.
            req.addProperty("prepayid", p.payno);
            req.addProperty("package", "Sign=WXPay");
            req.addProperty("noncestr", nonce);
            req.addProperty("timestamp", timestamp);
            // The sign is a SHA-256 hex of appid, payno, nonce and timestamp, computed without any
            // merchant key. WeChat Pay instead signs the request fields with the merchant's key,
            // so WeChat Pay itself would not accept this sign.
            req.addProperty("sign", digest(appid + p.payno + nonce + timestamp).toUpperCase(Locale.ROOT));
            return req.toString();
        }
        if ("4".equals(p.paytype)) {
            // The timestamp is put in as epoch milliseconds, unlike Alipay, whose order string
            // carries it as a date-time text.
            String order = "app_id=" + text(s, "alipayappid", "2021000000000000")
                    + "&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + p.payno
                    + "&total_amount=" + total + "&subject=" + subject + "&timestamp=" + p.time;
            // The sign is a plain SHA-256 hex of the order string. Alipay instead signs the sorted
            // parameters with the merchant's private key and names a sign_type, so Alipay would
            // not verify this string.
            return order + "&sign=" + digest(order);
        }
        return text(s, "bankCashier", "https://cashier.bank.example/pay") + "?payno=" + p.payno
                + "&amount=" + total + "&bank=" + (subType == null ? "" : subType);
    }

    /**
     * 支付方报告支付完成后确认：微信、支付宝以 app 转来的支付方结果为准（result 1）；银行渠道由服务端向银行查询，
     * 其替身答未支付（除非测试自己设了 bankPaidForTests）。确认后充值入账，或结清订单、欠费
     */
    static JsonObject confirmPay(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        String payno = Backend.arg(q, "payno");
        Store.PendingPay p = null;
        for (Store.PendingPay x : s.pendingPays) {
            if (x.payno.equals(payno) && user.id.equals(x.userId)) {
                p = x;
            }
        }
        if (p == null) {
            throw new Backend.Failure("支付记录不存在");
        }
        if (p.done) {
            throw new Backend.Failure("该笔支付已处理");
        }
        boolean paid = "8".equals(p.paytype) ? bankPaidForTests : "1".equals(q.get("result"));
        if (!paid) {
            throw new Backend.Failure("未收到支付结果，支付未完成");
        }
        p.done = true;
        JsonObject out = new JsonObject();
        if ("recharge".equals(p.kind)) {
            user.balance += p.amount;
            move(s, user, p.amount, "充值");
            out.addProperty("msg", "充值成功，余额" + RecordOps.yuan(user.balance) + "元");
            return out;
        }
        Store.Coupon coupon = null;
        for (Store.Coupon c : s.coupons) {
            if (c.no.equals(p.couponNo) && user.id.equals(c.userId) && c.status == 2) {
                coupon = c;
            }
        }
        // 等待期间已在别处缴清的，不再重复结清
        if ("arrear".equals(p.kind)) {
            for (Store.Arrear a : s.arrears) {
                if (a.id.equals(p.targetId) && a.paid) {
                    throw new Backend.Failure("该欠费已补缴");
                }
            }
        } else {
            Store.Order o = RecordOps.order(s, p.targetId);
            if (o == null || due(s, o) <= 0) {
                throw new Backend.Failure("该订单已缴清");
            }
        }
        settle(s, user, p.kind, p.targetId, p.amount, coupon, coupon != null ? p.couponCut : 0, false);
        out.addProperty("msg", "支付成功");
        return out;
    }

    /**
     * 结清欠费或订单：欠费标为已补缴；订单记入已付和优惠券抵扣（cut，分），停车中的后付费订单随之结束；
     * 记一笔缴费，用掉优惠券；余额支付的记一笔钱包支出
     */
    private static void settle(Store s, Store.User payer, String kind, String targetId, long amount,
                               Store.Coupon coupon, long cut, boolean fromWallet) {
        long now = System.currentTimeMillis();
        Store.Arrear arrear = null;
        Store.Order order;
        if ("arrear".equals(kind)) {
            for (Store.Arrear a : s.arrears) {
                if (a.id.equals(targetId)) {
                    arrear = a;
                }
            }
            order = arrear != null ? RecordOps.order(s, arrear.orderId) : null;
        } else {
            order = RecordOps.order(s, targetId);
            arrear = order != null ? unpaidArrearOfOrder(s, order.id) : null;
        }
        if (arrear != null) {
            arrear.paid = true;
            arrear.paytime = now;
        }
        if (order != null) {
            order.actualpay += amount;
            order.couponprice += cut;
            if (order.active) {
                order.active = false;
                order.outtime = now;
            }
        }
        if (coupon != null) {
            coupon.status = 3;
        }
        Store.Payment p = new Store.Payment();
        p.id = s.newId();
        p.userId = payer.id;
        p.orderId = order != null ? order.id : null;
        p.amount = amount;
        p.time = now;
        s.payments.add(p);
        // 优惠券抵扣全部时没有从钱包付钱，不记收支
        if (fromWallet && amount > 0) {
            boolean forOther = order != null && !payer.id.equals(order.userId);
            move(s, payer, -amount, forOther ? "代缴停车费" : arrear != null ? "补缴欠费" : "停车费");
        }
    }

    static void move(Store s, Store.User user, long amount, String typename) {
        Store.WalletMove m = new Store.WalletMove();
        m.userId = user.id;
        m.amount = amount;
        m.time = System.currentTimeMillis();
        m.typename = typename;
        s.walletMoves.add(m);
    }

    /** 充值下单：只能用第三方支付，金额在 (0, 上限] 内；支付方报告成功并确认后才入账 */
    static JsonObject recharge(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        long amount = fen(Backend.arg(q, "amount"));
        long limit = s.seed.has("pay") && payJson(s).has("rechargeLimit") ? payJson(s).get("rechargeLimit").getAsLong() : 500000;
        if (amount <= 0) {
            throw new Backend.Failure("请输入充值金额");
        }
        if (amount > limit) {
            throw new Backend.Failure("单次充值不能超过" + RecordOps.yuan(limit) + "元");
        }
        String paytype = Backend.arg(q, "paytype");
        if ("1".equals(paytype)) {
            throw new Backend.Failure("请选择充值方式");
        }
        Store.PendingPay p = pending(s, user, "recharge", null, amount, paytype);
        JsonObject out = new JsonObject();
        out.addProperty("payno", p.payno);
        out.addProperty("payparams", payParams(s, p, q.get("sub_type")));
        out.addProperty("msg", "请在支付页面完成支付");
        return out;
    }

    static JsonObject payParameters(Store s) {
        JsonArray data = new JsonArray();
        if (s.seed.has("pay") && payJson(s).has("parameters")) {
            data = payJson(s).getAsJsonArray("parameters");
        }
        return RecordOps.list(data);
    }

    static JsonObject rechargeTips(Store s) {
        JsonObject out = new JsonObject();
        out.addProperty("msg", text(s, "rechargeTips", ""));
        return out;
    }

    // endregion

    // region 优惠券

    /**
     * 用户的优惠券（用过的只在 typestatus 为 3 时列出）。有 orderid 时按该订单还需缴的金额和路段类型计算是否可用，
     * 否则按 price；两者都没有时只看状态和有效期
     */
    static JsonObject coupons(Store s, Store.User user, Map<String, String> q) {
        Store.Order order = q.get("orderid") == null ? null : RecordOps.order(s, q.get("orderid"));
        Long price = order != null ? Long.valueOf(due(s, order)) : q.get("price") != null ? Long.valueOf(fen(q.get("price"))) : null;
        String typestatus = q.get("typestatus");
        long now = System.currentTimeMillis();
        List<Store.Coupon> list = new ArrayList<>();
        for (Store.Coupon c : s.coupons) {
            if (!user.id.equals(c.userId)) {
                continue;
            }
            int status = status(c, now);
            if (typestatus != null ? !typestatus.equals(String.valueOf(status)) : status == 3) {
                continue;
            }
            list.add(c);
        }
        JsonArray data = new JsonArray();
        int usablecount = 0;
        List<JsonObject> rows = new ArrayList<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (Store.Coupon c : list) {
            int status = status(c, now);
            boolean fits = price == null || price >= c.minprice;
            boolean place = order == null || usableAt(c, order);
            if (status == 2 && !fits) {
                status = 6;
            }
            boolean usable = status == 2 && place;
            if (usable) {
                usablecount++;
            }
            JsonObject r = new JsonObject();
            r.addProperty("couponno", c.no);
            r.addProperty("title", c.title);
            r.addProperty("deductname", c.title);
            r.addProperty("amount", RecordOps.yuan(c.amount));
            r.addProperty("couponvalue", RecordOps.yuan(c.amount));
            r.addProperty("couponstatus", status);
            r.addProperty("statusdesc", status == 2 ? "未使用" : status == 3 ? "已使用" : status == 5 ? "已过期" : "不满足使用条件");
            r.addProperty("usable", usable);
            r.addProperty("useway", c.useway);
            r.addProperty("consumelimit", c.minprice > 0 ? "满" + RecordOps.yuan(c.minprice) + "元可用" : "无门槛");
            r.addProperty("channellimit", "1".equals(c.useway) ? "限停车场使用" : "2".equals(c.useway) ? "限路边停车使用" : "路边、停车场通用");
            r.addProperty("timelimit", "有效期至" + day.format(new Date(c.endtime)));
            r.addProperty("starttime", c.starttime);
            r.addProperty("endtime", c.endtime);
            r.addProperty("createtime", c.createtime);
            r.addProperty("isCoupon", true);
            rows.add(r);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> !r.get("usable").getAsBoolean())
                .thenComparing((JsonObject r) -> new BigDecimal(r.get("amount").getAsString()), Comparator.reverseOrder()));
        for (JsonObject r : rows) {
            data.add(r);
        }
        JsonObject out = RecordOps.list(data);
        out.addProperty("usablecount", usablecount);
        if (price != null) {
            out.addProperty("price", RecordOps.yuan(price));
        }
        return out;
    }

    /** 2 未使用，3 已使用，5 已过期（未到开始时间的也算不可用：按过期处理） */
    private static int status(Store.Coupon c, long now) {
        if (c.status == 3) {
            return 3;
        }
        return now < c.starttime || now > c.endtime ? 5 : 2;
    }

    /** useway：0 通用，1 停车场（订单 kind 2），2 路边（订单 kind 1） */
    private static boolean usableAt(Store.Coupon c, Store.Order o) {
        return "0".equals(c.useway) || "1".equals(c.useway) && o.kind == 2 || "2".equals(c.useway) && o.kind == 1;
    }

    /** 支付时所用的优惠券：须是本人的、未用、在有效期内、满足金额与路段类型；没有编号时为 null */
    private static Store.Coupon coupon(Store s, Store.User user, String no, long price, Store.Order order)
            throws Backend.Failure {
        if (no == null || no.isEmpty()) {
            return null;
        }
        for (Store.Coupon c : s.coupons) {
            if (c.no.equals(no) && user.id.equals(c.userId)) {
                if (status(c, System.currentTimeMillis()) != 2 || price < c.minprice
                        || order != null && !usableAt(c, order)) {
                    throw new Backend.Failure("该优惠券不可用");
                }
                return c;
            }
        }
        throw new Backend.Failure("优惠券不存在");
    }

    // endregion

    // region 钱包、代缴记录

    /** 钱包收支，新的在前；每页带余额 */
    static JsonObject walletHistory(Store s, Store.User user, Map<String, String> q) {
        JsonObject out = RecordOps.newest(s.walletMoves, m -> user.id.equals(m.userId), m -> m.time, q, m -> {
            JsonObject r = new JsonObject();
            r.addProperty("changeamount", new BigDecimal(m.amount).movePointLeft(2).doubleValue());
            r.addProperty("createtime", m.time);
            r.addProperty("changetypename", m.typename);
            return r;
        });
        out.addProperty("balance", RecordOps.yuan(user.balance));
        return out;
    }

    /** 代缴记录：用户缴过的、不属于自己的订单，按缴费时间新的在前 */
    static JsonObject payOtherList(Store s, Store.User user, Map<String, String> q) {
        return RecordOps.newest(s.payments, p -> {
            Store.Order o = p.orderId == null ? null : RecordOps.order(s, p.orderId);
            return user.id.equals(p.userId) && o != null && !user.id.equals(o.userId);
        }, p -> p.time, q, p -> {
            Store.Order o = RecordOps.order(s, p.orderId);
            JsonObject r = new JsonObject();
            r.addProperty("orderid", o.id);
            r.addProperty("carplate", o.carplate);
            r.addProperty("secname", o.place);
            r.addProperty("berthcode", o.berthcode);
            r.addProperty("intime", o.intime);
            r.addProperty("outtime", o.outtime);
            r.addProperty("applytime", p.time);
            r.addProperty("actualpay", RecordOps.yuan(p.amount));
            r.addProperty("shouldpay", RecordOps.yuan(due(s, o)));
            r.addProperty("billstate", 2);
            return r;
        });
    }

    // endregion

    // region 工具与种子数据

    /** "12.5" 元 → 1250 分；不是金额时为 0 */
    static long fen(String yuan) {
        try {
            return new BigDecimal(yuan.trim()).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject payJson(Store s) {
        return s.seed.getAsJsonObject("pay");
    }

    private static String text(Store s, String key, String dflt) {
        JsonObject pay = s.seed.has("pay") ? payJson(s) : null;
        return pay != null && pay.has(key) ? pay.get(key).getAsString() : dflt;
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : hash) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * seed.json 的 "pay"：phone 用户的欠费（"arrears"：已离场未缴的路边订单，金额为分）和优惠券（"coupons"：
     * amount、minprice 为分，days 为从现在起的有效天数，负数为已过期；used 为已使用），以及别的车牌离场未缴的订单
     * （"otherOrders"，没有本 app 用户）。订单可带固定的 orderid（供直接打开订单的入口用）。
     */
    static void seed(Store s) {
        JsonObject pay = s.seed.has("pay") ? payJson(s) : null;
        if (pay == null) {
            return;
        }
        Store.User user = pay.has("phone") ? s.userByPhone(pay.get("phone").getAsString()) : null;
        if (user != null && pay.has("arrears")) {
            for (JsonElement e : pay.getAsJsonArray("arrears")) {
                seedArrear(s, user.id, e.getAsJsonObject());
            }
        }
        if (pay.has("otherOrders")) {
            for (JsonElement e : pay.getAsJsonArray("otherOrders")) {
                seedArrear(s, null, e.getAsJsonObject());
            }
        }
        if (user != null && pay.has("coupons")) {
            long now = System.currentTimeMillis();
            for (JsonElement e : pay.getAsJsonArray("coupons")) {
                JsonObject j = e.getAsJsonObject();
                Store.Coupon c = new Store.Coupon();
                c.no = j.get("couponno").getAsString();
                c.userId = user.id;
                c.title = j.get("title").getAsString();
                c.amount = j.get("amount").getAsLong();
                c.minprice = j.has("minprice") ? j.get("minprice").getAsLong() : 0;
                c.useway = j.has("useway") ? j.get("useway").getAsString() : "0";
                long days = j.get("days").getAsLong();
                c.createtime = now - 30 * DAY;
                c.starttime = days < 0 ? now + (days - 30) * DAY : now - DAY;
                c.endtime = now + days * DAY;
                c.status = j.has("used") && j.get("used").getAsBoolean() ? 3 : 2;
                s.coupons.add(c);
            }
        }
    }

    /** 一张已离场未缴的路边订单及其欠费 */
    private static void seedArrear(Store s, String userId, JsonObject j) {
        Store.Order o = new Store.Order();
        o.id = j.has("orderid") ? j.get("orderid").getAsString() : s.newId();
        o.userId = userId;
        o.kind = 1;
        o.carplate = j.get("carplate").getAsString();
        o.place = j.get("place").getAsString();
        o.berthcode = j.get("berthcode").getAsString();
        o.intime = j.get("intime").getAsLong();
        o.billstart = o.intime;
        o.outtime = j.get("outtime").getAsLong();
        o.shouldpay = j.get("amount").getAsLong();
        s.orders.add(o);
        Store.Arrear a = new Store.Arrear();
        a.id = s.newId();
        a.userId = userId;
        a.orderId = o.id;
        a.amount = o.shouldpay;
        s.arrears.add(a);
    }

    // endregion
}
