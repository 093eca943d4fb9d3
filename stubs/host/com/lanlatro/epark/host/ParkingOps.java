// Stand-in backend (stubs/host), the parking operations: road-parking price quote and start (prepaid takes the wallet),
// the current road and lot orders, the lot lock, the auto-pay state, order detail by order id or berth code, berth reservations.
// Seed: seed.json "parks" (id, name, address, latitude, longitude, systype 1 road / 2 lot / 3 charging, rest, total,
// price = yuan per hour), "berths" (berthcode, parkid of a road park), "lotOrders" (cars of a user now in a lot).
package com.lanlatro.epark.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ParkingOps {

    /** 大型车按小型车价格的倍数 */
    static final int LARGE_CAR_FACTOR = 2;
    /** 预约的泊位保留时长 */
    static final long BOOK_KEEP_MS = 30 * 60 * 1000L;
    static final long MINUTE_MS = 60 * 1000L;

    static void register(Backend b) {
        Store s = b.store;
        seedLotOrders(s);
        b.on("getParkPrice", (q, user) -> quote(s, Backend.need(user), q));
        b.on("applyPark", (q, user) -> apply(s, Backend.need(user), q));
        b.on("getParkingOrder", (q, user) -> roadOrders(s, Backend.need(user)));
        b.on("getParkingLotOrder", (q, user) -> lotOrders(s, Backend.need(user)));
        b.on("lockOrder", (q, user) -> lock(s, Backend.need(user), q));
        b.on("getAutoPay", (q, user) -> autoPay(Backend.need(user)));
        b.on("getOrderDetail", (q, user) -> detail(s, Backend.need(user), q));
        b.on("getBookArealist", (q, user) -> bookAreas(s, Backend.need(user), q));
        b.on("applyBookBerth", (q, user) -> applyBook(s, Backend.need(user), q));
        b.on("cancelBookBerth", (q, user) -> cancelBook(s, Backend.need(user), q));
    }

    // region 费用

    /**
     * 订单到 now 为止的总费用（分）：路边预付费为预付时长的费用加超时部分，后付费与停车场按已停时长（不足一分钟按一分钟）
     */
    static long total(Store s, Store.Order o, long now) {
        JsonObject park = park(s, o.parkid);
        if (park == null) {
            return o.shouldpay;
        }
        long end = o.active ? now : (o.outtime > 0 ? o.outtime : now);
        if (o.kind == 1 && "1".equals(o.paytype)) {
            long over = o.endtime > 0 && end > o.endtime ? minutes(o.endtime, end) : 0;
            return fee(park, o.cartype, o.applyduration) + fee(park, o.cartype, over);
        }
        return fee(park, o.cartype, minutes(o.intime, end));
    }

    /**
     * 进行中的订单把应付总额（shouldpay）更新到 now，缴费（支付区域）按 shouldpay 减去已付、优惠计算
     */
    static void refresh(Store s, Store.Order o, long now) {
        if (o.active) {
            o.shouldpay = total(s, o, now);
        }
    }

    /**
     * 订单到 now 为止还需缴纳的金额（分）；进行中的订单先更新 shouldpay
     */
    static long due(Store s, Store.Order o, long now) {
        refresh(s, o, now);
        return Math.max(0, o.shouldpay - o.actualpay - o.couponprice - o.discountprice);
    }

    static long fee(JsonObject park, String cartype, long minutes) {
        long hour = PayOps.fen(park.get("price").getAsString()) * ("2".equals(cartype) ? LARGE_CAR_FACTOR : 1);
        return (hour * minutes + 30) / 60;
    }

    static long minutes(long from, long to) {
        return to <= from ? 0 : (to - from + MINUTE_MS - 1) / MINUTE_MS;
    }

    static String durationText(long minutes) {
        return minutes >= 60 ? (minutes / 60) + "小时" + (minutes % 60) + "分钟" : minutes + "分钟";
    }

    /**
     * 从钱包付款：记一笔缴费和一笔钱包支出
     */
    static void charge(Store s, Store.User user, Store.Order o, long amount, long now) throws Backend.Failure {
        if (amount <= 0) {
            return;
        }
        if (user.balance < amount) {
            throw new Backend.Failure("余额不足，请先充值");
        }
        user.balance -= amount;
        Store.Payment p = new Store.Payment();
        p.id = s.newId();
        p.userId = user.id;
        p.orderId = o.id;
        p.amount = amount;
        p.time = now;
        s.payments.add(p);
        Store.WalletMove m = new Store.WalletMove();
        m.userId = user.id;
        m.amount = -amount;
        m.time = now;
        m.typename = "停车费";
        s.walletMoves.add(m);
    }

    // endregion

    // region 路段、泊位

    static JsonObject park(Store s, String id) {
        if (id == null || !s.seed.has("parks")) {
            return null;
        }
        for (JsonElement e : s.seed.getAsJsonArray("parks")) {
            JsonObject p = e.getAsJsonObject();
            if (id.equals(p.get("id").getAsString())) {
                return p;
            }
        }
        return null;
    }

    static List<JsonObject> parks(Store s, int systype) {
        List<JsonObject> out = new ArrayList<>();
        if (s.seed.has("parks")) {
            for (JsonElement e : s.seed.getAsJsonArray("parks")) {
                if (e.getAsJsonObject().get("systype").getAsInt() == systype) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    static List<String> berths(Store s, String parkId) {
        List<String> out = new ArrayList<>();
        if (s.seed.has("berths")) {
            for (JsonElement e : s.seed.getAsJsonArray("berths")) {
                JsonObject b = e.getAsJsonObject();
                if (parkId.equals(b.get("parkid").getAsString())) {
                    out.add(b.get("berthcode").getAsString());
                }
            }
        }
        return out;
    }

    static String parkOfBerth(Store s, String berthcode) {
        if (s.seed.has("berths")) {
            for (JsonElement e : s.seed.getAsJsonArray("berths")) {
                JsonObject b = e.getAsJsonObject();
                if (berthcode.equalsIgnoreCase(b.get("berthcode").getAsString())) {
                    return b.get("parkid").getAsString();
                }
            }
        }
        return null;
    }

    static Store.Order activeRoadOrderAt(Store s, String berthcode) {
        for (Store.Order o : s.orders) {
            if (o.active && o.kind == 1 && berthcode.equalsIgnoreCase(o.berthcode)) {
                return o;
            }
        }
        return null;
    }

    /** 车牌在停的路边订单；没有车牌（不选车牌停车）时为 null */
    static Store.Order activeRoadOrderOf(Store s, String carplate) {
        for (Store.Order o : s.orders) {
            if (o.active && o.kind == 1 && !carplate.isEmpty() && carplate.equals(o.carplate)) {
                return o;
            }
        }
        return null;
    }

    /** 泊位上预约中（未过期）的预约 */
    static Store.Reservation bookingAt(Store s, String berthcode, long now) {
        for (Store.Reservation r : s.reservations) {
            if (r.state == 1 && r.endtime > now && berthcode.equalsIgnoreCase(r.berthcode)) {
                return r;
            }
        }
        return null;
    }

    /** 用户预约中（未过期）的预约 */
    static Store.Reservation bookingOf(Store s, Store.User user, long now) {
        for (Store.Reservation r : s.reservations) {
            if (r.state == 1 && r.endtime > now && user.id.equals(r.userId)) {
                return r;
            }
        }
        return null;
    }

    /** 泊位没有车停着，也没有被别人（或为别的车）预约 */
    static boolean free(Store s, Store.User user, String carplate, String berthcode, long now) {
        if (activeRoadOrderAt(s, berthcode) != null) {
            return false;
        }
        Store.Reservation r = bookingAt(s, berthcode, now);
        return r == null || (user != null && user.id.equals(r.userId) && r.carnumber.equals(carplate));
    }

    /**
     * 停车的泊位：指定的泊位；否则自己为这辆车预约的泊位；否则（指定路段内）第一个空闲泊位
     *
     * @return {路段ID, 泊位编号}
     */
    static String[] berthFor(Store s, Store.User user, String carplate, Map<String, String> q, long now) throws Backend.Failure {
        String berth = q.get("berthcode");
        String parkId = q.get("parkid");
        if (berth != null && !berth.isEmpty()) {
            String p = parkOfBerth(s, berth);
            if (p == null) {
                throw new Backend.Failure("泊位不存在");
            }
            if (activeRoadOrderAt(s, berth) != null) {
                throw new Backend.Failure("该泊位已有车辆停放");
            }
            if (!free(s, user, carplate, berth, now)) {
                throw new Backend.Failure("该泊位已被预约");
            }
            return new String[]{p, berthcode(s, berth)};
        }
        Store.Reservation r = bookingOf(s, user, now);
        if (r != null && r.carnumber.equals(carplate) && (parkId == null || parkId.isEmpty() || parkId.equals(r.parkid))) {
            return new String[]{r.parkid, r.berthcode};
        }
        for (JsonObject p : parks(s, 1)) {
            String id = p.get("id").getAsString();
            if (parkId != null && !parkId.isEmpty() && !parkId.equals(id)) {
                continue;
            }
            for (String b : berths(s, id)) {
                if (free(s, user, carplate, b, now)) {
                    return new String[]{id, b};
                }
            }
        }
        throw new Backend.Failure(parkId == null || parkId.isEmpty() ? "暂无空闲泊位" : "该路段暂无空闲泊位");
    }

    /** 泊位编号按 seed 的写法 */
    static String berthcode(Store s, String berth) {
        for (JsonElement e : s.seed.getAsJsonArray("berths")) {
            String b = e.getAsJsonObject().get("berthcode").getAsString();
            if (b.equalsIgnoreCase(berth)) {
                return b;
            }
        }
        return berth;
    }

    // endregion

    // region 路边停车：报价、申请、在停订单

    static JsonArray types(String... typeAndName) {
        JsonArray a = new JsonArray();
        for (int i = 0; i + 1 < typeAndName.length; i += 2) {
            JsonObject t = new JsonObject();
            t.addProperty("type", typeAndName[i]);
            t.addProperty("name", typeAndName[i + 1]);
            a.add(t);
        }
        return a;
    }

    /** 泊位上（没有泊位号时车牌）在停的路边订单 */
    static Store.Order parked(Store s, String berthcode, String carplate) {
        return berthcode != null && !berthcode.isEmpty() ? activeRoadOrderAt(s, berthcode) : activeRoadOrderOf(s, carplate);
    }

    /** 车牌可不选（carnum 为空） */
    static String carplate(Map<String, String> q) {
        return q.get("carnum") == null ? "" : q.get("carnum");
    }

    /** 报价：泊位上是自己在停的订单时为它续费的报价 */
    static JsonObject quote(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        String carplate = carplate(q);
        int minutes = Math.max(0, Store.parse(q.get("duration"), 0));
        String cartype = "2".equals(q.get("cartype")) ? "2" : "1";
        long now = System.currentTimeMillis();
        String parkId;
        String berth;
        long from = now;
        Store.Order parked = parked(s, q.get("berthcode"), carplate);
        if (parked != null) {
            if (!user.id.equals(parked.userId)) {
                throw new Backend.Failure("该泊位已有车辆停放");
            }
            parkId = parked.parkid;
            berth = parked.berthcode;
            cartype = parked.cartype;
            from = Math.max(parked.endtime, now);
        } else {
            String[] pb = berthFor(s, user, carplate, q, now);
            parkId = pb[0];
            berth = pb[1];
        }
        JsonObject park = park(s, parkId);
        long fee = fee(park, cartype, minutes);
        JsonObject out = new JsonObject();
        out.addProperty("parkid", parkId);
        out.addProperty("secname", park.get("name").getAsString());
        out.addProperty("berthcode", berth);
        out.addProperty("shouldpay", RecordOps.yuan(fee));
        out.addProperty("actualpay", RecordOps.yuan(fee));
        out.addProperty("isdiscount", "0");
        out.addProperty("endtime", minutes > 0 ? from + minutes * MINUTE_MS : 0);
        out.add("paytypes", types("1", "预付费", "2", "后付费"));
        out.add("cartypes", types("1", "小型车", "2", "大型车"));
        return out;
    }

    /** 开始路边停车（预付费从钱包扣款），或为泊位上在停的预付费订单续费 */
    static JsonObject apply(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        String carplate = carplate(q);
        String paytype = q.get("paytype");
        if (!"1".equals(paytype) && !"2".equals(paytype)) {
            throw new Backend.Failure("请选择付费方式");
        }
        int minutes = Math.max(0, Store.parse(q.get("duration"), 0));
        long now = System.currentTimeMillis();
        JsonObject out = new JsonObject();
        if ("1".equals(q.get("renew"))) {
            Store.Order o = parked(s, q.get("berthcode"), carplate);
            if (o == null || !user.id.equals(o.userId)) {
                throw new Backend.Failure("该泊位没有您进行中的停车订单");
            }
            if (!"1".equals(o.paytype)) {
                throw new Backend.Failure("后付费订单无需续费");
            }
            if (minutes <= 0) {
                throw new Backend.Failure("请选择续费时长");
            }
            long fee = fee(park(s, o.parkid), o.cartype, minutes);
            long discount = takeCoupon(s, user, q.get("couponno"), fee, now);
            charge(s, user, o, fee - discount, now);
            o.endtime = Math.max(o.endtime, now) + minutes * MINUTE_MS;
            o.applyduration += minutes;
            o.shouldpay += fee;
            o.actualpay += fee - discount;
            o.couponprice += discount;
            out.addProperty("orderid", o.id);
            out.addProperty("msg", "续费成功");
            return out;
        }
        if (activeRoadOrderOf(s, carplate) != null) {
            throw new Backend.Failure("该车辆正在停车中");
        }
        boolean prepaid = "1".equals(paytype);
        if (prepaid && minutes <= 0) {
            throw new Backend.Failure("请选择停车时长");
        }
        String cartype = "2".equals(q.get("cartype")) ? "2" : "1";
        String[] pb = berthFor(s, user, carplate, q, now);
        JsonObject park = park(s, pb[0]);
        Store.Order o = new Store.Order();
        o.id = s.newId();
        o.userId = user.id;
        o.kind = 1;
        o.active = true;
        o.carplate = carplate;
        o.cartype = cartype;
        o.parkid = pb[0];
        o.place = park.get("name").getAsString();
        o.berthcode = pb[1];
        o.intime = now;
        o.billstart = now;
        o.paytype = paytype;
        if (prepaid) {
            long fee = fee(park, cartype, minutes);
            long discount = takeCoupon(s, user, q.get("couponno"), fee, now);
            charge(s, user, o, fee - discount, now);
            o.applyduration = minutes;
            o.endtime = now + minutes * MINUTE_MS;
            o.shouldpay = fee;
            o.actualpay = fee - discount;
            o.couponprice = discount;
        }
        s.orders.add(o);
        Store.Reservation r = bookingAt(s, o.berthcode, now);
        if (r != null && user.id.equals(r.userId)) {
            r.state = 2;
        }
        out.addProperty("orderid", o.id);
        out.addProperty("berthcode", o.berthcode);
        out.addProperty("msg", "停车成功，泊位" + o.berthcode);
        return out;
    }

    /**
     * 用掉一张可用于路边停车的优惠券，返回抵扣金额（分）；没有券号时为 0
     */
    static long takeCoupon(Store s, Store.User user, String couponNo, long fee, long now) throws Backend.Failure {
        if (couponNo == null || couponNo.isEmpty()) {
            return 0;
        }
        for (Store.Coupon c : s.coupons) {
            if (couponNo.equals(c.no) && user.id.equals(c.userId)) {
                if (c.status != 2 || (c.endtime > 0 && c.endtime < now) || c.starttime > now
                        || "1".equals(c.useway) || fee < c.minprice) {
                    throw new Backend.Failure("该优惠券不可用");
                }
                c.status = 3;
                return Math.min(c.amount, fee);
            }
        }
        throw new Backend.Failure("优惠券不存在");
    }

    /** 用户进行中的路边停车订单 */
    static JsonObject roadOrders(Store s, Store.User user) {
        long now = System.currentTimeMillis();
        JsonArray data = new JsonArray();
        for (Store.Order o : s.orders) {
            if (o.active && o.kind == 1 && user.id.equals(o.userId)) {
                boolean prepaid = "1".equals(o.paytype);
                JsonObject r = new JsonObject();
                r.addProperty("parktype", "1");
                r.addProperty("orderid", o.id);
                r.addProperty("carplate", o.carplate);
                r.addProperty("secname", o.place);
                r.addProperty("berthcode", o.berthcode);
                r.addProperty("intime", o.intime);
                r.addProperty("endtime", o.endtime);
                r.addProperty("actualpay", RecordOps.yuan(o.actualpay));
                r.addProperty("paymode", o.paytype);
                r.addProperty("applyway", "1");
                r.addProperty("iscountdown", "0");
                // 预付费未到期为负的剩余秒数，到期后为超时秒数；后付费为已停秒数
                long parktime = prepaid ? (now - o.endtime) / 1000 : (now - o.intime) / 1000;
                r.addProperty("parktime", parktime);
                long due = due(s, o, now);
                r.addProperty("freepaymessage", due > 0 ? "当前应缴" + RecordOps.yuan(due) + "元" : "");
                data.add(r);
            }
        }
        JsonObject out = new JsonObject();
        out.add("parkdata", data);
        out.addProperty("msg", data.size() == 0 ? "未停车" : "停车中");
        return out;
    }

    // endregion

    // region 停车场

    /** seed.json 的 "lotOrders"：phone 用户此刻停在停车场内的车（入场于 minutesago 分钟前） */
    static void seedLotOrders(Store s) {
        JsonObject seed = s.seed.has("lotOrders") ? s.seed.getAsJsonObject("lotOrders") : null;
        Store.User user = seed == null ? null : s.userByPhone(seed.get("phone").getAsString());
        if (user == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject j = e.getAsJsonObject();
            JsonObject park = park(s, j.get("parkid").getAsString());
            if (park == null) {
                continue;
            }
            Store.Order o = new Store.Order();
            o.id = s.newId();
            o.userId = user.id;
            o.kind = 2;
            o.active = true;
            o.carplate = j.get("carplate").getAsString();
            o.parkid = park.get("id").getAsString();
            o.place = park.get("name").getAsString();
            o.inentry = "东入口";
            o.intime = now - j.get("minutesago").getAsLong() * MINUTE_MS;
            o.billstart = o.intime;
            s.orders.add(o);
        }
    }

    static JsonObject lotOrders(Store s, Store.User user) {
        long now = System.currentTimeMillis();
        JsonArray data = new JsonArray();
        for (Store.Order o : s.orders) {
            if (o.active && o.kind == 2 && user.id.equals(o.userId)) {
                long due = due(s, o, now);
                JsonObject r = new JsonObject();
                r.addProperty("orderid", o.id);
                r.addProperty("carplate", o.carplate);
                r.addProperty("parkid", o.parkid);
                r.addProperty("parkname", o.place);
                r.addProperty("intime", o.intime);
                r.addProperty("duration", durationText(minutes(o.intime, now)));
                r.addProperty("shouldpay", RecordOps.yuan(due));
                r.addProperty("lock", o.lock);
                r.addProperty("ispayenough", due <= 0 ? "1" : "0");
                data.add(r);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("isparking", data.size() > 0 ? "1" : "0");
        out.add("parkdata", data);
        return out;
    }

    /** 锁车 lock=1 / 解锁 lock=2：锁着的车不能驶离停车场 */
    static JsonObject lock(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        String id = Backend.arg(q, "orderid");
        String lock = Backend.arg(q, "lock");
        if (!"1".equals(lock) && !"2".equals(lock)) {
            throw new Backend.Failure("参数 lock 不正确");
        }
        for (Store.Order o : s.orders) {
            if (o.id.equals(id) && o.kind == 2 && user.id.equals(o.userId)) {
                if (!o.active) {
                    throw new Backend.Failure("车辆已离场");
                }
                o.lock = lock;
                JsonObject out = new JsonObject();
                out.addProperty("lock", lock);
                out.addProperty("msg", "1".equals(lock) ? "锁车成功" : "已解锁");
                return out;
            }
        }
        throw new Backend.Failure("订单不存在");
    }

    /** 无感支付状态（开关由支付区域的 setAutoPay 设置） */
    static JsonObject autoPay(Store.User user) {
        JsonObject out = new JsonObject();
        out.addProperty("isautopay", user.autopay);
        return out;
    }

    // endregion

    // region 订单详情

    /** 订单详情：按订单ID，或按泊位编号找泊位上进行中的订单；可查别人的车（代缴） */
    static JsonObject detail(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        String id = q.get("orderid");
        String berth = q.get("berthcode");
        Store.Order order = null;
        if (id != null && !id.isEmpty()) {
            for (Store.Order o : s.orders) {
                if (o.id.equals(id)) {
                    order = o;
                }
            }
        } else if (berth != null && !berth.isEmpty()) {
            order = activeRoadOrderAt(s, berth);
        } else {
            throw new Backend.Failure("缺少参数 orderid");
        }
        if (order == null) {
            throw new Backend.Failure("暂无停车数据");
        }
        long now = System.currentTimeMillis();
        long end = order.active ? now : order.outtime;
        long due = due(s, order, now);
        JsonObject info = new JsonObject();
        info.addProperty("orderid", order.id);
        info.addProperty("comid", "200000062");
        info.addProperty("mebid", order.userId);
        info.addProperty("carplate", order.carplate);
        info.addProperty("cartype", order.cartype);
        info.addProperty("cartypename", "2".equals(order.cartype) ? "大型车" : "小型车");
        info.addProperty("sectionid", order.parkid);
        info.addProperty("secname", order.place);
        // 停车场订单没有泊位编号，和停车记录一样给空串
        info.addProperty("berthcode", order.berthcode != null ? order.berthcode : "");
        info.addProperty("shouldpay", RecordOps.yuan(due));
        info.addProperty("actualpay", RecordOps.yuan(order.actualpay));
        info.addProperty("duration", durationText(minutes(order.intime, end)));
        info.addProperty("applyduration", String.valueOf(order.applyduration));
        info.addProperty("freepaymessage", order.active && "1".equals(order.paytype) && order.endtime > now
                ? "已预付至" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(order.endtime)) : "");
        info.addProperty("isdiscount", order.discountrate != null ? "1" : "0");
        info.addProperty("discountrate", order.discountrate);
        info.addProperty("billstate", order.active ? 1 : (due > 0 ? 3 : 2));
        info.addProperty("isbind", user.id.equals(order.userId) ? 1 : 2);
        info.addProperty("intime", order.intime);
        info.addProperty("applytime", order.billstart > 0 ? order.billstart : order.intime);
        info.addProperty("outtime", order.outtime);
        JsonObject out = new JsonObject();
        out.add("orderInfo", info);
        return out;
    }

    // endregion

    // region 泊位预约

    /** 可预约的区域（路段）：空闲泊位数、我在该区域预约中的泊位；按关键字筛选，分页 */
    static JsonObject bookAreas(Store s, Store.User user, Map<String, String> q) {
        String keyword = q.get("keyword");
        long now = System.currentTimeMillis();
        Store.Reservation mine = bookingOf(s, user, now);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : parks(s, 1)) {
            String id = p.get("id").getAsString();
            String name = p.get("name").getAsString();
            String address = p.has("address") ? p.get("address").getAsString() : "";
            if (keyword != null && !keyword.isEmpty() && !name.contains(keyword) && !address.contains(keyword)) {
                continue;
            }
            List<String> berths = berths(s, id);
            int rest = 0;
            for (String b : berths) {
                if (activeRoadOrderAt(s, b) == null && bookingAt(s, b, now) == null) {
                    rest++;
                }
            }
            JsonObject a = new JsonObject();
            a.addProperty("areaid", id);
            a.addProperty("areaname", name);
            a.addProperty("address", address);
            a.addProperty("rest", rest);
            a.addProperty("total", berths.size());
            if (mine != null && id.equals(mine.parkid)) {
                a.addProperty("bookid", mine.id);
                a.addProperty("bookberth", mine.berthcode);
                a.addProperty("bookcarnum", mine.carnumber);
                a.addProperty("bookendtime", mine.endtime);
            }
            list.add(a);
        }
        return RecordOps.page(list, q, a -> a);
    }

    /** 为车牌在区域内预约一个空闲泊位，保留 30 分钟；一个用户同时只能有一个预约 */
    static JsonObject applyBook(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        String areaId = Backend.arg(q, "areaid");
        String carplate = Backend.arg(q, "carnum");
        long now = System.currentTimeMillis();
        JsonObject park = park(s, areaId);
        if (park == null || park.get("systype").getAsInt() != 1) {
            throw new Backend.Failure("该区域不支持预约");
        }
        if (bookingOf(s, user, now) != null) {
            throw new Backend.Failure("您已有一个预约中的泊位");
        }
        if (activeRoadOrderOf(s, carplate) != null) {
            throw new Backend.Failure("该车辆正在停车中");
        }
        for (String b : berths(s, areaId)) {
            if (activeRoadOrderAt(s, b) == null && bookingAt(s, b, now) == null) {
                Store.Reservation r = new Store.Reservation();
                r.id = s.newId();
                r.userId = user.id;
                r.carnumber = carplate;
                r.parkid = areaId;
                r.place = park.get("name").getAsString();
                r.berthcode = b;
                r.booktime = now;
                r.endtime = now + BOOK_KEEP_MS;
                s.reservations.add(r);
                JsonObject out = new JsonObject();
                out.addProperty("bookid", r.id);
                out.addProperty("berthcode", b);
                out.addProperty("carnumber", carplate);
                out.addProperty("endtime", r.endtime);
                out.addProperty("msg", "预约成功");
                return out;
            }
        }
        throw new Backend.Failure("该区域暂无可预约泊位");
    }

    static JsonObject cancelBook(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        String id = Backend.arg(q, "bookid");
        long now = System.currentTimeMillis();
        for (Store.Reservation r : s.reservations) {
            if (r.id.equals(id) && user.id.equals(r.userId)) {
                if (r.state != 1 || r.endtime <= now) {
                    throw new Backend.Failure("该预约已结束");
                }
                r.state = 3;
                JsonObject out = new JsonObject();
                out.addProperty("bookid", r.id);
                out.addProperty("msg", "已取消预约");
                return out;
            }
        }
        throw new Backend.Failure("预约不存在");
    }

    // endregion
}
