// Part of the stand-in backend (stubs/host): the vehicle operations — bound plates (getBindedCarnumList,
// bindCarnum up to the maximum count, verifyCarnum for a plate bound by another user, bindCarnum with the owner's
// licence photo to take it over, unBindCarnum; the bound cars also go into StartOps' getBaseInfo as carinfo,
// maxbind, bindcount), violation and arrears inquiry by plate (getIllegalList, getPlateArrearOrdersList), vehicle
// reliefs (getMebDiscount, and discountNum in getUserInfo), month cards (getCardSectionList, applyMonthCard paid from
// the wallet, getMonthCardList, getMonthCardInfo; the paid orders go into Store.cardOrders, which the invoice area
// reads). Seed: seed.json "vehicles" (maxbind, a user's bound cars, violations and reliefs by plate) and
// "monthCards" (monthly price of the roads and lots of "parks").
package com.lanlatro.epark.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public final class VehicleOps {
    /** 普通车牌 7 位、新能源 8 位：省份简称 + 字母 + 字母数字 */
    private static final Pattern PLATE = Pattern.compile("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}$");
    private static final int DEFAULT_MAX_BIND = 3;

    private VehicleOps() {
    }

    static void register(final Backend b) {
        final Store s = b.store;
        seed(s);
        StartOps.addBaseInfo("vehicles", (store, user, out) -> baseInfo(store, user, out));
        StartOps.addUserInfo("discountNum", (store, user, out) -> out.addProperty("discountNum", validDiscounts(store, user)));
        b.on("getBindedCarnumList", (q, user) -> carList(s, Backend.need(user)));
        b.on("bindCarnum", (q, user) -> bind(s, Backend.need(user), q));
        b.on("verifyCarnum", (q, user) -> verify(s, Backend.need(user), Backend.arg(q, "carnum")));
        b.on("unBindCarnum", (q, user) -> unbind(s, Backend.need(user), Backend.arg(q, "carnum")));
        b.on("getIllegalList", (q, user) -> violations(s, Backend.need(user), q));
        b.on("getPlateArrearOrdersList", (q, user) -> plateArrears(s, Backend.need(user), q));
        b.on("getMebDiscount", (q, user) -> discounts(s, Backend.need(user)));
        b.on("getCardSectionList", (q, user) -> cardSections(s));
        b.on("applyMonthCard", (q, user) -> applyCard(s, Backend.need(user), q));
        b.on("getMonthCardList", (q, user) -> cardList(s, Backend.need(user), q));
        b.on("getMonthCardInfo", (q, user) -> cardInfo(s, Backend.need(user), Backend.arg(q, "cardcode")));
    }

    // region 绑定车辆

    static int maxBind(Store s) {
        JsonObject v = seedObject(s, "vehicles");
        return v != null && v.has("maxbind") ? v.get("maxbind").getAsInt() : DEFAULT_MAX_BIND;
    }

    /** 用户绑定的车辆，先绑的在前 */
    static List<Store.Car> carsOf(Store s, Store.User user) {
        List<Store.Car> list = new ArrayList<>();
        for (Store.Car c : s.cars) {
            if (user != null && user.id.equals(c.userId)) {
                list.add(c);
            }
        }
        return list;
    }

    /** 车牌当前的绑定（已注销用户的绑定不算） */
    static Store.Car bindingOf(Store s, String carnumber) {
        for (Store.Car c : s.cars) {
            if (c.carnumber.equals(carnumber) && s.users.containsKey(c.userId)) {
                return c;
            }
        }
        return null;
    }

    static boolean isBoundBy(Store s, Store.User user, String carnumber) {
        Store.Car c = bindingOf(s, carnumber);
        return c != null && c.userId.equals(user.id);
    }

    private static JsonArray carJson(List<Store.Car> cars) {
        JsonArray data = new JsonArray();
        for (Store.Car c : cars) {
            JsonObject o = new JsonObject();
            o.addProperty("carnumber", c.carnumber);
            o.addProperty("isnewenergy", c.energy ? "1" : "0");
            o.addProperty("cartype", c.cartype);
            data.add(o);
        }
        return data;
    }

    /** B6 的补充：绑定车辆（未登录时为空）和绑定上限 */
    static void baseInfo(Store s, Store.User user, JsonObject out) {
        List<Store.Car> cars = carsOf(s, user);
        out.addProperty("maxbind", maxBind(s));
        out.addProperty("bindcount", cars.size());
        out.add("carinfo", carJson(cars));
    }

    /** A31：已绑定车辆和上限 */
    static JsonObject carList(Store s, Store.User user) {
        List<Store.Car> cars = carsOf(s, user);
        JsonObject out = RecordOps.list(carJson(cars));
        out.addProperty("maxcount", maxBind(s));
        out.addProperty("bindcount", cars.size());
        return out;
    }

    /**
     * B18：绑定车牌。已被其他用户绑定的车牌要带上车主认证（isveri 1 和已上传的行驶证照片 photopath/photoname），
     * 认证后车牌从原用户名下转到当前用户。
     */
    static JsonObject bind(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        String carnumber = Backend.arg(q, "carnum").trim().toUpperCase(Locale.ROOT);
        boolean energy = "1".equals(q.get("isenergy"));
        if (!PLATE.matcher(carnumber).matches() || carnumber.length() != (energy ? 8 : 7)) {
            throw new Backend.Failure(energy ? "请输入正确的新能源车牌号" : "请输入正确的车牌号");
        }
        Store.Car bound = bindingOf(s, carnumber);
        if (bound != null && bound.userId.equals(user.id)) {
            throw new Backend.Failure("您已绑定该车牌");
        }
        int max = maxBind(s);
        if (carsOf(s, user).size() >= max) {
            throw new Backend.Failure("最多只能绑定" + max + "个车牌");
        }
        String license = null;
        if (bound != null) {
            if (!"1".equals(q.get("isveri"))) {
                throw new Backend.Failure("该车牌已被其他用户绑定，请先进行车主认证");
            }
            license = q.get("photopath") + "/" + q.get("photoname");
            if (q.get("photoname") == null || !s.files.containsKey(license)) {
                throw new Backend.Failure("请上传行驶证照片");
            }
            s.cars.remove(bound);
        }
        Store.Car car = new Store.Car();
        car.userId = user.id;
        car.carnumber = carnumber;
        car.energy = energy;
        if ("2".equals(q.get("cartype"))) {
            car.cartype = "2";
        }
        car.bindtime = System.currentTimeMillis();
        if (license != null) {
            // 照片另存一份，之后上传的头像不会覆盖认证材料
            car.license = "carlicense/" + carnumber + "_" + user.id + ".png";
            s.files.put(car.license, s.files.get(license));
        }
        s.cars.add(car);
        JsonObject out = new JsonObject();
        out.addProperty("msg", license != null ? "车主认证成功，车牌已绑定" : "绑定成功");
        return out;
    }

    /** B19：车牌被其他用户绑定时 isveri 1，data 为原用户手机号（隐去中间四位） */
    static JsonObject verify(Store s, Store.User user, String carnum) {
        Store.Car bound = bindingOf(s, carnum.trim().toUpperCase(Locale.ROOT));
        JsonObject out = new JsonObject();
        if (bound != null && !bound.userId.equals(user.id)) {
            JsonObject data = new JsonObject();
            data.addProperty("tel", mask(s.users.get(bound.userId).phone));
            out.addProperty("isveri", 1);
            out.add("data", data);
        } else {
            out.addProperty("isveri", 0);
        }
        return out;
    }

    /** A32：解绑 */
    static JsonObject unbind(Store s, Store.User user, String carnum) throws Backend.Failure {
        Store.Car bound = bindingOf(s, carnum.trim().toUpperCase(Locale.ROOT));
        if (bound == null || !bound.userId.equals(user.id)) {
            throw new Backend.Failure("您没有绑定该车牌");
        }
        s.cars.remove(bound);
        JsonObject out = new JsonObject();
        out.addProperty("msg", "解绑成功");
        return out;
    }

    // endregion

    // region 违章、欠费查询

    /** 只能查本人已绑定的车牌 */
    private static String ownPlate(Store s, Store.User user, String carnumber) throws Backend.Failure {
        String plate = carnumber.trim().toUpperCase(Locale.ROOT);
        if (!isBoundBy(s, user, plate)) {
            throw new Backend.Failure("只能查询您已绑定的车辆");
        }
        return plate;
    }

    /** A28：种子中该车牌的违章记录，新的在前，分页 */
    static JsonObject violations(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        String plate = ownPlate(s, user, Backend.arg(q, "carnumber"));
        List<JsonObject> list = new ArrayList<>();
        JsonObject v = seedObject(s, "vehicles");
        if (v != null && v.has("violations")) {
            for (JsonElement e : v.getAsJsonArray("violations")) {
                JsonObject j = e.getAsJsonObject();
                if (plate.equals(j.get("carnumber").getAsString())) {
                    list.add(j.deepCopy());
                }
            }
        }
        list.sort(Comparator.comparingLong((JsonObject j) -> j.get("createtime").getAsLong()).reversed());
        return RecordOps.page(list, q, j -> j);
    }

    /** A29：该车牌未补缴的欠费（不论是哪个用户名下产生的，也用于代人缴费，不限本人车辆），新的在前，分页 */
    static JsonObject plateArrears(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        String plate = Backend.arg(q, "carnum").trim().toUpperCase(Locale.ROOT);
        Map<String, Store.Order> orders = new LinkedHashMap<>();
        for (Store.Order o : s.orders) {
            orders.put(o.id, o);
        }
        List<Store.Order> list = new ArrayList<>();
        for (Store.Arrear a : s.arrears) {
            Store.Order o = orders.get(a.orderId);
            if (!a.paid && o != null && plate.equals(o.carplate)) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingLong((Store.Order o) -> o.intime).reversed());
        return RecordOps.page(list, q, o -> {
            JsonObject r = new JsonObject();
            r.addProperty("orderid", o.id);
            r.addProperty("carnumber", o.carplate);
            r.addProperty("intime", o.intime);
            r.addProperty("sectionname", o.place);
            r.addProperty("typename", "");
            return r;
        });
    }

    // endregion

    // region 车辆减免

    /** 本人已绑定车牌的减免（种子），statename 按当前时间判定 */
    private static List<JsonObject> discountsOf(Store s, Store.User user) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject v = seedObject(s, "vehicles");
        if (user == null || v == null || !v.has("discounts")) {
            return list;
        }
        long now = System.currentTimeMillis();
        for (Store.Car car : carsOf(s, user)) {
            for (JsonElement e : v.getAsJsonArray("discounts")) {
                JsonObject j = e.getAsJsonObject();
                if (car.carnumber.equals(j.get("carnumber").getAsString())) {
                    JsonObject d = j.deepCopy();
                    boolean valid = j.get("starttime").getAsLong() <= now && now <= j.get("endtime").getAsLong();
                    d.addProperty("statename", valid ? "有效" : "已过期");
                    list.add(d);
                }
            }
        }
        return list;
    }

    static int validDiscounts(Store s, Store.User user) {
        int count = 0;
        for (JsonObject d : discountsOf(s, user)) {
            if ("有效".equals(d.get("statename").getAsString())) {
                count++;
            }
        }
        return count;
    }

    /** A16：减免记录，有效的在前 */
    static JsonObject discounts(Store s, Store.User user) {
        List<JsonObject> list = discountsOf(s, user);
        list.sort(Comparator.comparing((JsonObject d) -> !"有效".equals(d.get("statename").getAsString())));
        JsonArray data = new JsonArray();
        for (JsonObject d : list) {
            data.add(d);
        }
        JsonObject out = RecordOps.list(data);
        out.addProperty("validcount", validDiscounts(s, user));
        return out;
    }

    // endregion

    // region 月卡

    /** 种子 "monthCards" 中标了月价的路段/停车场，名称和类型取自 "parks" */
    static JsonArray sections(Store s) {
        JsonArray out = new JsonArray();
        JsonObject cards = seedObject(s, "monthCards");
        if (cards == null || !cards.has("sections") || !s.seed.has("parks")) {
            return out;
        }
        for (JsonElement e : cards.getAsJsonArray("sections")) {
            JsonObject j = e.getAsJsonObject();
            String parkid = j.get("parkid").getAsString();
            for (JsonElement p : s.seed.getAsJsonArray("parks")) {
                JsonObject park = p.getAsJsonObject();
                if (parkid.equals(park.get("id").getAsString())) {
                    JsonObject r = new JsonObject();
                    r.addProperty("sectionid", parkid);
                    r.addProperty("sectionname", park.get("name").getAsString());
                    r.addProperty("systype", String.valueOf(park.get("systype").getAsInt()));
                    r.addProperty("fen", j.get("price").getAsLong());
                    r.addProperty("price", RecordOps.yuan(j.get("price").getAsLong()));
                    r.addProperty("description", j.has("description") ? j.get("description").getAsString() : "");
                    out.add(r);
                }
            }
        }
        return out;
    }

    static JsonObject cardSections(Store s) {
        JsonArray data = new JsonArray();
        for (JsonElement e : sections(s)) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.remove("fen");
            data.add(r);
        }
        return RecordOps.list(data);
    }

    /**
     * 办理一个月的月卡，从钱包扣款。该车牌在该路段已有未过期的月卡时续办：同一卡号，从原有效期结束的次日起算。
     */
    static JsonObject applyCard(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        String sectionid = Backend.arg(q, "sectionid");
        String plate = Backend.arg(q, "carnum").trim().toUpperCase(Locale.ROOT);
        if (!isBoundBy(s, user, plate)) {
            throw new Backend.Failure("请选择您已绑定的车牌");
        }
        JsonObject section = null;
        for (JsonElement e : sections(s)) {
            if (sectionid.equals(e.getAsJsonObject().get("sectionid").getAsString())) {
                section = e.getAsJsonObject();
            }
        }
        if (section == null) {
            throw new Backend.Failure("该路段暂不能办理月卡");
        }
        long price = section.get("fen").getAsLong();
        if (user.balance < price) {
            throw new Backend.Failure("钱包余额不足，请先充值");
        }
        boolean road = "1".equals(section.get("systype").getAsString());
        Calendar start = today();
        String cardcode = null;
        for (Store.CardOrder c : s.cardOrders) {
            if (user.id.equals(c.userId) && plate.equals(c.carnumber) && sectionid.equals(c.subareaid)) {
                Calendar next = parseDate(c.enddate);
                next.add(Calendar.DAY_OF_MONTH, 1);
                if (!next.before(start)) {
                    start = next;
                    cardcode = c.cardcode;
                }
            }
        }
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        end.add(Calendar.DAY_OF_MONTH, -1);

        Store.CardOrder order = new Store.CardOrder();
        order.id = s.newId();
        order.userId = user.id;
        order.road = road;
        order.place = section.get("sectionname").getAsString();
        order.parkid = road ? sectionid : "0";
        order.subareaid = sectionid;
        order.cardtypeid = road ? "1" : "2";
        order.cardcode = cardcode != null ? cardcode : (road ? "YK" : "PK") + formatDate(today()).replace("-", "") + order.id;
        order.carnumber = plate;
        order.startdate = formatDate(start);
        order.enddate = formatDate(end);
        order.amount = price;
        order.paytime = System.currentTimeMillis();
        s.cardOrders.add(order);

        user.balance -= price;
        Store.WalletMove move = new Store.WalletMove();
        move.userId = user.id;
        move.amount = -price;
        move.time = order.paytime;
        move.typename = "月卡";
        s.walletMoves.add(move);

        JsonObject out = new JsonObject();
        out.addProperty("msg", cardcode != null ? "月卡续办成功" : "月卡办理成功");
        out.addProperty("cardcode", order.cardcode);
        out.addProperty("carnumber", plate);
        out.addProperty("sectionname", order.place);
        out.addProperty("startdate", start.getTimeInMillis());
        out.addProperty("enddate", end.getTimeInMillis());
        out.addProperty("amount", RecordOps.yuan(price));
        out.addProperty("balance", RecordOps.yuan(user.balance));
        return out;
    }

    /** 用户的月卡（按卡号合并订单），到期晚的在前 */
    private static List<List<Store.CardOrder>> cardsOf(Store s, Store.User user) {
        Map<String, List<Store.CardOrder>> cards = new LinkedHashMap<>();
        for (Store.CardOrder c : s.cardOrders) {
            if (user.id.equals(c.userId)) {
                cards.computeIfAbsent(c.cardcode, k -> new ArrayList<>()).add(c);
            }
        }
        List<List<Store.CardOrder>> list = new ArrayList<>(cards.values());
        list.sort(Comparator.comparing((List<Store.CardOrder> c) -> lastEnd(c)).reversed());
        return list;
    }

    private static String lastEnd(List<Store.CardOrder> orders) {
        String end = "";
        for (Store.CardOrder c : orders) {
            end = c.enddate.compareTo(end) > 0 ? c.enddate : end;
        }
        return end;
    }

    private static JsonObject cardJson(List<Store.CardOrder> orders) {
        Store.CardOrder first = orders.get(0);
        String start = first.startdate;
        for (Store.CardOrder c : orders) {
            start = c.startdate.compareTo(start) < 0 ? c.startdate : start;
        }
        String end = lastEnd(orders);
        JsonObject r = new JsonObject();
        r.addProperty("cardcode", first.cardcode);
        r.addProperty("carnumber", first.carnumber);
        r.addProperty("sectionname", first.place);
        r.addProperty("systype", first.road ? "1" : "2");
        r.addProperty("startdate", parseDate(start).getTimeInMillis());
        r.addProperty("enddate", parseDate(end).getTimeInMillis());
        r.addProperty("statename", parseDate(end).before(today()) ? "已过期" : "有效");
        return r;
    }

    static JsonObject cardList(Store s, Store.User user, Map<String, String> q) {
        return RecordOps.page(cardsOf(s, user), q, VehicleOps::cardJson);
    }

    /** 月卡详情：月卡和它的缴费订单（新的在前） */
    static JsonObject cardInfo(Store s, Store.User user, String cardcode) throws Backend.Failure {
        for (List<Store.CardOrder> card : cardsOf(s, user)) {
            if (card.get(0).cardcode.equals(cardcode)) {
                JsonObject out = cardJson(card);
                List<Store.CardOrder> sorted = new ArrayList<>(card);
                sorted.sort(Comparator.comparingLong((Store.CardOrder c) -> c.paytime).reversed());
                JsonArray orders = new JsonArray();
                for (Store.CardOrder c : sorted) {
                    JsonObject o = new JsonObject();
                    o.addProperty("orderid", c.id);
                    o.addProperty("amount", RecordOps.yuan(c.amount));
                    o.addProperty("paytime", c.paytime);
                    o.addProperty("startdate", parseDate(c.startdate).getTimeInMillis());
                    o.addProperty("enddate", parseDate(c.enddate).getTimeInMillis());
                    orders.add(o);
                }
                out.add("orders", orders);
                return out;
            }
        }
        throw new Backend.Failure("月卡不存在");
    }

    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static Calendar parseDate(String date) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            throw new IllegalStateException("bad card date " + date, e);
        }
        return c;
    }

    private static String formatDate(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(c.getTimeInMillis()));
    }

    // endregion

    private static JsonObject seedObject(Store s, String key) {
        return s.seed.has(key) ? s.seed.getAsJsonObject(key) : null;
    }

    /** 13800000000 → 138****0000 */
    static String mask(String phone) {
        return phone != null && phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    /** seed.json 的 "vehicles.cars"：phone 用户已绑定的车辆 */
    static void seed(Store s) {
        JsonObject v = seedObject(s, "vehicles");
        if (v == null || !v.has("cars")) {
            return;
        }
        for (JsonElement e : v.getAsJsonArray("cars")) {
            JsonObject j = e.getAsJsonObject();
            Store.User user = s.userByPhone(j.get("phone").getAsString());
            if (user == null) {
                continue;
            }
            Store.Car car = new Store.Car();
            car.userId = user.id;
            car.carnumber = j.get("carnumber").getAsString();
            car.energy = j.has("isnewenergy") && "1".equals(j.get("isnewenergy").getAsString());
            car.bindtime = System.currentTimeMillis();
            s.cars.add(car);
        }
    }
}
