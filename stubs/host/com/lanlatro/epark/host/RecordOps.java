// Stand-in backend (stubs/host), the records operations: parking records by type (1 road, 2 lot) and their
// delete, payment records, paid arrears, reservation records — each listed newest first, in pages, from the
// orders, arrears, payments and reservations in Store. Seed: seed.json "records" (finished orders of a user).
package com.lanlatro.epark.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;

public class RecordOps {

    static void register(Backend b) {
        Store s = b.store;
        seed(s);
        b.on("getStopRecordList", (q, user) -> stopRecords(s, Backend.need(user), q));
        b.on("deleteStopRecord", (q, user) -> deleteRecord(s, Backend.need(user), q));
        b.on("getPayRecordList", (q, user) -> payRecords(s, Backend.need(user), q));
        b.on("getArrearPayList", (q, user) -> paidArrears(s, Backend.need(user), q));
        b.on("getBookRecordList", (q, user) -> bookRecords(s, Backend.need(user), q));
    }

    /** 停车记录：type 1 路边、2 停车场；用户删除过的不列出 */
    static JsonObject stopRecords(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        int kind = Store.parse(Backend.arg(q, "type"), 0);
        return newest(s.orders, o -> user.id.equals(o.userId) && o.kind == kind && !o.deleted, o -> o.intime, q,
                o -> record(s, o));
    }

    static JsonObject record(Store s, Store.Order o) {
        long end = o.outtime > 0 ? o.outtime : System.currentTimeMillis();
        long billstart = o.billstart > 0 ? o.billstart : o.intime;
        JsonObject r = new JsonObject();
        r.addProperty("orderid", o.id);
        r.addProperty("ordercode", o.id);
        r.addProperty("carplate", o.carplate);
        r.addProperty("cartype", o.cartype);
        r.addProperty("systype", String.valueOf(o.kind));
        r.addProperty("secname", o.place);
        r.addProperty("berthcode", o.berthcode);
        r.addProperty("inentryname", o.inentry);
        r.addProperty("outentryname", o.outentry);
        r.addProperty("intime", o.intime);
        r.addProperty("billstart", billstart);
        r.addProperty("outtime", o.outtime);
        r.addProperty("duration", String.valueOf(minutes(o.intime, end)));
        r.addProperty("billduration", durationText(minutes(billstart, end)));
        r.addProperty("shouldpay", yuan(o.shouldpay));
        r.addProperty("actualpay", yuan(o.actualpay));
        r.addProperty("couponprice", yuan(o.couponprice));
        r.addProperty("discountprice", yuan(o.discountprice));
        r.addProperty("discountrate", o.discountrate);
        r.addProperty("isdiscount", o.discountrate != null && o.discountprice > 0 ? "1" : "0");
        r.addProperty("state", state(s, o));
        return r;
    }

    /** 1 停车中，2 已缴费，3 欠费，4 已补缴 */
    static String state(Store s, Store.Order o) {
        if (o.active) {
            return "1";
        }
        for (Store.Arrear a : s.arrears) {
            if (o.id.equals(a.orderId)) {
                return a.paid ? "4" : "3";
            }
        }
        return "2";
    }

    /** 删除（隐藏）一条自己的、已结束的停车记录 */
    static JsonObject deleteRecord(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        String id = Backend.arg(q, "orderid");
        int kind = Store.parse(q.get("type"), 0);
        for (Store.Order o : s.orders) {
            if (o.id.equals(id) && user.id.equals(o.userId) && (kind == 0 || o.kind == kind) && !o.deleted) {
                if (o.active) {
                    throw new Backend.Failure("停车中的订单不能删除");
                }
                o.deleted = true;
                JsonObject out = new JsonObject();
                out.addProperty("msg", "删除成功");
                return out;
            }
        }
        throw new Backend.Failure("记录不存在");
    }

    /** 缴费记录：路段名(泊位号)、缴费时间、金额 */
    static JsonObject payRecords(Store s, Store.User user, Map<String, String> q) {
        return newest(s.payments, p -> user.id.equals(p.userId), p -> p.time, q, p -> {
            Store.Order o = order(s, p.orderId);
            JsonObject r = new JsonObject();
            r.addProperty("id", p.id);
            r.addProperty("orderid", p.orderId);
            r.addProperty("sectionname", o != null && o.place != null ? o.place : "");
            r.addProperty("berthcode", o != null && o.berthcode != null ? o.berthcode : "");
            r.addProperty("applytime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(p.time)));
            r.addProperty("price", yuan(p.amount));
            return r;
        });
    }

    /** 补缴记录：已补缴的欠费，按补缴时间 */
    static JsonObject paidArrears(Store s, Store.User user, Map<String, String> q) {
        return newest(s.arrears, a -> user.id.equals(a.userId) && a.paid, a -> a.paytime, q, a -> {
            Store.Order o = order(s, a.orderId);
            JsonObject r = new JsonObject();
            r.addProperty("arrearid", a.id);
            r.addProperty("orderid", a.orderId);
            r.addProperty("parkingarea", o != null ? o.place : null);
            r.addProperty("berthcode", o != null ? o.berthcode : null);
            r.addProperty("outtime", o != null ? o.outtime : 0);
            r.addProperty("actualpay", yuan(a.amount));
            return r;
        });
    }

    /** 预约记录：预约中的过了保留时间即为已过期 */
    static JsonObject bookRecords(Store s, Store.User user, Map<String, String> q) {
        long now = System.currentTimeMillis();
        return newest(s.reservations, r -> user.id.equals(r.userId), r -> r.booktime, q, r -> {
            int state = r.state == 1 && r.endtime < now ? 4 : r.state;
            JsonObject o = new JsonObject();
            o.addProperty("bookrecordid", r.id);
            o.addProperty("carnumber", r.carnumber);
            o.addProperty("areaname", r.place);
            o.addProperty("berthcode", r.berthcode);
            o.addProperty("booktime", r.booktime);
            o.addProperty("endtime", r.endtime);
            o.addProperty("price", yuan(r.price));
            o.addProperty("state", String.valueOf(state));
            o.addProperty("statename", state == 1 ? "预约中" : state == 2 ? "已使用" : state == 3 ? "已取消" : "已过期");
            return o;
        });
    }

    static Store.Order order(Store s, String id) {
        for (Store.Order o : s.orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    static JsonObject list(JsonElement data) {
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /** 取 q 所指的一页，每条由 row 写成 JSON，放在 data 中 */
    static <T> JsonObject page(List<T> list, Map<String, String> q, Function<T, JsonObject> row) {
        JsonArray data = new JsonArray();
        for (T t : Store.page(list, q)) {
            data.add(row.apply(t));
        }
        return list(data);
    }

    /** all 中 keep 选中的，按 time 新的在前分页（同 page） */
    static <T> JsonObject newest(List<T> all, Predicate<T> keep, ToLongFunction<T> time, Map<String, String> q,
                                 Function<T, JsonObject> row) {
        List<T> list = new ArrayList<>();
        for (T t : all) {
            if (keep.test(t)) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparingLong(time).reversed());
        return page(list, q, row);
    }

    /** 分 → 元，两位小数 */
    static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    static long minutes(long from, long to) {
        return from > 0 && to > from ? (to - from) / 60000 : 0;
    }

    /** 分钟数 → "x天y小时z分钟"（与 app 的 StringUtils.formatDuration 一致） */
    static String durationText(long total) {
        long days = total / (24 * 60);
        long hours = total % (24 * 60) / 60;
        StringBuilder b = new StringBuilder();
        if (days > 0) {
            b.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            b.append(hours).append("小时");
        }
        return b.append(total % 60).append("分钟").toString();
    }

    /**
     * seed.json 的 "records"：phone 用户已结束的停车订单（kind 1 路边 / 2 停车场，金额为分，coupon、discount
     * 为优惠，arrearpaytime 表示离场欠费、后来补缴）与预约。每张订单的缴费（离场时或补缴时）记为一笔缴费。
     */
    static void seed(Store s) {
        JsonObject seed = s.seed.has("records") ? s.seed.getAsJsonObject("records") : null;
        Store.User user = seed == null ? null : s.userByPhone(seed.get("phone").getAsString());
        if (user == null) {
            return;
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject j = e.getAsJsonObject();
            Store.Order o = new Store.Order();
            o.id = s.newId();
            o.userId = user.id;
            o.kind = j.get("kind").getAsInt();
            o.carplate = str(j, "carplate");
            o.place = str(j, "place");
            o.berthcode = str(j, "berthcode");
            o.inentry = str(j, "inentry");
            o.outentry = str(j, "outentry");
            o.intime = j.get("intime").getAsLong();
            o.billstart = o.intime;
            o.outtime = j.get("outtime").getAsLong();
            o.shouldpay = j.get("shouldpay").getAsLong();
            o.couponprice = j.has("coupon") ? j.get("coupon").getAsLong() : 0;
            if (j.has("discountrate")) {
                o.discountrate = j.get("discountrate").getAsString();
                o.discountprice = o.shouldpay - new BigDecimal(o.shouldpay).multiply(new BigDecimal(o.discountrate)).longValue();
            }
            o.actualpay = Math.max(0, o.shouldpay - o.discountprice - o.couponprice);
            s.orders.add(o);

            long paid = o.outtime;
            if (j.has("arrearpaytime")) {
                Store.Arrear a = new Store.Arrear();
                a.id = s.newId();
                a.userId = user.id;
                a.orderId = o.id;
                a.amount = o.actualpay;
                a.paid = true;
                a.paytime = j.get("arrearpaytime").getAsLong();
                s.arrears.add(a);
                paid = a.paytime;
            }
            if (o.actualpay > 0) {
                Store.Payment p = new Store.Payment();
                p.id = s.newId();
                p.userId = user.id;
                p.orderId = o.id;
                p.amount = o.actualpay;
                p.time = paid;
                s.payments.add(p);
            }
        }
        if (seed.has("reservations")) {
            for (JsonElement e : seed.getAsJsonArray("reservations")) {
                JsonObject j = e.getAsJsonObject();
                Store.Reservation r = new Store.Reservation();
                r.id = s.newId();
                r.userId = user.id;
                r.carnumber = str(j, "carnumber");
                r.place = str(j, "place");
                r.berthcode = str(j, "berthcode");
                r.booktime = j.get("booktime").getAsLong();
                r.endtime = j.get("endtime").getAsLong();
                r.price = j.get("price").getAsLong();
                r.state = j.get("state").getAsInt();
                s.reservations.add(r);
            }
        }
    }

    private static String str(JsonObject j, String key) {
        return j.has(key) && !j.get(key).isJsonNull() ? j.get(key).getAsString() : null;
    }
}
